/*
 * Hosts the app's four pages in a ViewFlipper and switches between them from four tab buttons,
 * with switchTab keeping the tab styling in step with the page shown. Results from started
 * activities are routed by request code into the MyOrder, SearchHotel or UserCenter page. Between
 * onStart and onStop it listens for AMap location updates. It stores the coordinates and a derived
 * city name in preferences and posts the city text to a handler. Back presses are timed through a
 * preference value, so only a second press within two seconds ends the process.
 */
package cn.dorteza.tour.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.ProvinceEntity;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.DateUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		AMapLocationListener {

	/**
	 * Holds the pages in a fixed index order: 0 MyOrder, 1 SearchHotel, 2 UserCenter, 3 Setting.
	 * switchTab and onClick both depend on that order.
	 */
	private ViewFlipper viewFlipper;

	/**
	 * Created in onStart only when canRequestLocation() allows it and stays null otherwise, which
	 * is why every use checks for null.
	 */
	private LocationManagerProxy locationManager = null;

	/**
	 * 菜单按钮1
	 */
	private TextView tabFirst;

	/**
	 * 菜单按钮2
	 */
	private TextView tabSecond;

	/**
	 * 菜单按钮3
	 */
	private TextView tabThird;

	/**
	 * 菜单按钮4
	 */
	private TextView tabFourth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pages are added in index order before setDisplayedChild(1), and switchTab(1) then styles
		// the tabs to match, so the screen opens on the SearchHotel page.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		tabFirst = (TextView) findViewById(R.id.tab_my_order);
		tabSecond = (TextView) findViewById(R.id.tab_check_in);
		// tabFourth is bound to the settings tab and tabThird to the user-center tab, out of field
		// order; onClick maps them to indexes 3 and 2.
		tabFourth = (TextView) findViewById(R.id.tab_setting);
		tabThird = (TextView) findViewById(R.id.tab_user_center);

		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabFourth.setOnClickListener(this);
		tabThird.setOnClickListener(this);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		myOrder = new MyOrder(this);
		viewFlipper.addView(myOrder, 0);

		searchHotel = new SearchHotel(this);
		viewFlipper.addView(searchHotel, 1);

		userCenter = new UserCenter(this);

		viewFlipper.addView(userCenter, 2);

		viewFlipper.addView(new Setting(this), 3);

		viewFlipper.setDisplayedChild(1);
		switchTab(1);

	}

	/**
	 * Shows page 0 to 3 and restyles all four tabs so only the chosen one gets the highlighted
	 * background, red text and its active icon. Any other index changes nothing.
	 */
	private void switchTab(int index) {
		switch (index) {
		case 0:
			viewFlipper.setDisplayedChild(0);

			tabFirst.setBackgroundResource(R.drawable.titie_gradient_background_on);
			tabSecond.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabThird.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabFourth.setBackgroundResource(R.drawable.titie_gradient_background_oute);

			tabFirst.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_now, 0, 0);
			tabSecond.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_book_,
					0, 0);
			tabThird.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_setting, 0, 0);
			tabFourth.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_close, 0, 0);

			tabFirst.setTextColor(getResources().getColor(R.color.text_red));
			tabSecond.setTextColor(getResources().getColor(R.color.text_gray));
			tabThird.setTextColor(getResources().getColor(R.color.text_gray));
			tabFourth.setTextColor(getResources().getColor(R.color.text_gray));

			// Padding is reapplied after the backgrounds because setting a background can replace
			// a view's padding with the drawable's own.
			tabFirst.setPadding(0, 10, 0, 4);
			tabSecond.setPadding(0, 10, 0, 4);
			tabThird.setPadding(0, 10, 0, 4);
			tabFourth.setPadding(0, 10, 0, 4);

			break;
		case 1:
			viewFlipper.setDisplayedChild(1);

			tabFirst.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabSecond.setBackgroundResource(R.drawable.titie_gradient_background_on);
			tabThird.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabFourth.setBackgroundResource(R.drawable.titie_gradient_background_oute);

			tabFirst.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_now_disable, 0, 0);
			tabSecond.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_book_checked,
					0, 0);
			tabThird.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_setting, 0, 0);
			tabFourth.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_close, 0, 0);

			tabFirst.setTextColor(getResources().getColor(R.color.text_gray));
			tabSecond.setTextColor(getResources().getColor(R.color.text_red));
			tabThird.setTextColor(getResources().getColor(R.color.text_gray));
			tabFourth.setTextColor(getResources().getColor(R.color.text_gray));

			tabFirst.setPadding(0, 10, 0, 4);
			tabSecond.setPadding(0, 10, 0, 4);
			tabThird.setPadding(0, 10, 0, 4);
			tabFourth.setPadding(0, 10, 0, 4);
			break;
		case 2:
			viewFlipper.setDisplayedChild(2);

			tabFirst.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabSecond.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabThird.setBackgroundResource(R.drawable.titie_gradient_background_on);
			tabFourth.setBackgroundResource(R.drawable.titie_gradient_background_oute);

			tabFirst.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_now_disable, 0, 0);
			tabSecond.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_book_, 0, 0);
			tabThird.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_setting_checked, 0, 0);
			tabFourth.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_close, 0, 0);

			tabFirst.setTextColor(getResources().getColor(R.color.text_gray));
			tabSecond.setTextColor(getResources().getColor(R.color.text_gray));
			tabThird.setTextColor(getResources().getColor(R.color.text_red));
			tabFourth.setTextColor(getResources().getColor(R.color.text_gray));

			tabFirst.setPadding(0, 10, 0, 4);
			tabSecond.setPadding(0, 10, 0, 4);
			tabThird.setPadding(0, 10, 0, 4);
			tabFourth.setPadding(0, 10, 0, 4);
			break;
		case 3:
			viewFlipper.setDisplayedChild(3);

			tabFirst.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabSecond.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabThird.setBackgroundResource(R.drawable.titie_gradient_background_oute);
			tabFourth.setBackgroundResource(R.drawable.titie_gradient_background_on);

			tabFirst.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_now_disable, 0, 0);
			tabSecond.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_book_, 0, 0);
			tabThird.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_setting, 0, 0);
			tabFourth.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.menu_icon_close_disable, 0, 0);

			tabFirst.setTextColor(getResources().getColor(R.color.text_gray));
			tabSecond.setTextColor(getResources().getColor(R.color.text_gray));
			tabThird.setTextColor(getResources().getColor(R.color.text_gray));
			tabFourth.setTextColor(getResources().getColor(R.color.text_red));

			tabFirst.setPadding(0, 10, 0, 4);
			tabSecond.setPadding(0, 10, 0, 4);
			tabThird.setPadding(0, 10, 0, 4);
			tabFourth.setPadding(0, 10, 0, 4);
			break;
		}

	}

	/**
	 * Kept as fields so onActivityResult, onStart and onLocationChanged can reach the pages that
	 * onCreate builds. searchHotel is package-visible, and its placeName and placeId are written
	 * directly.
	 */
	private MyOrder myOrder;

	SearchHotel searchHotel;

	private UserCenter userCenter;

	/**
	 * Writes the given time under the key that onKeyDown reads as the previous back press.
	 * commit() writes synchronously and returns whether it succeeded. The preference file differs
	 * from the one MyOrder uses with the same key name, so the two values do not collide.
	 */
	private static boolean saveOrderRefreshTime(Context context, String time) {
		SharedPreferences preferences = context.getSharedPreferences(
				"exitTheApplication", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("myOrderListRefrshTime", time);
		return editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only RESULT_OK results are handled; each request code routes its extras to one page, and
		// unknown codes are ignored.
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			Bundle bundle = null;
			if (intent != null) {
				bundle = intent.getExtras();
			}
			switch (requestCode) {
			// Code 100 hands a place id and city name to searchHotel; nothing happens when the
			// intent carries no extras.
			case 100:
				if (bundle != null) {
					String placeId = bundle
							.getString("cn.dorteza.hotel.placeid");
					String cityName = bundle
							.getString("cn.dorteza.hotel.cityname");
					searchHotel.setSelectCity(placeId, cityName, 0);
				}
				break;
			case 103:
			{
				userCenter.refreshUserInfo();
			}
				break;
			// Code 102 updates one order row only when a non-empty status comes back. The position
			// is passed unchanged, and MyOrder.updateOrderStatus subtracts one from it.
			case 102:
				if (bundle != null) {
					String status = bundle
							.getString("myorder.status");
					if (status != null && !"".equals(status)) {
						int memPos = bundle
								.getInt("myorder.entity.position");
						myOrder.updateOrderStatus(memPos, status);
					}
				}
				break;
			// Code 108 reads the new check-in and check-out strings and joins them with a newline
			// into the single text that searchHotel.setDates takes.
			case 108:
				Bundle data = intent.getExtras();
				String selectedInDate = data.getString("check.in.new.date");
				String selectedOutDate = data.getString("check.out.new.date");
				searchHotel.setDates(selectedInDate + "\n" + selectedOutDate);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tab_my_order:
			switchTab(0);
			break;
		case R.id.tab_check_in:
			switchTab(1);
			break;
		case R.id.tab_user_center:
			switchTab(2);
			break;
		case R.id.tab_setting:
			switchTab(3);
			break;
		}
	}

	/**
	 * Returns true without inflating any menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Back needs two presses within two seconds to exit: the first stores the current time and
	 * shows a toast, and the second compares against that time. Repeat events from a held key are
	 * ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			try {
				String time=getSharedPreferences("exitTheApplication", Context.MODE_PRIVATE)
						.getString("myOrderListRefrshTime", "");
				if (!"".equals(time)&&time!=null) {
					// If the stored time cannot be parsed with this pattern, the exception is
					// caught and the press does nothing.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date oldDate = sdf.parse(time);
					Date curDate = new Date();
					// Integer division: a gap of 1999 ms gives 1 and exits, while 2000 ms gives 2
					// and starts a new round with a fresh timestamp and toast.
					long c = curDate.getTime() - oldDate.getTime();
					if (c / 1000 < 2) {
						finish();
						System.exit(0);
					} else {
						saveOrderRefreshTime(MainActivity.this, DateUtils.currentDateTime());
						Toast.makeText(MainActivity.this, "再按一次退出多多驿站",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					saveOrderRefreshTime(MainActivity.this, DateUtils.currentDateTime());
					Toast.makeText(MainActivity.this, "再按一次退出多多驿站",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// result is never changed, so false is returned for every key, including a handled back
		// press.
		return result;
	}

	@Override
	protected void onDestroy() {
		// Updates are removed before the proxy is destroyed, and the field is nulled so onStop
		// never touches a destroyed proxy.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Updates stop while stopped; onStart requests them again.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Each time this screen resumes, every activity recorded in the application's shared list
		// is finished and the list is emptied.
		super.onResume();
		if (YddStationApplicaotion.activities.size() > 0) {
			for (int i = 0; i < YddStationApplicaotion.activities.size(); i++) {
				YddStationApplicaotion.activities.get(i).finish();
			}
			YddStationApplicaotion.activities.clear();
		}

	}

	/**
	 * Receives each location outcome as a Message whose obj is either a resolved city name or the
	 * fixed failure text.
	 */
	private Handler handler = new MainActivityHandler(this);

	@Override
	public void onLocationChanged(AMapLocation location) {
		try {
			if (location != null) {
				Double geoLat = location.getLatitude();
				Double geoLng = location.getLongitude();

				SharedPreferences.Editor latitudeEditor = this.context
						.getSharedPreferences("mylocation", Context.MODE_PRIVATE).edit();
				latitudeEditor.putString("mylatitude", String.valueOf(geoLat));
				latitudeEditor.commit();
				SharedPreferences.Editor longitudeEditor = this.context
						.getSharedPreferences("mylocation", Context.MODE_PRIVATE).edit();
				longitudeEditor.putString("mylongitude", String.valueOf(geoLng));
				longitudeEditor.commit();
				String provice = location.getProvince();
				String city;
				Log.i("TEST", location.getProvider().toString());
				// The last character of the province, or of the city when the province is empty,
				// is cut off before storing; a five-character name keeps its first four. When both
				// are empty, city is left as the raw getCity() value.
				if (!TextUtils.isEmpty(provice)) {
					city = provice.substring(0, provice.length() - 1);
					AppPrefs.setCity(this.context,
									city);
				} else {
					city = location.getCity();
					if (!TextUtils.isEmpty(city)) {
							city = city
									.substring(
											0,
											city.length() - 1);
							AppPrefs.setCity(
									this.context, city);
					}
				}

				ProvinceDao provinceDao = new ProvinceDao(context);
				ProvinceEntity province = provinceDao.findNearest(city,
						String.valueOf(geoLat), String.valueOf(geoLng));
				// A match from findNearest overrides the derived name and also sets searchHotel's
				// place id and name, so the search page uses the stored entity.
				if (province != null) {
					searchHotel.placeName = province.getName();
					searchHotel.placeId = province.getPlaceId();
					city = province.getName();
					AppPrefs.setCity(this.context,
							city);
				}

				Message msg = new Message();
				msg.obj = city;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.obj = "无法定位";
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		} catch (Exception ex) {
			// Any exception in this block, including one from the provider log call, posts the
			// same failure text as a null location.
			ex.printStackTrace();
			Message msg = new Message();
			msg.obj = "无法定位";
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The flag is cleared before loading, so the reload runs once each time it is set.
		// memberId is refreshed first because MyOrder sends it with its request.
		if (YddStationApplicaotion.needReloadOrders) {
			YddStationApplicaotion.needReloadOrders = false;
			Log.e("MyOrder  init", "1123");
			YddStationApplicaotion.memberId = AppPrefs.getMemberId(context);
			myOrder.loadIfEmpty();
		}
		if (!TextUtils.isEmpty(YddStationApplicaotion.memberId)) {
			userCenter.refreshUserInfo();
		}

		// A proxy is fetched on every start, paired with the removal in onStop. Updates come from
		// the "lbs" provider at most every 10000 ms and after 10 metres of movement.
		if (canRequestLocation()) {
			locationManager = LocationManagerProxy
					.getInstance(MainActivity.this);
			if (locationManager != null) {
				locationManager.requestLocationUpdates(
						"lbs", 10000, 10, this);
			}
		}

	}

	/**
	 * The plain Android Location callback is left empty; positions arrive through the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
		// Disabling, enabling and status changes of a provider all post the same failure text as a
		// missing fix.
		Message msg = new Message();
		msg.obj = "无法定位";
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		Message msg = new Message();
		msg.obj = "无法定位";
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Message msg = new Message();
		msg.obj = "无法定位";
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

}
