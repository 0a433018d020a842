/*
 * Implemented by the page that owns a MyOrderListView. After onRefresh or onLoadMore, the page
 * must call stopRefresh or stopLoadMore, or no further call of that kind is made.
 */
package cn.dorteza.tour.widget;

/**
 * 下拉刷新和加载更多的回调。
 */
public interface OrderListListener {

	void onRefresh();

	void onLoadMore();
}
