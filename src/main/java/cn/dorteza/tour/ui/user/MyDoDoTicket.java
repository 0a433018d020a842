/*
 * Lists the signed-in member's coupons as a paged list with pull-to-refresh, and lets them bind a
 * new coupon by entering its code. The list works like the cash account screen: onCreate and the
 * list listener callbacks call loadData, which sends a paged GET that MyDoDoTicketLoadCallback
 * answers. The loading and refreshing flags, cleared only through static helpers, keep requests
 * from overlapping. The recharge button sends the typed code to the binding endpoint with
 * MyDoDoTicketRechargeCallback and shows a progress dialog kept in mdialog. The typed code is kept
 * across visits: onStop saves it to YddStationApplicaotion.couponCode and onCreate restores it.
 */
package cn.dorteza.tour.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.MyDoDoTicketAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.MyDoDoTicketEntity;
import cn.dorteza.tour.model.MyDoDoTicketItemEntity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.DateUtils;
import cn.dorteza.tour.widget.MyOrderListView;
import cn.dorteza.tour.widget.OrderListListener;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyDoDoTicket
  extends BaseActivity
  implements View.OnClickListener, OrderListListener
{
  MyDoDoTicketAdapter adapter;
  private Button bindButton;
  EditText couponEdit;
  RelativeLayout emptyLayout;
  boolean hasMore = true;
  ArrayList<MyDoDoTicketItemEntity> items;
  boolean loading = false;
  MyOrderListView mListView;
  ImageView mTicketClear;
  /**
   * Progress dialog from the latest recharge; it stays null until a recharge starts.
   */
  ProgressDialog mdialog = null;
  /**
   * Page number sent with each list request; onRefresh resets it to 1.
   */
  int pageIndex = 1;
  RelativeLayout refreshLayout;
  boolean refreshing = false;
  MyDoDoTicketEntity ticketEntity;
  private TitleBar titleBar;
  
  /**
   * Does nothing for a null field; otherwise it hides the soft keyboard for that field's window.
   */
  private void hideKeyboard(EditText editText)
  {
    if (editText != null) {
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }
  
  /**
   * Static entry point that lets other classes holding this activity hide the keyboard for a
   * field.
   */
  static void hideKeyboardOf(MyDoDoTicket ticket, EditText editText)
  {
    ticket.hideKeyboard(editText);
  }
  
  /**
   * Returns the saved refresh time, or an empty string if saveRefreshTime has never run.
   */
  static String loadRefreshTime(Context context)
  {
    return context.getSharedPreferences("refreshMyDoDoTicketTime", 0).getString("myDoDoTicketRefrshTime", "");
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
      String url = ApiUrlBuilder.buildApiUrl(params, "hotel/myDodoCoupons");
      Log.d("获取驿站详细信息的URL", url);
      httpClient.get(url, new MyDoDoTicketLoadCallback(this));
      return;
    }
    // When signed out, the adapter is created once, on an empty list if items is null. Then the
    // empty layout is shown and the footer and list container are hidden.
    if (this.adapter == null)
    {
      ArrayList<MyDoDoTicketItemEntity> list;
      if (this.items == null) {
        list = new ArrayList<MyDoDoTicketItemEntity>();
      } else {
        list = this.items;
      }
      this.adapter = new MyDoDoTicketAdapter(list, this);
      this.mListView.setAdapter(this.adapter);
    }
    this.emptyLayout.setVisibility(View.VISIBLE);
    this.mListView.footerView.setVisibility(View.INVISIBLE);
    this.refreshLayout.setVisibility(View.GONE);
  }
  
  /**
   * Clears loading so a later onLoadMore can request again; it always returns false.
   */
  static boolean resetLoading(MyDoDoTicket ticket)
  {
    ticket.loading = false;
    return false;
  }
  
  // Stores the current time as the last refresh time and shows it on the list view.
  static void saveRefreshTime(MyDoDoTicket ticket)
  {
    String refreshTime = DateUtils.currentDateTime();
    SharedPreferences.Editor editor = ticket.getSharedPreferences("refreshMyDoDoTicketTime", 0).edit();
    editor.putString("myDoDoTicketRefrshTime", refreshTime);
    editor.commit();
    String savedTime = loadRefreshTime(ticket);
    if ((!"".equals(savedTime)) && (savedTime != null)) {
      // Removes the last three characters of the stored time, so a value of 19 characters is shown
      // as 16.
      ticket.mListView.setRefreshTime(savedTime.substring(0, savedTime.length() - 3));
    }
  }
  
  static boolean resetRefreshing(MyDoDoTicket ticket)
  {
    ticket.refreshing = false;
    return false;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.recharge_dodo_ticket_btn: 
      // Blank or whitespace-only codes are ignored. For any other code, the keyboard is hidden
      // first, whether or not the member is signed in.
      if (!"".equals(this.couponEdit.getText().toString().trim()))
      {
        hideKeyboard(this.couponEdit);
        if (isLoggedIn())
        {
          // The code is trimmed both for the emptiness check and for the couponId parameter, so "
          // AB1 " is sent as "AB1".
          this.mdialog = DialogUtils.showProgress(this, "正在充值");
          HttpClient httpClient = new HttpClient();
          Map<String, String> params = new HashMap<String, String>();
          params.put("memberId", YddStationApplicaotion.memberId);
          params.put("couponId", this.couponEdit.getText().toString().trim());
          String url = ApiUrlBuilder.buildApiUrl(params, "hotel/bindingDodoCoupon");
          Log.d("获取驿站详细信息的URL", url);
          httpClient.get(url, new MyDoDoTicketRechargeCallback(this));
          return;
        }
        // When signed out, no request is sent; only a toast with the network error string appears.
        Toast.makeText(this, getResources().getString(R.string.system_network_error), Toast.LENGTH_LONG).show();
      }
      return;
    case R.id.clear_input_dodoticket_number: 
      if (this.couponEdit != null) {
        this.couponEdit.setText("");
      }
      return;
    default: 
      return;
    }
  }
  
  @Override
  public final void onLoadMore()
  {
    if (isLoggedIn())
    {
      // Only one load runs at a time, and only while more pages exist. If nothing is loading and
      // no pages remain, the footer is stopped and hidden; a load already in progress is left
      // alone.
      if ((!this.loading) && (this.hasMore))
      {
        this.loading = true;
        this.mListView.footerView.setVisibility(View.VISIBLE);
        loadData();
      }
      else if (!this.loading)
      {
        this.mListView.stopLoadMore();
        this.mListView.footerView.setVisibility(View.INVISIBLE);
      }
      return;
    }
    this.mListView.stopLoadMore();
    if (this.mListView.footerView.getVisibility() == View.VISIBLE) {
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
        // Also sets loading, so onLoadMore does not start a second request while the refresh is
        // pending.
        this.loading = true;
        this.pageIndex = 1;
        this.emptyLayout.setVisibility(View.GONE);
        loadData();
      }
      return;
    }
    this.mListView.stopRefresh();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_dodo_ticket);
    this.titleBar = TitleBar.getInstance(this);
    this.titleBar.init();
    this.titleBar.backButton.setOnClickListener(this);
    this.titleBar.setBackVisible(true);
    this.titleBar.setBackIcon(R.drawable.assist_icon);
    this.titleBar.setTitle("我的多多券");
    this.refreshLayout = ((RelativeLayout)findViewById(R.id.init_mydodo_ticket_layout));
    this.mListView = ((MyOrderListView)findViewById(R.id.mydodo_ticket_listview));
    this.mListView.setPullLoadEnable(true);
    this.mListView.setmListViewListener(this);
    this.bindButton = ((Button)findViewById(R.id.recharge_dodo_ticket_btn));
    this.bindButton.setOnClickListener(this);
    this.mTicketClear = ((ImageView)findViewById(R.id.clear_input_dodoticket_number));
    this.mTicketClear.setOnClickListener(this);
    this.couponEdit = ((EditText)findViewById(R.id.ticket_edittext));
    // Restores the code saved by onStop and makes the clear icon visible if it is currently
    // invisible.
    if ((!"".equals(YddStationApplicaotion.couponCode)) && (YddStationApplicaotion.couponCode != null))
    {
      this.couponEdit.setText(YddStationApplicaotion.couponCode);
      if (this.mTicketClear.getVisibility() == View.INVISIBLE) {
        this.mTicketClear.setVisibility(View.VISIBLE);
      }
    }
    this.emptyLayout = ((RelativeLayout)findViewById(R.id.no_dodo_ticket_layout));
    if ((!"".equals(loadRefreshTime(this))) && (loadRefreshTime(this) != null)) {
      this.mListView.setRefreshTime(loadRefreshTime(this).substring(0, loadRefreshTime(this).length() - 3));
    }
    this.titleBar.rightButton.setOnClickListener(new MyDoDoTicketConfirmListener(this));
    // A view keeps a single click listener, so this replaces the one set on the back button
    // earlier in onCreate.
    this.titleBar.backButton.setOnClickListener(new MyDoDoTicketAssistListener(this));
    this.couponEdit.addTextChangedListener(new MyDoDoTicketTextWatcher(this));
    this.refreshLayout.setVisibility(View.VISIBLE);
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
  
  @Override
  protected void onStop()
  {
    super.onStop();
    // Saves the trimmed code on every stop so the next onCreate can refill the field with it.
    YddStationApplicaotion.couponCode = this.couponEdit.getText().toString().trim();
  }
}
