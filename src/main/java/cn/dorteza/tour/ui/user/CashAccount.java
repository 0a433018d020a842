package cn.dorteza.tour.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
  boolean hasMore = true;
  ArrayList<CashAccountItemEntity> items;
  boolean loading = false;
  MyOrderListView listView;
  TextView mLabelBalance;
  int pageIndex = 1;
  boolean refreshing = false;
  
  static String loadRefreshTime(Context paramContext)
  {
    return paramContext.getSharedPreferences("refreshCashAccountTime", 0).getString("myCashAccountRefrshTime", "");
  }
  
  private void loadData()
  {
    if (isLoggedIn())
    {
      HttpClient localHttpClient = new HttpClient();
      Map<String, String> localMap = new HashMap<String, String>();
      localMap.put("memberId", YddStationApplicaotion.memberId);
      localMap.put("pageSize", "10");
      localMap.put("pageIndex", String.valueOf(this.pageIndex));
      String str = ApiUrlBuilder.buildApiUrl(localMap, "hotel/myRebates");
      Log.d("获取驿站详细信息的URL", str);
      localHttpClient.get(str, new CashAccountLoadCallback(this));
      return;
    }
    if (this.adapter == null)
    {
      ArrayList<CashAccountItemEntity> localArrayList;
      if (this.items == null) {
        localArrayList = new ArrayList<CashAccountItemEntity>();
      } else {
        localArrayList = this.items;
      }
      this.adapter = new CashAccountAdapter(localArrayList, this);
      this.listView.setAdapter(this.adapter);
    }
    this.emptyLayout.setVisibility(0);
    this.listView.footerView.setVisibility(4);
    this.contentLayout.setVisibility(8);
  }
  
  static boolean resetLoading(CashAccount paramCashAccount)
  {
    paramCashAccount.loading = false;
    return false;
  }
  
  // Stores the current time as the last refresh time and shows it on the list view.
  static void saveRefreshTime(CashAccount paramCashAccount)
  {
    String str1 = DateUtils.currentDateTime();
    SharedPreferences.Editor localEditor = paramCashAccount.getSharedPreferences("refreshCashAccountTime", 0).edit();
    localEditor.putString("myCashAccountRefrshTime", str1);
    localEditor.commit();
    String str2 = loadRefreshTime(paramCashAccount);
    if ((!"".equals(str2)) && (str2 != null)) {
      paramCashAccount.listView.setRefreshTime(str2.substring(0, -3 + str2.length()));
    }
  }
  
  static boolean resetRefreshing(CashAccount paramCashAccount)
  {
    paramCashAccount.refreshing = false;
    return false;
  }
  
  @Override
  public final void onLoadMore()
  {
    if (isLoggedIn())
    {
      if ((!this.loading) && (this.hasMore))
      {
        this.loading = true;
        this.listView.footerView.setVisibility(0);
        loadData();
      }
      else if (!this.loading)
      {
        this.listView.stopLoadMore();
        this.listView.footerView.setVisibility(4);
      }
      return;
    }
    this.listView.stopLoadMore();
    if (this.listView.footerView.getVisibility() == 0) {
      Toast.makeText(this, 2131034118, 1).show();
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
        this.loading = true;
        this.pageIndex = 1;
        this.emptyLayout.setVisibility(8);
        loadData();
      }
      return;
    }
    this.listView.stopRefresh();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903049);
    TitleBar localTitleBar = TitleBar.getInstance(this);
    localTitleBar.init();
    localTitleBar.backButton.setOnClickListener(this);
    localTitleBar.setBackVisible(true);
    localTitleBar.setBackIcon(2130837510);
    localTitleBar.show();
    localTitleBar.backButton.setOnClickListener(new CashAccountAssistListener(this));
    localTitleBar.setTitle("现金账户");
    this.contentLayout = ((RelativeLayout)findViewById(2131427363));
    this.mLabelBalance = ((TextView)findViewById(2131427367));
    this.emptyLayout = ((RelativeLayout)findViewById(2131427369));
    this.listView = ((MyOrderListView)findViewById(2131427368));
    this.listView.setPullLoadEnable(true);
    this.listView.setmListViewListener(this);
    if ((!"".equals(loadRefreshTime(this))) && (loadRefreshTime(this) != null)) {
      this.listView.setRefreshTime(loadRefreshTime(this).substring(0, -3 + loadRefreshTime(this).length()));
    }
    this.contentLayout.setVisibility(0);
    loadData();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
    {
      finish();
      afterFinish();
    }
    return false;
  }
}
