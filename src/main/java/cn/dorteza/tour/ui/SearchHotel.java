/*
 * Builds a hotel search screen as a vertical layout: a header with both side buttons hidden, then
 * a form with city, dates, price, keyword and nearby rows. Every row and the search button report
 * to one onClick. It either opens a picker activity for a result, shows a price dialog, or starts
 * HotelListActivity with a bundle built from the current fields. The host activity must pass
 * picker results back through setSelectCity and setDates. Construction also sends a request for
 * recommended hotels, and showRecommendPages fills the auto-scrolling pager.
 */
package cn.dorteza.tour.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.FixedDurationScroller;
import cn.dorteza.tour.adapter.MyViewPager;
import cn.dorteza.tour.adapter.ViewListPagerAdapter;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.ui.station.CityListActivity;
import cn.dorteza.tour.ui.station.HotelListActivity;
import cn.dorteza.tour.ui.station.StageDateChoiseActivity;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.DateUtils;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHotel extends LinearLayout implements View.OnClickListener {
	private TextView cityNameView;
	private TextView dateView;
	private RelativeLayout cityLayout;
	private RelativeLayout dateLayout;
	private RelativeLayout priceLayout;
	private RelativeLayout nearbyLayout;
	private RelativeLayout keywordLayout;
	private EditText keywordEdit;
	private String cityName;
	private String cityId;
	private Button searchButton;
	private String checkInDate;
	private String checkOutDate;
	private View headerView;
	private View contentView;
	TextView titleView;
	ImageView dot1, dot2, dot3, dot4;
	MyViewPager pager;
	List<View> pageViews = null;
	/**
	 * Holds four entries, so showRecommendPages always builds four pages.
	 */
	String[] pageItems = new String[4];
	String[] slots = new String[4];
	/**
	 * Both prices start at 0 and are copied unchanged into the nearby and search bundles.
	 */
	int priceFrom;
	int priceTo;
	private String keyword;
	HotelEntity hotel = new HotelEntity();

	/**
	 * The nearby search does nothing while placeId is empty.
	 */
	public String placeId;
	public String placeName;

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.nearby:
			// Nearby search needs stored coordinates and a known city; if any check fails, the
			// click does nothing.
			String latitude = AppPrefs.getLatitude(context);
			String longitude = AppPrefs.getLongitude(context);
			String city = AppPrefs.getCity(context);
			if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude) && !"未知".equals(city)) {
				if (!TextUtils.isEmpty(placeId)) {// 如果placeId获取到了，启动搜索
					// 设置周边数据源
					intent.setClass(context, HotelListActivity.class);
					Bundle bundle1 = new Bundle();
					bundle1.putString("cn.dorteza.tour.placeid", placeId);
					bundle1.putString("cn.dorteza.tour.name", placeName);
					// 默认为明后天（表单选好的日期不变）
					bundle1.putString("cn.dorteza.tour.checkin", DateUtils.dateAfterDays(1));
					bundle1.putString("cn.dorteza.tour.checkout", DateUtils.dateAfterDays(2));
					bundle1.putInt("cn.dorteza.tour.priceFrom", priceFrom);
					bundle1.putInt("cn.dorteza.tour.priceTo", priceTo);
					bundle1.putInt("cn.dorteza.tour.nearbyflag", 1);
					intent.putExtras(bundle1);
					context.startActivity(intent);

					((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
			break;
		case R.id.city_layout:
			// Request code 100 is the city pick; the host activity must catch its result and call
			// setSelectCity.
			intent.setClass(context, CityListActivity.class);
			((Activity) context).startActivityForResult(intent, 100);
			((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.dates_layout:
			intent.setClass(context, StageDateChoiseActivity.class);
			// The picker opens on the dates currently held in the dates array, which initViews or
			// setDates keep filled.
			intent.putExtra("check.in.time", dates[0]);
			intent.putExtra("check.out.time", dates[1]);
			((Activity) context).startActivityForResult(intent, 108);
			((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.keyword_layout:
			// This value is only interim, because the search branch reads the edit text again.
			keyword = keywordEdit.getText().toString();
			break;
		case R.id.price_bar_layout:
			// The dialog lists five labels; PriceRangeClickListener receives the index of the
			// chosen one.
			final String[] pricesString = new String[] { "150以下", "150 ~ 300", "300 ~ 500", "500以上", "不限" };
			new AlertDialog.Builder(context).setTitle("价格范围").setItems(pricesString, new PriceRangeClickListener(this))
					.show().setCanceledOnTouchOutside(true);
			break;
		case R.id.search:
			// With no city picked yet, the search falls back to a fixed city id and name.
			if (TextUtils.isEmpty(cityId)) {
				cityId = "1-01-29-23-01";
				cityName = "丽江";
			}

			// Stores an empty string rather than null, so the keyword extra is always sent,
			// trimmed.
			if (!TextUtils.isEmpty(keywordEdit.getText().toString().trim())) {
				keyword = keywordEdit.getText().toString().trim();
			} else {
				keyword = "";
			}

			intent.setClass(context, HotelListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("cn.dorteza.tour.placeid", cityId);
			bundle.putString("cn.dorteza.tour.name", cityName);
			bundle.putString("cn.dorteza.tour.checkin", checkInDate);
			bundle.putString("cn.dorteza.tour.checkout", checkOutDate);
			bundle.putInt("cn.dorteza.tour.priceFrom", priceFrom);
			bundle.putInt("cn.dorteza.tour.priceTo", priceTo);
			bundle.putString("cn.dorteza.tour.keyword", keyword);
			intent.putExtras(bundle);
			context.startActivity(intent);

			((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		}
	}

	/**
	 * Only id and name are kept; serviceCategory is not used.
	 */
	public void setSelectCity(String id, String name, int serviceCategory) {
		cityId = id;
		cityName = name;
		cityNameView.setText(cityName);
	}

	/**
	 * Expects check-in and check-out joined by one newline; a string with no newline throws
	 * ArrayIndexOutOfBoundsException at index 1. Writing into this.dates assumes initViews already
	 * created that array.
	 */
	public final void setDates(String dates) {
		dateView.setText(dates);
		checkInDate = dates.split("\n")[0];
		checkOutDate = dates.split("\n")[1];

		this.dates[0] = dates.split("\n")[0];
		this.dates[1] = dates.split("\n")[1];
	}

	private String[] dates;
	Context context;
	FixedDurationScroller scroller;
	FinalBitmap bitmapLoader;

	public SearchHotel(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public SearchHotel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		// The header is added before the content, so the header sits on top; both are inflated
		// without a parent and then added to this view.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header, null);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerView.findViewById(R.id.frame_next).setVisibility(View.GONE);
		headerView.findViewById(R.id.frame_left).setVisibility(View.GONE);

		contentView = LayoutInflater.from(getContext()).inflate(R.layout.search_hotels, null);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		searchButton = (Button) contentView.findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		cityLayout = (RelativeLayout) contentView.findViewById(R.id.city_layout);
		cityLayout.setOnClickListener(this);
		dateLayout = (RelativeLayout) contentView.findViewById(R.id.dates_layout);
		dateLayout.setOnClickListener(this);
		keywordLayout = (RelativeLayout) contentView.findViewById(R.id.keyword_layout);
		keywordLayout.setOnClickListener(this);
		priceLayout = (RelativeLayout) contentView.findViewById(R.id.price_bar_layout);
		priceLayout.setOnClickListener(this);
		// Uses this view's findViewById, which searches both inflated children, unlike the
		// contentView lookups above.
		nearbyLayout = (RelativeLayout) findViewById(R.id.nearby);
		nearbyLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		dot1 = (ImageView) findViewById(R.id.textview_select_dot1);
		dot2 = (ImageView) findViewById(R.id.textview_select_dot2);
		dot3 = (ImageView) findViewById(R.id.textview_select_dot3);
		dot4 = (ImageView) findViewById(R.id.dot_image);
		pager = (MyViewPager) contentView.findViewById(R.id.pager);

		cityNameView = (TextView) contentView.findViewById(R.id.city_name);
		dateView = (TextView) contentView.findViewById(R.id.dates);
		// The dates array is split from the shown text, so the date picker opens on exactly what
		// the user sees.
		dateView.setText(DateUtils.dateAfterDays(1) + "\n" + DateUtils.dateAfterDays(2));
		dates = dateView.getText().toString().trim().split("\n");
		// If the trimmed text is empty, the dates are rebuilt directly from DateUtils.
		if (!TextUtils.isEmpty(dateView.getText().toString().trim())) {
			checkInDate = dates[0];
			checkOutDate = dates[1];
		} else {
			checkInDate = DateUtils.dateAfterDays(1);
			checkOutDate = DateUtils.dateAfterDays(2);
		}

		keywordEdit = (EditText) contentView.findViewById(R.id.keyword_edit);
		// Limits the keyword field to 40% of the screen width, for example 432 px on a 1080 px
		// screen.
		keywordEdit.setMaxWidth((int) (YddStationApplicaotion.screenWidth * 0.4));
		cityLabel = (TextView) contentView.findViewById(R.id.influence_city_stay);

		bitmapLoader = FinalBitmap.create(context);
		
		// 获取酒店 CMS 数据
		HttpClient hotelCmsesClient = new HttpClient();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appType", ApiUrls.appId);
		String url = ApiUrlBuilder.buildApiUrl(params, "hotel/hotelCmses");
		hotelCmsesClient.get(url, new RecommendHotelCallback(this));
	}

	/**
	 * Inflates pages through the Activity's inflater, so the context must be an Activity, as the
	 * other casts in this class also need.
	 */
	void showRecommendPages() {
		Log.i("TEST", "开始显示" + pageItems.toString());
		pageViews = new ArrayList<View>();
		for (int index = 0; index < pageItems.length; index++) {
			// On the first page, dot1 is rebound to the page_indicator view and marked as
			// selected.
			if (index == 0) {
				dot1 = (ImageView) findViewById(R.id.page_indicator);
				dot1.setImageResource(R.drawable.dot_selected);
			}
			View view = ((Activity) context).getLayoutInflater().inflate(R.layout.recommend_hotel_item, null);
			pageViews.add(view);
		}
		pager.setAdapter(new ViewListPagerAdapter(pageViews));
		HotelPageChangeListener pageListener = new HotelPageChangeListener(this);
		pager.setOnPageChangeListener(pageListener);
		pager.setCurrentItem(0);
		// Auto-scroll starts before the scroller swap below, so early page turns may use the
		// default speed.
		pager.startAutoScroll();
		pager.setVisibility(View.VISIBLE);
		// 通过反射替换 ViewPager 的滚动器，以控制翻页速度
		try {
			// Reaches ViewPager's private mScroller field by name. If the lookup or set fails, the
			// exception is only printed and the pager keeps its default scroller.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			scroller = new FixedDurationScroller(pager.getContext(), new AccelerateInterpolator());
			// Each page turn then takes 500 ms with an accelerating curve.
			scroller.setDuration(500);
			scrollerField.set(pager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fresh pager reports no selection for page 0, so its image is loaded here.
		pageListener.onPageSelected(0);
	}

	/**
	 * Assigned in initViews and public so that code outside the class can change the label.
	 */
	public TextView cityLabel;

}
