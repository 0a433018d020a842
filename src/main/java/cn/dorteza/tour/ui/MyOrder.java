/*
 * A vertical layout with a titled header and a pull-to-refresh order list, which shows orders
 * cached by OrderDao and fetches them from the hotel/getUserOrders API. At construction the cache
 * is read, and an empty cache triggers a network request. showOrderList replaces both the cache
 * and the visible list with a downloaded MyOrderList. Refresh and load-more share requestOrders
 * and are kept from overlapping by flags that the static helpers clear. The time of the last
 * download is stored in preferences and shown as the list's refresh time.
 */
package cn.dorteza.tour.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.OrderAdapter;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.OrderDao;
import cn.dorteza.tour.model.MyOrderList;
import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.DateUtils;
import cn.dorteza.tour.widget.MyOrderListView;
import cn.dorteza.tour.widget.OrderListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrder extends LinearLayout implements OrderListListener {
	/**
	 * Page index sent with each request; onRefresh resets it to 1, and nothing here advances it.
	 */
	int currentPage = 1;
	MyOrderListView listView;
	/**
	 * Backing list for the adapter; it stays null until initView reads the cache and is refilled
	 * in place by showOrderList.
	 */
	ArrayList<OrderEntity> orders = null;
	OrderAdapter adapter;
	private View headerView;
	private View listLayout;
	OrderDao orderDao;
	RelativeLayout loadingLayout;
	RelativeLayout noNetworkLayout;
	/**
	 * isRefreshing and isLoadingMore are set when a request starts and cleared only by
	 * updateEmptyState and onLoadFinished; hasMore gates load-more.
	 */
	boolean isRefreshing = false;
	boolean hasMore = true;
	boolean isLoadingMore=false;

	public MyOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyOrder(Context context) {
		super(context);
		initView();
	}

	/**
	 * Returns the last saved download time, or an empty string if none has been saved.
	 */
	private static String getRefreshTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"refreshMyOrderListTime", Context.MODE_PRIVATE);
		return preferences.getString("myOrderListRefrshTime", "");
	}

	/**
	 * 缓存下载的订单并刷新列表
	 */
	static void showOrderList(MyOrder order, MyOrderList list) {
		// The table is emptied before saving, so the cache and the visible list hold only this
		// response's orders. A null or empty order list leaves both empty.
		order.orderDao.clearTable("tb_my_order");
		if (list.getOrders() != null && list.getOrders().size() != 0) {
			order.orderDao.saveAll(list.getOrders());
		}
		order.saveRefreshTime();
		order.orders.clear();
		if (list.getOrders() != null && list.getOrders().size() != 0) {
			order.orders.addAll(list.getOrders());
		}
		// A new adapter is built on the same list each time instead of notifying the old one.
		order.adapter = new OrderAdapter(order.orders, order.getContext());
		order.listView.setAdapter(order.adapter);
	}

	private void initView() {
		this.setOrientation(VERTICAL);
		this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_view, null);
		this.addView(headerView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		FrameLayout leftPanel=(FrameLayout) headerView.findViewById(R.id.left_panel);
		FrameLayout rightPanel=(FrameLayout) headerView.findViewById(R.id.right_panel);
		leftPanel.setVisibility(View.GONE);
		rightPanel.setVisibility(View.GONE);
		TextView title=(TextView)headerView.findViewById(R.id.title);
		title.setText("我的订单");
		listLayout = LayoutInflater.from(getContext()).inflate(R.layout.order_list_view, null);
		this.addView(listLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView = (MyOrderListView) listLayout.findViewById(R.id.orderListView);
		loadingLayout = (RelativeLayout) listLayout.findViewById(R.id.loading_layout);
		noNetworkLayout=(RelativeLayout)listLayout.findViewById(R.id.no_network);
		
		listView.setOnItemClickListener(new MyOrderItemClickListener(this));
		listView.setPullLoadEnable(true);
		listView.setmListViewListener(this);
		
		// The stored time drops its last three characters for display. With the yyyy-MM-dd
		// HH:mm:ss form that MainActivity parses, this removes the :ss seconds.
		if (!"".equals(getRefreshTime(getContext()))
				&&getRefreshTime(getContext())!=null) {

			listView.setRefreshTime(getRefreshTime(getContext()).substring(0,
					getRefreshTime(getContext()).length() - 3));
		}


		try {
			  orderDao = new OrderDao(getContext());
			 orders = orderDao.findAll();
		
		// With no cached orders, the first page is fetched behind the loading layout. Offline, an
		// empty adapter is installed and the no-network layout is shown instead.
		if (orders == null||orders.size() == 0) {
			if(isNetworkAvailable()){
				loadingLayout.setVisibility(View.VISIBLE);
				requestOrders();
			}
			else{
				Toast.makeText(getContext(), R.string.text_no_connect_to_network, Toast.LENGTH_LONG).show();
				if (adapter == null) {
					adapter = new OrderAdapter(orders==null?(orders = new ArrayList<OrderEntity>()):orders, getContext());
					listView.setAdapter(adapter);
			}
				listView.footerView.setVisibility(View.INVISIBLE);
				noNetworkLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
		} else {
			if (adapter == null) {
				adapter = new OrderAdapter(orders, getContext());
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Cached orders disable load-more until onRefresh sets hasMore back to true.
			hasMore=false;
			loadingLayout.setVisibility(View.INVISIBLE);
			listView.footerView.setVisibility(View.INVISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

	/**
	 * Requests 12 orders of currentPage for the member id held by the application, with the reply
	 * going to MyOrderCallback. An exception while building the request is only printed.
	 */
	private void requestOrders() {
		try {
			HttpClient hc = new HttpClient();
			Map<String, String> params = new HashMap<String, String>();
			params.put("memberId", YddStationApplicaotion.memberId);
			params.put("pageSize", "12");
			params.put("pageIndex", String.valueOf(this.currentPage));
			String url = ApiUrlBuilder.buildApiUrl(params, "hotel/getUserOrders");
			Log.d("获取我的订单URL", url);
			hc.get(url, new MyOrderCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the current time and then pushes it, minus its last three characters, to the list's
	 * refresh label.
	 */
	final void saveRefreshTime() {
		String time=DateUtils.currentDateTime();
		SharedPreferences sharedPreferences = getContext()
				.getSharedPreferences("refreshMyOrderListTime",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("myOrderListRefrshTime", time);
		editor.commit();
		if (!"".equals(getRefreshTime(getContext()))
				&&getRefreshTime(getContext())!=null) {
		
			listView.setRefreshTime(getRefreshTime(getContext()).substring(0,
					getRefreshTime(getContext()).length() - 3));
		}

	}
	

	
	/**
	 * position is one more than the index in the adapter's list, so position 3 updates index 2
	 * before the adapter redraws.
	 */
	public final void updateOrderStatus(int position,String status) {//orderlist 当前点击item
		this.adapter.orders.get(position-1).setStatusMsg(status);
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Takes the view explicitly and clears the flag that onLoadMore set, so the next load-more can
	 * start.
	 */
	static void onLoadFinished(MyOrder order) {
		order.isLoadingMore = false;
	}

	static void updateEmptyState(MyOrder order) {
		order.isRefreshing = false;
	}

	@Override
	public final void onRefresh() {
		if (isNetworkAvailable()) {
			if (!isRefreshing) {
				isRefreshing = true;
					hasMore = true;
					this.currentPage = 1;
					noNetworkLayout.setVisibility(View.GONE);
					requestOrders();
			}
		} else {
			listView.stopRefresh();
		}
	}

	@Override
	public final void onLoadMore() {
		if(isNetworkAvailable()){
			if(hasMore&&!isLoadingMore){
				isLoadingMore=true;
				listView.footerView.setVisibility(View.VISIBLE);
				requestOrders();
			}else{
				listView.stopLoadMore();
				listView.footerView.setVisibility(View.INVISIBLE);
			}
		}else{
			listView.stopLoadMore();
			if(listView.footerView.getVisibility()==View.VISIBLE){
				Toast.makeText(getContext(), R.string.text_no_connect_to_network, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Fetches only when the list is empty; MainActivity.onStart calls this after refreshing the
	 * member id. Offline, it shows the no-network layout.
	 */
	public final void loadIfEmpty(){
		if (isNetworkAvailable()) {
			if(orders==null|| orders.size()==0){
				loadingLayout.setVisibility(View.VISIBLE);
				noNetworkLayout.setVisibility(View.GONE);
				requestOrders();
			}
		} else {
			Toast.makeText(getContext(), R.string.text_no_connect_to_network, Toast.LENGTH_LONG).show();
			noNetworkLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
