/*
 * Shows reviews of one hotel page by page, with a header for its satisfaction score and review
 * count and a footer loading row. onCreate takes the hotel from the intent extra, builds the title
 * bar and list, fills the header from the hotel and requests the first page. loadReviews sends the
 * hotel id and page to the hotel/review endpoint with a callback built with this activity.
 * Stopping a scroll at the footer requests the next page, guarded by the loading and hasMore
 * flags, and stopLoading clears loading.
 */
package cn.dorteza.tour.ui.station;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.StageCritiqueAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.StageCritiqueEntity;
import cn.dorteza.tour.model.StageCritiqueItemEntity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StageCritique extends BaseActivity implements OnScrollListener {

	HotelEntity hotel;
	/**
	 * Page number sent with each request, starting at 1; loadReviews never changes it.
	 */
	int pageIndex = 1;
	ListView listView;
	/**
	 * loading blocks duplicate requests while one is outstanding, and hasMore set to false stops
	 * further ones.
	 */
	boolean loading = false;
	boolean hasMore = true;
	StageCritiqueAdapter adapter;
	ArrayList<StageCritiqueItemEntity> critiqueItems;
	LinearLayout footerLoadingLayout;
	RelativeLayout loadingLayout;
	private View headerView;
	TextView scoreText;
	private TextView satisfactionText;
	private TextView reviewCountText;
	StageCritiqueEntity critiqueEntity;
	private View footerView;
	/**
	 * Adapter position of the last visible review row, with the header already subtracted.
	 */
	private int lastVisiblePosition;

	private void loadReviews() {
		// Requests are made only with network and a hotel; a null hotel sends nothing and leaves
		// the loading layout as it is.
		if (isNetworkAvailable()) {
			if (hotel != null) {
				HttpClient httpClient = new HttpClient();
				Map<String, String> param = new HashMap<String, String>();
				param.put("hotelId", hotel.getHotelId());
				// Ten reviews per page.
				param.put("pageSize", "10");
				param.put("pageIndex", String.valueOf(pageIndex));
				String url = ApiUrlBuilder.buildApiUrl(param, "hotel/review");
				Log.d("获取驿站详细信息的URL", url);
				httpClient.get(url, new StageCritiqueCallback(this));
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
			Toast.makeText(this, getResources().getString(R.string.main_network_error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Clears the loading flag so the next idle scroll at the footer can request another page;
	 * always returns false.
	 */
	static boolean stopLoading(StageCritique critique) {
		critique.loading = false;
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yddstation_critique);
		try {
			hotel = (HotelEntity) getIntent().getSerializableExtra(
					"cn.dorteza.tour.hoteldetail");
			TitleBar titleBar = TitleBar.getInstance(this);
			titleBar.init();
			titleBar.rightButton.setOnClickListener(this);
			titleBar.setRightVisible(false);
			titleBar.setBackVisible(true);
			titleBar.setTitle("驿站点评");
			listView = (ListView) findViewById(R.id.listView1);
			loadingLayout = (RelativeLayout) findViewById(R.id.critiqueLoadingLayout);
			headerView = LayoutInflater.from(this).inflate(
					R.layout.yddstation_critique_top, null);

			// scoreText is bound to the header's name view and is not filled here; only
			// satisfaction and count are set below.
			scoreText = (TextView) headerView
					.findViewById(R.id.stationname_text);
			reviewCountText = (TextView) headerView
					.findViewById(R.id.online_stationcount);
			satisfactionText = (TextView) headerView
					.findViewById(R.id.online_stationsatisfactiontext);
			footerView = LayoutInflater.from(this).inflate(
					R.layout.yddstation_footerview, null);
			footerLoadingLayout = (LinearLayout) footerView
					.findViewById(R.id.layout_load);
			footerLoadingLayout.setVisibility(View.INVISIBLE);
			// Header first: it takes position 0, so reviews run from 1 to adapter.getCount() and
			// the footer comes right after.
			listView.addHeaderView(headerView);
			listView.addFooterView(footerView);
			listView.setOnScrollListener(this);
			// Satisfaction as a percentage; a score of 92 shows 满意度：92%.
			satisfactionText.setText("满意度：" + hotel.getScore() + "%");
			reviewCountText.setText("共" + hotel.getScorenum() + "人点评");
			loadingLayout.setVisibility(View.VISIBLE);
			loadReviews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity; false is returned for every key and
		// super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			afterFinish();
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The header view shifts list positions by one.
		lastVisiblePosition = firstVisibleItem + visibleItemCount - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Only the idle state acts; with a null adapter no page is requested.
		case OnScrollListener.SCROLL_STATE_IDLE:
			try {
				if (adapter != null
						&& lastVisiblePosition == adapter.getCount()) {
					if (isNetworkAvailable()) {
						// loading is set before the request so repeated idle events send the page
						// once; with no more pages the footer row is hidden.
						if (!loading && hasMore) {
							loading = true;
							footerLoadingLayout.setVisibility(View.VISIBLE);
							loadReviews();
						} else if (!loading) {
							footerLoadingLayout.setVisibility(View.INVISIBLE);
						}
					} else {
						// Without network only a toast is shown and the footer row is left as it
						// is.
						Toast.makeText(this, R.string.main_network_error, Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
