/*
 * Lists hotels for a place given in the launching intent. It fetches pages of 13 from the "search"
 * API and offers a price filter dialog and score, distance or price sorting. onCreate reads the
 * intent extras and the stored coordinates, wires the buttons and the list to this activity, and
 * makes the first loadHotels call; a nearby launch (nearbyflag 1) starts with distance sorting
 * selected. Sort clicks act only when loadState is "free": they set it to "busy", clear the list
 * through resetList and request again, and the filter dialog opens only in that same state.
 * Scrolling to the footer requests another page while loadingMore and hasMore allow it, and the
 * title-bar action hands the loaded hotels to HotelListInMapActivity.
 */
package cn.dorteza.tour.ui.station;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.adapter.HotelAdapter;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.ProvinceEntity;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelListActivity extends BaseActivity implements
		OnScrollListener {

	// 列表状态标记
	String loadState = null;

	// 下拉箭头
	ImageView scoreArrow, distanceArrow, priceArrow;

	// 头部/底部栏
	RelativeLayout headerBar, bottomBar;

	// 列表/适配器/参数/宾馆对象
	HotelAdapter adapter;
	ListView hotelList;
	/**
	 * Kept so the map screen is started with the same extras (place id, name, dates) that this
	 * screen received.
	 */
	Bundle extras;
	/**
	 * Holds the loaded hotels; resetList clears it in place, and the whole list is passed as a
	 * serializable extra to the map screen.
	 */
	ArrayList<HotelEntity> hotels = null;

	// 分页相关
	int pageIndex = 1;

	// 排序按钮
	FrameLayout scoreSortLayout;
	FrameLayout distanceSortLayout;
	FrameLayout priceSortLayout;
	private FrameLayout priceFilterLayout;

	// 排序标志
	boolean scoreSortFlag = true;
	/**
	 * A true flag means the button's next click selects it (up arrow); selecting one sort sets the
	 * other two flags back to true.
	 */
	boolean distanceSortFlag = true;
	boolean priceSortFlag = true;

	// 是否还有更多数据
	boolean hasMore = true;

	// 是否正在加载中
	boolean loadingMore = false;

	// 脚部视图
	private View footerView;
	LinearLayout footerLoading;
	private TextView footerText;
	private ProgressBar loadingBar;

	// 状态标识 / 最后可视项
	private boolean pendingFlag = false;
	/**
	 * Adapter position of the last visible row, recomputed on every onScroll and compared with the
	 * adapter count when scrolling stops.
	 */
	private int lastVisiblePos;

	// 宾馆排序标识
	String sortBy;

	// 价格区间
	int minPrice, maxPrice;

	// 搜索属性
	private String placeId;

	// 页面传入址名
	private String placeName;

	/**
	 * These start as the stored device coordinates; when either one is an empty string, loadHotels
	 * replaces both with the city's coordinates.
	 */
	private String latitude;
	private String longitude;
	RelativeLayout emptyView;
	ProgressBar loadingProgress;
	TextView loadingText;
	private String keyword;
	/**
	 * Check-in and check-out strings are passed unchanged as the checkin and checkout request
	 * parameters.
	 */
	private String checkinDate;

	private String checkoutDate;

	/**
	 * 1 marks a nearby search, which onCreate starts sorted by distance; a missing extra reads as
	 * 0.
	 */
	private int nearbyFlag;

	/**
	 * 页面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hotellist);

		// 设置上下文
		context = this;

		// 添加到列表
		YddStationApplicaotion.activities.add(this);

		// 获取传递参数
		extras = getIntent().getExtras();

		// 地点名称/价格范围/placeId/关键字
		if (extras != null) {
			placeName = extras.getString("cn.dorteza.tour.name");
			// Bundle.getInt returns 0 for absent keys, so with no range the request sends
			// priceFrom 0 and, because maxPrice is 0, an empty priceTo.
			minPrice = extras.getInt("cn.dorteza.tour.priceFrom");
			maxPrice = extras.getInt("cn.dorteza.tour.priceTo");
			placeId = extras.getString("cn.dorteza.tour.placeid");
			keyword = extras.getString("cn.dorteza.tour.keyword");
			checkinDate = extras.getString("cn.dorteza.tour.checkin");
			checkoutDate = extras.getString("cn.dorteza.tour.checkout");
			
			// These come from app preferences, not from the intent, and are read only when extras
			// exist.
			latitude = AppPrefs.getLatitude(context);
			longitude = AppPrefs.getLongitude(context);
			
			nearbyFlag = extras.getInt("cn.dorteza.tour.nearbyflag");
		}

		// 标题栏
		TitleBar titleBar = TitleBar.getInstance(context);
		titleBar.init();
		titleBar.setBackVisible(true);
		titleBar.setBackIcon(R.drawable.navigationbar_back);
		titleBar.backButton.setOnClickListener(this);
		titleBar.show();
		titleBar.setTitle(placeName + "驿站");

		emptyView = (RelativeLayout) findViewById(R.id.emptyList);
		emptyView.setOnClickListener(this);
		loadingProgress = (ProgressBar) findViewById(R.id.emptyListProgress);
		loadingText = (TextView) findViewById(R.id.emptyListText);

		// 价格过滤
		priceFilterLayout = (FrameLayout) findViewById(R.id.hotellist_filterbtn);
		priceFilterLayout.setOnClickListener(this);

		// 分值排序
		scoreSortLayout = (FrameLayout) findViewById(R.id.hotellist_scorebtn);
		scoreSortLayout.setOnClickListener(this);

		// 距离排序
		distanceSortLayout = (FrameLayout) findViewById(R.id.hotellist_distancebtn);
		distanceSortLayout.setOnClickListener(this);

		// 价格排序
		priceSortLayout = (FrameLayout) findViewById(R.id.hotellist_pricebtn);
		priceSortLayout.setOnClickListener(this);

		// 列表
		hotelList = (ListView) findViewById(R.id.hotellist);

		// Inflated without a parent because addFooterView attaches it; its loading row starts
		// invisible and is shown when onScrollStateChanged requests another page.
		footerView = LayoutInflater.from(HotelListActivity.this).inflate(
				R.layout.hotel_listfooter, null);
		footerLoading = (LinearLayout) footerView
				.findViewById(R.id.hotelfooter_loading_layout);
		footerLoading.setVisibility(View.INVISIBLE);

		headerBar = (RelativeLayout) findViewById(R.id.hotellist_headerbar);

		bottomBar = (RelativeLayout) findViewById(R.id.hotellist_bottombar);
		bottomBar.setOnClickListener(this);

		// 下拉箭头
		scoreArrow = (ImageView) findViewById(R.id.hotellist_scorearrow);
		distanceArrow = (ImageView) findViewById(R.id.hotellist_distancearrow);
		priceArrow = (ImageView) findViewById(R.id.hotellist_pricearrow);

		// 列表项目相关设置
		hotelList.addFooterView(footerView);
		hotelList.setOnScrollListener(this);

		hotelList.setOnItemClickListener(new HotelListItemClickListener(this));

		hotelList.setOnTouchListener(new HotelListTouchListener(this));

		// 显示正在加载空列表
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}

		// Without network no request is made and the empty view is hidden, so only the toast
		// remains.
		if (isNetworkAvailable()) {
			// distanceSortFlag is still true on first creation, so the first branch runs: distance
			// is shown as selected and its flag turns false, so a later distance click deselects
			// it. Setting loadState to busy makes the sort and filter buttons ignore clicks until
			// it is set back to free.
			if(nearbyFlag == 1){
				loadState = "busy";
				sortBy = "distance";
				if (distanceSortFlag) {
					// 重置标志
					scoreSortFlag = true;
					priceSortFlag = true;
					distanceArrow.setImageResource(R.drawable.top_up);
					distanceSortLayout
							.setBackgroundResource(R.drawable.bottombtn_sel_background);
					distanceSortFlag = false;
				} else {
					distanceArrow.setImageResource(R.drawable.top_greydown);
					distanceSortLayout.setBackgroundResource(R.drawable.muluitem1_background);
					distanceSortFlag = true;
				}
				resetSortViews(scoreArrow, priceArrow, scoreSortLayout, priceSortLayout);
				loadHotels();
			} else {
				loadHotels();
			}
		} else {
			emptyView.setVisibility(View.GONE);
			ToastUtils.showToast(context, R.string.toast_msg_nonetwork);
		}
	}

	/**
	 * 下载宾馆列表
	 */
	final void loadHotels() {
		// Any failure while building or sending the request is printed and swallowed, and no flag
		// set by the caller is restored here.
		try {

			// 经纬度为空时使用城市坐标
			if ("".equals(latitude) || "".equals(longitude)) {
				if(!"".equals(placeId) && placeId != null) {
					ProvinceDao pDao = new ProvinceDao(HotelListActivity.this);
					ProvinceEntity city = pDao.findByPlaceId(placeId);
					if (city != null) {
						latitude = city.getLatitude();
						longitude = city.getLongitude();
					}
				}
			}
			
			HttpClient client = new HttpClient();
			HotelListCallback callback = new HotelListCallback(this);

			Map<String, String> params = new HashMap<String, String>();
			params.put("placeId", placeId);
			// Page size is fixed at 13; pageIndex selects the page, starts at 1 and is set back to
			// 1 by resetList.
			params.put("pageSize", "13");
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("hotelName", keyword);
			params.put("checkin", checkinDate);
			params.put("checkout", checkoutDate);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("sort", sortBy);
			params.put("priceFrom", String.valueOf(minPrice));
			// An open upper bound is sent as an empty priceTo. For example, minPrice 500 gives
			// priceTo "" whatever maxPrice is, while minPrice 150 with maxPrice 300 gives priceTo
			// "300".
			if (minPrice == 500 || maxPrice == 0) {
				params.put("priceTo", "");
			} else {
				params.put("priceTo", String.valueOf(maxPrice));
			}
			String apiUrl = ApiUrlBuilder.buildApiUrl(params, "search");
			Log.i("TAG", "请求的URL:" + apiUrl);
			// The response goes to HotelListCallback, which was constructed with this activity.
			client.get(apiUrl, callback);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置列表
	 */
	final void resetList() {
		// Goes back to the first page and the loading look: hotels is cleared in place, and the
		// adapter is set to null so the idle-scroll check is skipped until a new adapter exists.
		// The list is then hidden behind the empty view.
		pageIndex = 1;
		hotels.clear();
		adapter = null;

		hotelList.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 重置所有排序按钮及排序标识
	 */
	static void clearLoadingMore(HotelListActivity activity) {
		// Reopens the load-more gate, so the next idle scroll that reaches the footer may call
		// loadHotels again if hasMore is still true.
		activity.loadingMore = false;
	}

	/**
	 * Gives all three sort buttons their unselected look and sets every sort flag back to true, so
	 * the next click on any of them selects it. sortBy becomes "", so the following request
	 * carries an empty sort.
	 */
	static void resetAllSortViews(HotelListActivity activity) {
		activity.scoreSortLayout.setBackgroundResource(R.drawable.muluitem1_background);
		activity.distanceSortLayout.setBackgroundResource(R.drawable.muluitem1_background);
		activity.priceSortLayout.setBackgroundResource(R.drawable.muluitem1_background);
		activity.priceArrow.setImageResource(R.drawable.top_greydown);
		activity.distanceArrow.setImageResource(R.drawable.top_greydown);
		activity.scoreArrow.setImageResource(R.drawable.top_greydown);
		activity.scoreSortFlag = true;
		activity.distanceSortFlag = true;
		activity.priceSortFlag = true;
		activity.sortBy = "";
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {

		// 标题栏按钮：在地图中查看宾馆
		case R.id.mod_titlebar_backlayout: {
			// Opens the map view of the current results. The launching extras are forwarded and
			// the loaded list goes under cn.dorteza.tour.hotellist, which HotelListInMapActivity
			// reads back; there a null list only means no markers.
			Intent intent = new Intent(context, HotelListInMapActivity.class);
			if (extras != null)
				intent.putExtras(extras);
			intent.putExtra("cn.dorteza.tour.hotellist", hotels);
			startActivity(intent);
			break;
		}

		// 重新加载
		case R.id.mod_bottombtn_layout:
			loadingBar.setVisibility(View.VISIBLE);
			footerText.setVisibility(View.GONE);
			loadHotels();
			break;

		// 根据价格范围过滤数据
		case R.id.hotellist_filterbtn:
			// The chosen row index is passed to HotelPriceFilterListener, so the order of PRICES
			// is the index order that listener receives.
			if ("free".equals(loadState)) {
				final String[] PRICES = { "150以下", "150 ~ 300", "300 ~ 500", "500以上",
						"不限" };
				AlertDialog dlg = new AlertDialog.Builder(context)
						.setTitle("价格范围")
						.setItems(PRICES, new HotelPriceFilterListener(this))
						.show();
				dlg.setCanceledOnTouchOutside(true);
			}

			break;

		// 根据分数排序
		case R.id.hotellist_scorebtn:

			if ("free".equals(loadState)) {

				// 设置查询+ 重置缓存
				loadState = "busy";

				// resetList has to run before loadHotels so that the new sort starts from page 1
				// with an empty list.
				resetList();

				sortBy = "scorenum";

				// A first click selects score sorting. A second click restores the unselected look
				// and flag, but sortBy stays "scorenum", so the reload is still sorted by score.
				if (scoreSortFlag) {
					// 重置标志
					distanceSortFlag = true;
					priceSortFlag = true;
					scoreArrow.setImageResource(R.drawable.top_up);
					scoreSortLayout
							.setBackgroundResource(R.drawable.bottombtn_sel_background);
					scoreSortFlag = false;
				} else {
					scoreArrow.setImageResource(R.drawable.top_greydown);
					scoreSortLayout.setBackgroundResource(R.drawable.muluitem1_background);
					scoreSortFlag = true;
				}

				resetSortViews(distanceArrow, priceArrow, distanceSortLayout,
						priceSortLayout);
				loadHotels();
			}

			break;

		// 根据距离排序
		case R.id.hotellist_distancebtn:

			if ("free".equals(loadState)) {

				// 设置查询 + 重置缓存
				loadState = "busy";

				resetList();

				sortBy = "distance";
				// Same toggle as for score: deselecting restores the look but the request still
				// uses sortBy "distance".
				if (distanceSortFlag) {
					// 重置标志
					scoreSortFlag = true;
					priceSortFlag = true;
					distanceArrow.setImageResource(R.drawable.top_up);
					distanceSortLayout
							.setBackgroundResource(R.drawable.bottombtn_sel_background);
					distanceSortFlag = false;
				} else {
					distanceArrow.setImageResource(R.drawable.top_greydown);
					distanceSortLayout.setBackgroundResource(R.drawable.muluitem1_background);
					distanceSortFlag = true;
				}
				resetSortViews(scoreArrow, priceArrow, scoreSortLayout,
						priceSortLayout);
				loadHotels();
			}
			break;

		// 根据价格排序
		case R.id.hotellist_pricebtn:

			if ("free".equals(loadState)) {

				// 设置查询 + 重置缓存
				loadState = "busy";

				resetList();

				// Price alternates between two directions instead of on and off. A true flag sends
				// "pricefrom" with an up arrow, a false flag sends "priceto" with a down arrow,
				// and the button stays highlighted in both cases.
				if (priceSortFlag) {
					sortBy = "pricefrom";
					// 重置标志
					scoreSortFlag = true;
					distanceSortFlag = true;

					priceArrow.setImageResource(R.drawable.top_up);
					priceSortLayout
							.setBackgroundResource(R.drawable.bottombtn_sel_background);
					priceSortFlag = false;
				} else {
					sortBy = "priceto";

					priceArrow.setImageResource(R.drawable.top_down);
					priceSortLayout
							.setBackgroundResource(R.drawable.bottombtn_sel_background);
					priceSortFlag = true;
				}

				resetSortViews(scoreArrow, distanceArrow, scoreSortLayout,
						distanceSortLayout);

				loadHotels();
			}

			break;

		case R.id.emptyList:
			// Tapping the empty view retries the current page, first showing its progress bar and
			// loading text.
			loadingProgress.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.loading));
			loadHotels();
			break;

		default:
			break;
		}

	}

	/**
	 * 按住返回键时回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a back press finishes the screen, and repeats from a held key
		// are ignored. The method returns false for every key, including the handled back press.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			HotelListActivity.this.finish();
			afterFinish();
		}

		return false;
	}

	/**
	 * 滚动过程中调用
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		// 记录最后可视项
		lastVisiblePos = firstVisibleItem + visibleItemCount - 1;

	}

	/**
	 * 判断当前屏幕状态,如果为停止滚动//SCROLL_STATE_FLING惯性滚动
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Only the idle state is handled, so a page is requested once scrolling stops, not during
		// a fling. Example: with 13 hotels plus the footer, first visible item 5 and 9 visible
		// rows give lastVisiblePos 13, which equals getCount() 13, so the next page is requested.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:

			try {

				// 如果当前可见项等于总数
				// 如果不在加载中，加载更多
				if (adapter != null && lastVisiblePos == adapter.getCount()) {

					if (isNetworkAvailable()) {
						// loadingMore blocks repeat requests until clearLoadingMore resets it.
						// When nothing is loading but hasMore is false, the footer's loading row
						// is hidden instead.
						if (!loadingMore && hasMore) {
							// 标识正在加载
							loadingMore = true;
							// 显示脚部
							footerLoading.setVisibility(View.VISIBLE);
							// 执行查询
							loadHotels();
						} else {
							if (!loadingMore) {
								// 如果没有更多可加载项
								footerLoading.setVisibility(View.INVISIBLE);
							}
						}
					} else {
						Toast.makeText(this, R.string.toast_msg_nonetwork,
								Toast.LENGTH_LONG).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 重置排序视图
	 */
	private static void resetSortViews(ImageView view1, ImageView view2,
			FrameLayout layout1, FrameLayout layout2) {
		// Only the look of the two other buttons changes; setting their sort flags is left to the
		// caller.
		view1.setImageResource(R.drawable.top_greydown);
		view2.setImageResource(R.drawable.top_greydown);
		layout1.setBackgroundResource(R.drawable.muluitem1_background);
		layout2.setBackgroundResource(R.drawable.muluitem1_background);
	}

	/**
	 * 启动页面时
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// This runs on every start, so the bottom bar is hidden again whenever the screen comes
		// back from another activity.
		bottomBar.setVisibility(View.GONE);
	}

}
