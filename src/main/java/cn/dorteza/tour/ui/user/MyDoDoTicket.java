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
  ProgressDialog mdialog = null;
  int pageIndex = 1;
  RelativeLayout refeshLayout;
  boolean refreshing = false;
  MyDoDoTicketEntity ticketEntity;
  private TitleBar titleBar;
  
  private void hideKeyboard(EditText paramEditText)
  {
    if (paramEditText != null) {
      ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(paramEditText.getWindowToken(), 0);
    }
  }
  
  static void hideKeyboardOf(MyDoDoTicket paramTicket, EditText paramEditText)
  {
    paramTicket.hideKeyboard(paramEditText);
  }
  
  static String loadRefreshTime(Context paramContext)
  {
    return paramContext.getSharedPreferences("refreshMyDoDoTicketTime", 0).getString("myDoDoTicketRefrshTime", "");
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
      String str = ApiUrlBuilder.buildApiUrl(localMap, "hotel/myDodoCoupons");
      Log.d("获取驿站详细信息的URL", str);
      localHttpClient.get(str, new MyDoDoTicketLoadCallback(this));
      return;
    }
    if (this.adapter == null)
    {
      ArrayList<MyDoDoTicketItemEntity> localArrayList;
      if (this.items == null) {
        localArrayList = new ArrayList<MyDoDoTicketItemEntity>();
      } else {
        localArrayList = this.items;
      }
      this.adapter = new MyDoDoTicketAdapter(localArrayList, this);
      this.mListView.setAdapter(this.adapter);
    }
    this.emptyLayout.setVisibility(0);
    this.mListView.footerView.setVisibility(4);
    this.refeshLayout.setVisibility(8);
  }
  
  static boolean resetLoading(MyDoDoTicket paramTicket)
  {
    paramTicket.loading = false;
    return false;
  }
  
  // Stores the current time as the last refresh time and shows it on the list view.
  static void saveRefreshTime(MyDoDoTicket paramTicket)
  {
    String str1 = DateUtils.currentDateTime();
    SharedPreferences.Editor localEditor = paramTicket.getSharedPreferences("refreshMyDoDoTicketTime", 0).edit();
    localEditor.putString("myDoDoTicketRefrshTime", str1);
    localEditor.commit();
    String str2 = loadRefreshTime(paramTicket);
    if ((!"".equals(str2)) && (str2 != null)) {
      paramTicket.mListView.setRefreshTime(str2.substring(0, -3 + str2.length()));
    }
  }
  
  static boolean resetRefreshing(MyDoDoTicket paramTicket)
  {
    paramTicket.refreshing = false;
    return false;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131427598: 
      if (!"".equals(this.couponEdit.getText().toString().trim()))
      {
        hideKeyboard(this.couponEdit);
        if (isLoggedIn())
        {
          this.mdialog = DialogUtils.showProgress(this, "正在充值");
          HttpClient localHttpClient = new HttpClient();
          Map<String, String> localMap = new HashMap<String, String>();
          localMap.put("memberId", YddStationApplicaotion.memberId);
          localMap.put("couponId", this.couponEdit.getText().toString().trim());
          String str = ApiUrlBuilder.buildApiUrl(localMap, "hotel/bindingDodoCoupon");
          Log.d("获取驿站详细信息的URL", str);
          localHttpClient.get(str, new MyDoDoTicketRechargeCallback(this));
          return;
        }
        Toast.makeText(this, getResources().getString(2131034118), 1).show();
      }
      return;
    case 2131427601: 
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
      if ((!this.loading) && (this.hasMore))
      {
        this.loading = true;
        this.mListView.footerView.setVisibility(0);
        loadData();
      }
      else if (!this.loading)
      {
        this.mListView.stopLoadMore();
        this.mListView.footerView.setVisibility(4);
      }
      return;
    }
    this.mListView.stopLoadMore();
    if (this.mListView.footerView.getVisibility() == 0) {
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
    this.mListView.stopRefresh();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903080);
    this.titleBar = TitleBar.getInstance(this);
    this.titleBar.init();
    this.titleBar.backButton.setOnClickListener(this);
    this.titleBar.setBackVisible(true);
    this.titleBar.setBackIcon(2130837510);
    this.titleBar.setTitle("我的多多券");
    this.refeshLayout = ((RelativeLayout)findViewById(2131427603));
    this.mListView = ((MyOrderListView)findViewById(2131427602));
    this.mListView.setPullLoadEnable(true);
    this.mListView.setmListViewListener(this);
    this.bindButton = ((Button)findViewById(2131427598));
    this.bindButton.setOnClickListener(this);
    this.mTicketClear = ((ImageView)findViewById(2131427601));
    this.mTicketClear.setOnClickListener(this);
    this.couponEdit = ((EditText)findViewById(2131427600));
    if ((!"".equals(YddStationApplicaotion.couponCode)) && (YddStationApplicaotion.couponCode != null))
    {
      this.couponEdit.setText(YddStationApplicaotion.couponCode);
      if (this.mTicketClear.getVisibility() == 4) {
        this.mTicketClear.setVisibility(0);
      }
    }
    this.emptyLayout = ((RelativeLayout)findViewById(2131427606));
    if ((!"".equals(loadRefreshTime(this))) && (loadRefreshTime(this) != null)) {
      this.mListView.setRefreshTime(loadRefreshTime(this).substring(0, -3 + loadRefreshTime(this).length()));
    }
    this.titleBar.rightButton.setOnClickListener(new MyDoDoTicketConfirmListener(this));
    this.titleBar.backButton.setOnClickListener(new MyDoDoTicketAssistListener(this));
    this.couponEdit.addTextChangedListener(new MyDoDoTicketTextWatcher(this));
    this.refeshLayout.setVisibility(0);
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
  
  @Override
  protected void onStop()
  {
    super.onStop();
    YddStationApplicaotion.couponCode = this.couponEdit.getText().toString().trim();
  }
}
