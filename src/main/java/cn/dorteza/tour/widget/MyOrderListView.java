/*
 * ListView with a text header that appears while pulling down and a "load more" text footer.
 * onTouchEvent tracks pulls from the top: dragging down reveals the header. Releasing more than
 * PULL_DISTANCE pixels below the down point calls onRefresh, and no further refresh starts until
 * stopRefresh. The footer triggers onLoadMore on click, or when scrolling stops at the last row.
 * This happens only while pull-load is enabled, the footer is visible and no load is running;
 * stopLoadMore re-arms it. A scroll listener set by the caller is stored and forwarded to.
 */
package cn.dorteza.tour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：顶部显示上次刷新时间，底部的"加载更多"由页面控制显示。
 */
public class MyOrderListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉超过这个距离（像素）松手即刷新 */
	private static final int PULL_DISTANCE = 120;

	private final TextView headerView;

	/**
	 * Public so the page can show or hide it; a hidden footer prevents loading more.
	 */
	public final TextView footerView;

	private OrderListListener listener;

	private OnScrollListener scrollListener;

	private boolean pullLoadEnable;

	private boolean refreshing;

	private boolean loadingMore;

	/**
	 * Raw Y of the last down event. It is -1 outside a gesture, so move and up events without a
	 * preceding down are ignored.
	 */
	private float downY = -1;

	public MyOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(0, 16, 0, 16);
		headerView.setVisibility(View.GONE);
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 24, 0, 24);
		footerView.setText("加载更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		// Calls super because this class overrides setOnScrollListener to store the caller's
		// listener instead.
		super.setOnScrollListener(this);
	}

	public void setmListViewListener(OrderListListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setRefreshTime(String time) {
		headerView.setText("下拉刷新  最后更新：" + time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerView.setText("加载更多");
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The list stays registered as its own scroll listener, and this one only receives
		// forwarded calls.
		scrollListener = l;
	}

	private void startLoadMore() {
		if (pullLoadEnable && !loadingMore && listener != null
				&& footerView.getVisibility() == View.VISIBLE) {
			loadingMore = true;
			footerView.setText("正在加载…");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A downward drag reveals the header only when the list shows its first row.
			if (getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > 0) {
				headerView.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Down at 300 and up at 450 is a 150 px pull, over 120, so a refresh starts; up at 400
			// (100 px) just hides the header.
			if (getFirstVisiblePosition() == 0 && downY >= 0
					&& ev.getRawY() - downY > PULL_DISTANCE && !refreshing && listener != null) {
				refreshing = true;
				listener.onRefresh();
			} else if (!refreshing) {
				// While a refresh runs, the header stays visible until stopRefresh.
				headerView.setVisibility(View.GONE);
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer row.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
