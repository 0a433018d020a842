/*
 * Handles each page of the order list that MyOrder requests. Outside a refresh, a parsed page is
 * saved through orderDao, appended to the orders list and shown through an adapter created on
 * first use. During a refresh the page goes to MyOrder.showOrderList instead. After that, paging
 * state, the footer, the no-network layout and the refresh and load-more indicators are updated.
 * An answer without orders falls back to the no-network layout.
 */
package cn.dorteza.tour.ui;

import android.view.View;

import cn.dorteza.tour.adapter.OrderAdapter;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.MyOrderList;
import cn.dorteza.tour.model.OrderEntity;

import com.google.gson.Gson;

import java.util.ArrayList;

final class MyOrderCallback extends ApiCallback {
	final MyOrder order;

	MyOrderCallback(MyOrder order) {
		this.order = order;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onSuccess(Object obj) {
		String result = (String) obj;
		try {
			MyOrderList myOrders = new Gson().fromJson(result, MyOrderList.class);
			if (null != myOrders && null != myOrders.getOrders()) {
				// The orders list and adapter are created here on the first appended page and
				// reused for every later page.
				if (!order.isRefreshing) {
					order.orderDao.saveAll(myOrders.getOrders());
					if (null == order.orders) {
						order.orders = new ArrayList<OrderEntity>();
					}
					order.orders.addAll(myOrders.getOrders());
					if (null == order.adapter) {
						order.adapter = new OrderAdapter(order.orders, order.getContext());
						order.listView.setAdapter(order.adapter);
					} else {
						order.adapter.notifyDataSetChanged();
					}
				} else {
					MyOrder.showOrderList(order, myOrders);
				}
				// Paging continues until the list size equals the server total. For example, a
				// total of 25 with 20 loaded advances currentPage and shows the footer, while 25
				// of 25 hides the footer.
				if (myOrders.getTotal() != order.orders.size()) {
					order.currentPage++;
					order.hasMore = true;
					order.listView.footerView.setVisibility(View.VISIBLE);
				} else {
					order.listView.footerView.setVisibility(View.INVISIBLE);
					order.hasMore = false;
				}
				order.noNetworkLayout.setVisibility(View.GONE);
			} else {
				if (null == order.orders || order.orders.size() == 0) {
					order.noNetworkLayout.setVisibility(View.VISIBLE);
					order.adapter = new OrderAdapter(
							null == order.orders ? (order.orders = new ArrayList<OrderEntity>()) : order.orders,
							order.getContext());
					order.listView.setAdapter(order.adapter);
					order.listView.footerView.setVisibility(View.INVISIBLE);
				}
				if (order.isRefreshing) {
					MyOrder.showOrderList(order, new MyOrderList());
					order.noNetworkLayout.setVisibility(View.VISIBLE);
				}
				// Any answer without orders ends paging.
				order.hasMore = false;
			}
			order.loadingLayout.setVisibility(View.INVISIBLE);
			order.listView.stopRefresh();
			order.listView.stopLoadMore();
			MyOrder.onLoadFinished(order);
			MyOrder.updateEmptyState(order);
		} catch (Exception e) {
			e.printStackTrace();
			// An unreadable answer ends the load as a failed request does.
			onFailure(e, e.getMessage());
		}
	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {
		// Exceptions thrown while updating the views here are only printed, so they do not leave
		// the failure handler.
		try {
			if (null == order.orders || order.orders.size() == 0) {
				order.noNetworkLayout.setVisibility(View.VISIBLE);
			}
			order.loadingLayout.setVisibility(View.INVISIBLE);
			order.listView.stopRefresh();
			order.listView.stopLoadMore();
			order.saveRefreshTime();
			MyOrder.onLoadFinished(order);
			MyOrder.updateEmptyState(order);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
