/*
 * Shows the signed-in member's cash account entries as a paged list with pull-to-refresh. onCreate
 * connects the list view to this activity as its OrderListListener and makes the first loadData
 * call. After that, onRefresh and onLoadMore call loadData, which sends a paged GET for the
 * current pageIndex and passes the reply to CashAccountLoadCallback. The loading and refreshing
 * flags stop a second request from starting while one is pending, and only the static resetLoading
 * and resetRefreshing helpers clear them. The last refresh time is kept in shared preferences, so
 * the list header can show it after the app restarts.
 */
package cn.dorteza.tour.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.CashAccountAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.CashAccountEntity;
import cn.dorteza.tour.model.CashAccountItemEntity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.DateUtils;
import cn.dorteza.tour.widget.MyOrderListView;
import cn.dorteza.tour.widget.OrderListListener;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CashAccount
  extends BaseActivity
  implements OrderListListener
{
  CashAccountAdapter adapter;
  CashAccountEntity cashAccount;
  RelativeLayout contentLayout;
  RelativeLayout emptyLayout;
  /**
   * When this is false, onLoadMore stops and hides the footer instead of sending a request; this
   * class only reads the flag and never sets it.
   */
  boolean hasMore = true;
  ArrayList<CashAccountItemEntity> items;
  boolean loading = false;
  MyOrderListView listView;
  TextView mLabelBalance;
  /**
   * Page number sent with each request; onRefresh resets it to 1, and nothing in this class
   * increases it.
   */
  int pageIndex = 1;
  boolean refreshing = false;
  
  /**
   * Returns the stored refresh time, or an empty string if nothing has been saved yet; it reads
   * the same preference file and key that saveRefreshTime writes.
   */
  static String loadRefreshTime(Context context)
  {
    return context.getSharedPreferences("refreshCashAccountTime", 0).getString("myCashAccountRefrshTime", "");
  }
  
  private void loadData()
  {
    if (isLoggedIn())
    {
      HttpClient httpClient = new HttpClient();
      Map<String, String> params = new HashMap<String, String>();
      params.put("memberId", YddStationApplicaotion.memberId);
      params.put("pageSize", "10");
      params.put("pageIndex", String.valueOf(this.pageIndex));
      String url = ApiUrlBuilder.buildApiUrl(params, "hotel/myRebates");
      Log.d("获取驿站详细信息的URL", url);
      httpClient.get(url, new CashAccountLoadCallback(this));
      return;
    }
    // When signed out, no request is sent; instead the list gets an adapter once, backed by an
    // empty list if items is null, and the empty layout is shown.
    if (this.adapter == null)
    {
      ArrayList<CashAccountItemEntity> list;
      if (this.items == null) {
        list = new ArrayList<CashAccountItemEntity>();
      } else {
        list = this.items;
      }
      this.adapter = new CashAccountAdapter(list, this);
      this.listView.setAdapter(this.adapter);
    }
    this.emptyLayout.setVisibility(View.VISIBLE);
    this.listView.footerView.setVisibility(View.INVISIBLE);
    this.contentLayout.setVisibility(View.GONE);
  }
  
  /**
   * Clears loading so a later onLoadMore can request again; it always returns false.
   */
  static boolean resetLoading(CashAccount account)
  {
    account.loading = false;
    return false;
  }
  
  // Stores the current time as the last refresh time and shows it on the list view.
  static void saveRefreshTime(CashAccount account)
  {
    String refreshTime = DateUtils.currentDateTime();
    SharedPreferences.Editor editor = account.getSharedPreferences("refreshCashAccountTime", 0).edit();
    editor.putString("myCashAccountRefrshTime", refreshTime);
    editor.commit();
    String savedTime = loadRefreshTime(account);
    if ((!"".equals(savedTime)) && (savedTime != null)) {
      // Drops the last three characters before display, so a stored value of 19 characters is
      // shown as its first 16.
      account.listView.setRefreshTime(savedTime.substring(0, savedTime.length() - 3));
    }
  }
  
  static boolean resetRefreshing(CashAccount account)
  {
    account.refreshing = false;
    return false;
  }
  
  @Override
  public final void onLoadMore()
  {
    if (isLoggedIn())
    {
      // Only one load runs at a time, and only while more pages exist; if nothing is loading and
      // no pages remain, the footer is stopped and hidden; a load already in progress is left
      // alone.
      if ((!this.loading) && (this.hasMore))
      {
        this.loading = true;
        this.listView.footerView.setVisibility(View.VISIBLE);
        loadData();
      }
      else if (!this.loading)
      {
        this.listView.stopLoadMore();
        this.listView.footerView.setVisibility(View.INVISIBLE);
      }
      return;
    }
    this.listView.stopLoadMore();
    if (this.listView.footerView.getVisibility() == View.VISIBLE) {
      Toast.makeText(this, R.string.system_network_error, Toast.LENGTH_LONG).show();
    }
  }
  
  @Override
  public final void onRefresh()
  {
    if (isLoggedIn())
    {
      if (!this.refreshing)
      {
        this.refreshing = true;
        // Setting loading as well keeps onLoadMore from sending its own request while the refresh
        // is pending.
        this.loading = true;
        this.pageIndex = 1;
        this.emptyLayout.setVisibility(View.GONE);
        loadData();
      }
      return;
    }
    this.listView.stopRefresh();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cash_account);
    TitleBar titleBar = TitleBar.getInstance(this);
    titleBar.init();
    titleBar.backButton.setOnClickListener(this);
    titleBar.setBackVisible(true);
    titleBar.setBackIcon(R.drawable.assist_icon);
    titleBar.show();
    // A view holds only one click listener, so this replaces the listener set a few lines above
    // and the back button runs CashAccountAssistListener.
    titleBar.backButton.setOnClickListener(new CashAccountAssistListener(this));
    titleBar.setTitle("现金账户");
    this.contentLayout = ((RelativeLayout)findViewById(R.id.init_cash_account_layout));
    this.mLabelBalance = ((TextView)findViewById(R.id.cash_account_textview));
    this.emptyLayout = ((RelativeLayout)findViewById(R.id.no_cash_account_layout));
    this.listView = ((MyOrderListView)findViewById(R.id.cash_account_listview));
    this.listView.setPullLoadEnable(true);
    this.listView.setmListViewListener(this);
    if ((!"".equals(loadRefreshTime(this))) && (loadRefreshTime(this) != null)) {
      this.listView.setRefreshTime(loadRefreshTime(this).substring(0, loadRefreshTime(this).length() - 3));
    }
    this.contentLayout.setVisibility(View.VISIBLE);
    loadData();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      finish();
      afterFinish();
    }
    // Returns false for every key, including after the first back press finishes the activity.
    return false;
  }
}
