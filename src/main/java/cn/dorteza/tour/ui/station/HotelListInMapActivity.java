/*
 * Shows a list of hotels, received as a serializable extra, as price-labelled markers on an AMap
 * map, and opens the detail screen for a tapped marker. onCreate passes the saved state to the map
 * view and reads the extras. It then passes this activity and a HotelMarkerInfoAdapter to the map
 * and builds one marker per hotel. Last, it loads the city coordinates for placeId, which d()
 * parses. Location updates start in a(listener) and are released after the first fix, on pause and
 * on destroy. renderInfoView fills the info-window layout from a '#'-joined string whose order
 * addMarkers defines.
 */
package cn.dorteza.tour.ui.station;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.ProvinceEntity;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.utils.BitmapUtils;
import cn.dorteza.tour.utils.imagefinal.FinalBitmap;
import cn.dorteza.tour.utils.imagefinal.display.DisplayConfig;
import cn.dorteza.tour.widget.TitleBar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;

public class HotelListInMapActivity extends BaseActivity implements
		AMapLocationListener, com.amap.api.maps.g,
		com.amap.api.maps.e, com.amap.api.maps.i,
		com.amap.api.maps.p {

	// 相关控件
	private LocationManagerProxy locationManager;
	private com.amap.api.maps.a map;
	private MapView mapView;
	/**
	 * Set by a(listener) and cleared by releaseLocation, so it is non-null only while a location
	 * request is pending; onLocationChanged forwards a fix only in that window.
	 */
	private com.amap.api.maps.q locationCallback;

	// 图片加载器
	FinalBitmap imageLoader;

	// 宾馆相关
	private ArrayList<HotelEntity> hotels = null;

	// MAP INFO VIEW
	View infoView;

	//城市id 暂时用做地图中心坐标用
	private String placeId;
	/**
	 * City coordinates kept as strings. They are filled at the end of onCreate from the
	 * ProvinceDao row for placeId and parsed by d().
	 */
	private String latitude;
	private String longitude;

	/**
	 * The launching extras, forwarded unchanged to HotelDetailActivity. onCreate reads them
	 * directly, so the screen has to be started with extras.
	 */
	private Bundle extras;

	/**
	 * 填充标记的信息窗口视图
	 */
	static void renderInfoView(HotelListInMapActivity activity,
			com.amap.api.maps.model.i marker, View view) {
		// The four '#'-separated parts read below follow the order in which addMarkers joins them:
		// cover image address, starting price, score, score count.
		ImageView hotelPic = (ImageView) view.findViewById(R.id.marker_imageview);
		TextView hotelName = (TextView) view.findViewById(R.id.marker_name);
		TextView hotelPrice = (TextView) view.findViewById(R.id.marker_price);
		TextView hotelScore = (TextView) view.findViewById(R.id.marker_score);

		// 图片地址#价格#满意度#好评数
		String[] info = marker.e().split("#");

		// 按屏幕尺寸设置图片大小
		DisplayConfig config = new DisplayConfig();
		config.setAnimation((Animation) null);
		config.setAnimationType(1);
		// Image size steps with screen height: 800 gives 100x100, 1280 gives 136x136, 1920 gives
		// 200x200, and 320 or less gives 50x50. Heights from 481 to 799 match no branch and leave
		// the size unset here.
		if (YddStationApplicaotion.screenHeight <= 480 && YddStationApplicaotion.screenHeight > 320) {
			config.setBitmapHeight(68);
			config.setBitmapWidth(68);
		} else if (YddStationApplicaotion.screenHeight >= 800 && YddStationApplicaotion.screenHeight < 850) {
			config.setBitmapHeight(100);
			config.setBitmapWidth(100);
		} else if (YddStationApplicaotion.screenHeight >= 850 && YddStationApplicaotion.screenHeight < 960) {
			config.setBitmapHeight(118);
			config.setBitmapWidth(118);
		} else if (YddStationApplicaotion.screenHeight >= 960 && YddStationApplicaotion.screenHeight < 1720) {
			config.setBitmapHeight(136);
			config.setBitmapWidth(136);
		} else if (YddStationApplicaotion.screenHeight >= 1720) {
			config.setBitmapHeight(200);
			config.setBitmapWidth(200);
		} else if (YddStationApplicaotion.screenHeight <= 320) {
			config.setBitmapHeight(50);
			config.setBitmapWidth(50);
		}
		config.applySize();
		// The same placeholder drawable is used while loading and when loading fails.
		config.setLoadingBitmap(BitmapUtils.drawableToBitmap(activity.context
				.getResources().getDrawable(R.drawable.hotel_default)));
		config.setLoadFailBitmap(BitmapUtils.drawableToBitmap(activity.context
				.getResources().getDrawable(R.drawable.hotel_default)));
		activity.imageLoader.display(hotelPic, info[0], config);

		hotelName.setText(marker.d());

		// The span covers everything except the final character. "199起" has length 4, so the range
		// 0 to 3 styles "199" at 18dp in orange.
		String price = info[1] + "起";
		SpannableStringBuilder priceText = new SpannableStringBuilder(price);
		priceText.setSpan(new AbsoluteSizeSpan(18, true), 0, price.length() - 1,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		priceText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
				R.color.price_orange)), 0, price.length() - 1,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		hotelPrice.setText(priceText);

		String score = "满意度:" + info[2] + "% 好评:" + info[3];
		SpannableStringBuilder scoreText = new SpannableStringBuilder(score);
		// The prefix "满意度:" has 4 characters, so the first span starts at index 4. With score 95
		// and count 120 the text is "满意度:95% 好评:120": % is at 6, the first span covers "95%" (4 to
		// 7), and the second starts at 6+5 = 11, the first digit of "120".
		int percentIndex = score.indexOf("%");
		scoreText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
				R.color.price_orange)), 4, percentIndex + 1,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		scoreText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
				R.color.price_orange)), percentIndex + 5, score.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		hotelScore.setText(scoreText);
	}

	/**
	 * 添加所有的宾馆图标标记
	 */
	private void addMarkers(ArrayList<HotelEntity> hotels) {
		// A single MarkerOptions is reused for every hotel; position, texts and icon are all set
		// again on each pass before map.a(markerOption) is called.
		MarkerOptions markerOption = new MarkerOptions();

		for (HotelEntity hotel : hotels) {
			// Coordinates must be numeric strings; otherwise parseDouble throws and the exception
			// leaves addMarkers.
			Double latitude = Double.parseDouble(hotel.getLatitude());
			Double longitude = Double.parseDouble(hotel.getLongitude());
			LatLng latLng = new LatLng(latitude, longitude);

			String snippet = hotel.getMediumCoverSrc() + "#"
					+ hotel.getPriceFrom() + "#" + hotel.getScore() + "#"
					+ hotel.getScorenum();
			markerOption.a(latLng);
			markerOption.a(hotel.getName()).b(snippet);
			
			String price = "￥" + hotel.getPriceFrom();
			
			View view = getLayoutInflater().inflate(R.layout.active_marker, null);
			TextView tv_active_marker = (TextView) view.findViewById(R.id.tv_active_marker_content);
			tv_active_marker.setText(price);
			
			// The label view has no parent, so it is measured without limits and laid out by hand
			// at its measured size. Without this it would have zero size and getDrawingCache would
			// return no usable bitmap.
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	        view.buildDrawingCache();
	        Bitmap activeMarker = view.getDrawingCache();
			markerOption.a(com.amap.api.maps.model.a.a(activeMarker));

			map.a(markerOption);
		}
	}

	/**
	 * activity回调事件之OnCreat
	 */
	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setContentView(R.layout.activity_overlay);

		// 设置上下文
		context = this;

		YddStationApplicaotion.activities.add(this);

		// 图片加载器
		imageLoader = FinalBitmap.create(context);

		// 获取地图实例
		mapView = (MapView) findViewById(R.id.map);
		mapView.a(bundle);
		
		// Null when the screen is started without the list extra; markers are then skipped.
		hotels = (ArrayList<HotelEntity>) getIntent().getSerializableExtra(
				"cn.dorteza.tour.hotellist");

		extras = getIntent().getExtras();
		placeId = extras.getString("cn.dorteza.tour.placeid");
		
		// 初始化标题栏
		TitleBar titleBar = TitleBar.getInstance(context);
		titleBar.init();
		titleBar.setBackVisible(false);
		titleBar.show();
		
		String name = extras.getString("cn.dorteza.tour.name");
		
		// A missing or empty name gives the generic title.
		if (!TextUtils.isEmpty(name)) {
			titleBar.setTitle(name + "驿站");
		} else {
			titleBar.setTitle("身边的驿站");
		}

		infoView = getLayoutInflater().inflate(R.layout.hotel_markerinfo, null);

		// 为地图实例添加相关事件
		if (map == null) {
			map = mapView.a();
			if (map != null) {
				MyLocationStyle myLocationStyle = new MyLocationStyle();
				myLocationStyle.a(com.amap.api.maps.model.a.a());
				myLocationStyle.a();
				myLocationStyle.b();
				map.a(myLocationStyle);

				// 获取定位实例
				locationManager = LocationManagerProxy
						.getInstance(HotelListInMapActivity.this);

				// 设置定位监听
				map.a((com.amap.api.maps.p) this);

				map.b();

				// 注册地图相关监听
				map.a((com.amap.api.maps.i) this);

				map.a((com.amap.api.maps.e) this);

				// 设置加载InfoWindow
				map.a(new HotelMarkerInfoAdapter(this));

				map.a((com.amap.api.maps.g) this);

				// 添加标记
				if (hotels != null) {
					addMarkers(hotels);
				}

			}
		}
		
		// province is used directly, so ProvinceDao has to know the city for placeId; its
		// coordinates are what d() later parses.
		ProvinceDao dao = new ProvinceDao(context);
		ProvinceEntity province = dao.findByPlaceId(placeId);
		
		latitude = province.getLatitude();
		longitude = province.getLongitude();
	}

	/**
	 * 销毁activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 销毁地图
		mapView.d();

		// releaseLocation accepts a manager that onPause or a received fix has already cleared.
		releaseLocation();
	}

	/**
	 * 实现系统定位监听接口
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// Only the first fix after a request is forwarded. releaseLocation then clears the
		// callback and stops updates, so later calls find locationCallback null.
		if (locationCallback != null) {
			locationCallback.a(amapLocation);
			releaseLocation();
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.e();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location stops before the map view pauses; a request made later creates the manager
		// again in a(listener).
		releaseLocation();
		mapView.c();
	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	public void onResetMap(View view) {
		com.amap.api.maps.a currentMap = map;
	}

	@Override
	public final void a(com.amap.api.maps.model.i arg0) {
		// The first hotel whose name equals the marker's d() string is passed on, so with
		// duplicate names the earliest one wins. With no match or no list, the detail screen
		// receives a null hotel under the same key.
		HotelEntity hotel = null;

		String title = arg0.d();

		if (hotels != null) {

			for (HotelEntity item : hotels) {

				if (title.equals(item.getName())) {
					hotel = item;
					break;
				}
			}

		}

		Intent hoteldetail = new Intent(HotelListInMapActivity.this,
				HotelDetailActivity.class);
		// The extras are passed along so the detail screen keeps the place id and name.
		hoteldetail.putExtras(extras);
		hoteldetail.putExtra("cn.dorteza.tour.hoteldetail", hotel);
		startActivity(hoteldetail);

	}

	@Override
	public final void a(com.amap.api.maps.q listener) {

		// Stores the listener that onLocationChanged forwards to, then requests updates from the
		// "lbs" provider; the first fix ends the request through onLocationChanged.
		locationCallback = listener;

		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}

		// 设置为单次持续定位
		locationManager.requestLocationUpdates("lbs",
				5000L, 10.0F, this);

	}

	/**
	 * 将地图中心移到城市坐标
	 */
	@Override
	public final void d() {
		// Parses the strings loaded in onCreate; a null value makes parseDouble throw
		// NullPointerException and a non-numeric one NumberFormatException.
		Double lat = Double.parseDouble(latitude);
		Double lng = Double.parseDouble(longitude);
		LatLng center = new LatLng(lat, lng);
		com.amap.api.maps.n update = com.amap.api.maps.o.a(new com.amap.api.maps.model.b()
				.a(center).a(13.0F).c(0.0F).b(0.0F).a());
		map.a(update, 100L, new HotelListInMapListener(this));
	}

	/**
	 * 释放定位控件
	 */
	private void releaseLocation() {
		// Clearing the callback first means a fix that arrives during teardown is ignored.
		// removeUpdates and destory run only on a live manager, and setting it to null lets
		// releaseLocation be called repeatedly.
		locationCallback = null;

		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}

		locationManager = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 显示并激活地图
		mapView.b();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the user's current map state
		mapView.b(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	/**
	 * 清除地图
	 * @param view
	 */
	public void onClearMap(View view) {
		// Does nothing until onCreate has obtained the map.
		if (map != null) {
			map.a();
		}
	}

}
