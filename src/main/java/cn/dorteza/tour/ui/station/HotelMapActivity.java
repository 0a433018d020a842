/*
 * onCreate reads the hotel, shortens the title and derives hotelLatLng, and finishes the screen on
 * any failure. onResume obtains the map only once and uses hotelLatLng for both the marker and the
 * view position. The other lifecycle methods pass each event on to the map view.
 */
package cn.dorteza.tour.ui.station;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.widget.TitleBar;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Shows a single hotel, passed under "cn.dorteza.tour.hoteldetail", as one marker.
 */
public class HotelMapActivity extends BaseActivity {

	// 相关控件
	private MapView mapView;
	private com.amap.api.maps.a map;

	// 宾馆相关
	private HotelEntity hotel;
	LatLng hotelLatLng;

	/**
	 * activity回调事件之OnCreat
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelmap);

		// 设置上下文
		context = this;

		// Any failure here, such as a missing hotel extra or a coordinate that does not parse, is
		// printed and closes the screen.
		try {

			hotel = (HotelEntity) getIntent().getSerializableExtra(
					"cn.dorteza.tour.hoteldetail");

			// 初始化标题栏
			TitleBar titleBar = TitleBar.getInstance(context);
			titleBar.init();
			titleBar.setBackVisible(false);
			titleBar.show();
			// Names longer than 12 characters are cut, so a 15-character name shows its first 12
			// followed by "...". A null hotel throws here and ends up in the catch.
			if (hotel.getName().length() <= 12) {
				titleBar.setTitle(hotel.getName());
			} else {
				titleBar.setTitle(hotel.getName().substring(0, 12) + "...");
			}

			// 初始化地图
			mapView = (MapView) findViewById(R.id.mapview);
			mapView.a(savedInstanceState);

			// 宾馆经纬度
			if (!TextUtils.isEmpty(hotel.getLatitude())
					&& !TextUtils.isEmpty(hotel.getLongitude())) {

				// Both strings must be non-empty for this branch; if either is empty the fixed
				// fallback coordinates below are used, and a value that does not parse finishes
				// the screen.
				hotelLatLng = new LatLng(
						Double.parseDouble(hotel.getLatitude()),
						Double.parseDouble(hotel.getLongitude()));

			} else {
				hotelLatLng = new LatLng(31.239879, 121.499674);
			}

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	/**
	 * 销毁activity
	 */
	@Override
	protected void onDestroy() {
		// mapView stays null when onCreate failed before findViewById, which is why it is checked
		// below.
		super.onDestroy();

		// 销毁地图
		if (mapView != null)
			mapView.d();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a back press finishes the screen; the method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			HotelMapActivity.this.finish();
			afterFinish();
		}

		return false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		mapView.e();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mapView.c();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 显示并激活地图
		mapView.b();

		// 地图实例
		if (map == null) {
			// This runs only while map is null, so the marker and position are applied on the
			// first resume that yields a map, not on every resume.
			map = mapView.a();

			if (map != null) {

				MarkerOptions markerOption = new MarkerOptions();
				markerOption.a(hotelLatLng);

				map.a(markerOption);

				// 设置当前中心经纬度及放大比例
				com.amap.api.maps.model.b position = new com.amap.api.maps.model.b();
				position.a(hotelLatLng);
				position.a(16.0F);
				position.c(0.0F);
				position.b(0.0F);

				// 移动地图视角
				map.a(
						com.amap.api.maps.o
								.a(position.a()),
						1000L, new HotelMapListener(this));

			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save the user's current map state
		mapView.b(outState);
	}

}
