/*
 * Lists hotels near a coordinate page by page, and loads the next page when the user scrolls to
 * the list's footer. onCreate reads the place id and search distance from the intent and the
 * coordinates from saved preferences. It then builds the title bar and list and makes the first
 * request if the network is up. loadHotels sends the distance, page and coordinates to the
 * nearbyHotels endpoint, with a callback built with this activity. The package-visible loading,
 * hasMore, pageIndex, hotels and adapter fields carry the paging state, and stopLoading clears
 * loading.
 */
package cn.dorteza.tour.ui.station;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.HotelAdapter;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.ProvinceEntity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NearByHotelActivity extends BaseActivity implements
		OnScrollListener {

	private String placeId;
	private String latitude;
	private String longitude;
	LinearLayout footerLoadingLayout;
	HotelAdapter adapter;
	RelativeLayout emptyLayout;
	TextView emptyHint;
	ArrayList<HotelEntity> hotels = null;
	/**
	 * When false, reaching the footer only hides the loading row instead of requesting another
	 * page.
	 */
	boolean hasMore = true;
	/**
	 * True while a scroll-triggered page request is outstanding, so a second idle scroll at the
	 * footer cannot send a duplicate request.
	 */
	boolean loading = false;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	int pageIndex = 1;
	private ProgressBar progressBar;
	private TextView emptyText;
	private LinearLayout mapEntryLayout;
	private View footerView;
	/**
	 * Adapter position of the last visible row, updated by onScroll and compared in
	 * onScrollStateChanged.
	 */
	private int lastVisiblePosition;
	ListView listView;
	RelativeLayout refreshLayout;
	private ProgressBar refreshProgressBar;
	private TextView refreshText;
	/**
	 * Search radius in metres as sent to the server; showNoStationHint turns 3000 into the 3 km
	 * message and so on.
	 */
	int distance;
	Bundle extras;

	private void loadHotels() {
		try {
			// Falls back to the stored coordinates of the province with this place id when either
			// coordinate is an empty string; a null coordinate does not trigger the fallback.
			if (("".equals(latitude) || "".equals(longitude))
					&& (!"".equals(placeId) && placeId != null)) {
				ProvinceDao provinceDao = new ProvinceDao(context);
				ProvinceEntity province = provinceDao.findByPlaceId(placeId);
				if (province != null) {
					latitude = province.getLatitude();
					longitude = province.getLongitude();
				}
			}
			HttpClient httpClient = new HttpClient();
			NearByHotelResponseCallback callback = new NearByHotelResponseCallback(
					this);
			Map<String, String> param = new HashMap<String, String>();
			param.put("distance", String.valueOf(distance));
			// Thirteen hotels per page; the page comes from pageIndex, which this method never
			// changes.
			param.put("pageSize", "13");
			param.put("pageIndex", String.valueOf(pageIndex));
			param.put("longitude", longitude);
			param.put("latitude", latitude);
			String url = ApiUrlBuilder.buildApiUrl(param, "hotel/nearbyHotels");
			Log.i("TAG", "请求的URL:" + url);
			httpClient.get(url, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Shows the "no station within N km" hint for the current search distance.
	static void showNoStationHint(NearByHotelActivity activity) {
		// Distances other than the five listed leave the hint text unchanged; for example 5000
		// shows the 5 km message.
		switch (activity.distance) {
		case 3000:
			activity.emptyHint.setText("距离你3公里内无驿站");
			break;
		case 5000:
			activity.emptyHint.setText("距离你5公里内无驿站");
			break;
		case 7000:
			activity.emptyHint.setText("距离你7公里内无驿站");
			break;
		case 10000:
			activity.emptyHint.setText("距离你10公里内无驿站");
			break;
		case 15000:
			activity.emptyHint.setText("距离你15公里内无驿站");
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the loading flag so the next idle scroll at the footer may request another page;
	 * always returns false.
	 */
	static boolean stopLoading(NearByHotelActivity activity) {
		activity.loading = false;
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Retry from the loading layout: shows the spinner, hides the text and requests the
		// current page again.
		case R.id.loadingLayout:
			refreshProgressBar.setVisibility(View.VISIBLE);
			refreshText.setVisibility(View.GONE);
			loadHotels();
			break;
		case R.id.title_right_button:
			// Forwards the incoming extras, whose place id may have been replaced in onCreate,
			// plus the hotels loaded so far to the map screen.
			Intent intent = new Intent(context, HotelListInMapActivity.class);
			intent.putExtras(extras);
			intent.putExtra("cn.dorteza.tour.hotellist", hotels);
			startActivity(intent);
			break;
		// Same retry as above, but keeps the text visible and swaps it to the loading string.
		case R.id.refreshLayout:
			refreshProgressBar.setVisibility(View.VISIBLE);
			refreshText.setText(getResources()
					.getString(R.string.loading_color));
			loadHotels();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yddstation_allnear);
		context = this;
		YddStationApplicaotion.activities.add(this);
		extras = getIntent().getExtras();
		// Without extras, placeId and the coordinates stay null and distance stays 0, so no hint
		// text matches.
		if (extras != null) {
			placeId = extras.getString("cn.dorteza.tour.placeid");
			latitude = AppPrefs.getLatitude(context);
			longitude = AppPrefs.getLongitude(context);
			distance = extras.getInt("cn.dorteza.tour.distance");
			String cityname = AppPrefs.getCity(context);
			// Looks up the province for the saved city name; when found, its place id replaces the
			// one in the bundle later forwarded to the map screen, while the placeId field keeps
			// the value passed in.
			ProvinceDao provinceDao = new ProvinceDao(context);
			ProvinceEntity province = provinceDao.findByName(cityname);
			if (province != null) {
				extras.putString("cn.dorteza.tour.placeid", province.getPlaceId());
			}
		}
		try {
			TitleBar titleBar = TitleBar.getInstance(context);
			titleBar.init();
			titleBar.setRightVisible(true);
			titleBar.setRightIcon(R.drawable.main_logo_equal);
			titleBar.rightButton.setOnClickListener(this);
			titleBar.setBackVisible(true);
			titleBar.setTitle("身边的驿站");
			refreshLayout = (RelativeLayout) findViewById(R.id.refreshLayout);
			refreshLayout.setOnClickListener(this);
			refreshProgressBar = (ProgressBar) findViewById(R.id.refreshProgressBar);
			refreshText = (TextView) findViewById(R.id.refreshText);
			mapEntryLayout = (LinearLayout) findViewById(R.id.allStation);
			mapEntryLayout.setVisibility(View.GONE);
			listView = (ListView) findViewById(R.id.listview);
			footerView = LayoutInflater.from(context).inflate(
					R.layout.yddstation_footerview, null);
			footerLoadingLayout = (LinearLayout) footerView
					.findViewById(R.id.layout_load);
			footerLoadingLayout.setVisibility(View.INVISIBLE);
			emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
			emptyHint = (TextView) findViewById(R.id.emptyHint);
			// The footer sits at position adapter.getCount(), which the scroll check relies on.
			listView.addFooterView(footerView);
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(new NearByHotelItemClickListener(
					this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (refreshLayout != null) {
			refreshLayout.setVisibility(View.VISIBLE);
		}
		// With no network no request is made; the refresh layout is hidden again and a toast
		// reports the error.
		if (!isNetworkAvailable()) {
			refreshLayout.setVisibility(View.GONE);
			ToastUtils.showToast(context, R.string.main_network_error);
		} else {
			loadHotels();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the activity, and held-key repeats are ignored; false
		// is returned for every key and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			afterFinish();
		}
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first 5 and visible 9 give 13, which matches an adapter of 13 hotels exactly
		// when the footer row is the last one on screen.
		lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Only the idle state acts, so a page is requested once scrolling settles with the footer
		// visible; while adapter is null nothing loads.
		case OnScrollListener.SCROLL_STATE_IDLE:
			try {
				if (adapter != null
						&& lastVisiblePosition == adapter.getCount()) {
					if (isNetworkAvailable()) {
						// loading is set before the request so repeated idle events cannot send
						// the same page twice; with no more pages the footer loading row is
						// hidden.
						if (!loading && hasMore) {
							loading = true;
							footerLoadingLayout.setVisibility(View.VISIBLE);
							loadHotels();
						} else if (!loading) {
							footerLoadingLayout.setVisibility(View.INVISIBLE);
						}
					} else {
						ToastUtils.showToast(context, R.string.main_network_error);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
