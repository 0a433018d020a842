/*
 * Robolectric tests of MainActivity turning a reported position into the nearest city on the
 * search tab, of ProvinceDao.findNearest, of the press-back-twice exit, and of the start button on
 * AppIntroActivity's last page. Before each test the city table is filled from the bundled
 * cityinfo.json. After each test the static location in LocationManagerProxy is set back to null,
 * so one test's position never reaches the next.
 */
package cn.dorteza.tour.ui;

import static cn.dorteza.tour.ui.ServerTest.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.ProvinceList;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The application context used both for the city import and for reading the preferences the
	 * activity writes.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void importCities() throws Exception {
		// The bundled city list, as the splash imports it.
		ProvinceList list = new Gson().fromJson(
				new InputStreamReader(context.getAssets().open("cityinfo.json"), "UTF-8"), ProvinceList.class);
		new ProvinceDao(context).saveAll(list);
	}

	@After
	public void clearLocation() {
		LocationManagerProxy.setLocation(null);
	}

	/**
	 * Builds a position with only province, city and coordinates set, under the provider name
	 * "lbs"; the tests use it in place of a real location service.
	 */
	static AMapLocation location(String province, String city, double lat, double lng) {
		AMapLocation location = new AMapLocation("lbs");
		location.setProvince(province);
		location.setCity(city);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	@Test
	public void reportedLocationStoresItAndShowsNearestCityOnSearchTab() {
		// 22.55, 114.06 lies in Shenzhen. The tab must show that city with place id 440300, and
		// the latitude must be stored as the string "22.55" in the "mylocation" preferences.
		LocationManagerProxy.setLocation(location("广东省", "深圳市", 22.55, 114.06));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle runs the location callback posted to the main looper, so the asserts see its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("深圳", main.searchHotel.cityLabel.getText().toString());
		assertEquals("440300", main.searchHotel.placeId);
		assertEquals("22.55", context.getSharedPreferences("mylocation", 0).getString("mylatitude", ""));
	}

	@Test
	public void noPositionSaysSoOnTheSearchTab() {
		// No position is set, because @After cleared the last one, so the label shows the
		// can't-locate text.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法定位", main.searchHotel.cityLabel.getText().toString());
	}

	@Test
	public void nearestCityPrefersNameThenNearestInProvince() {
		ProvinceDao dao = new ProvinceDao(context);
		// A city whose name matches is returned directly.
		assertEquals("上海", dao.findNearest("上海", "31.0", "121.0").getName());
		// No city is named after the province: the nearest city of that province is chosen.
		assertEquals("广州", dao.findNearest("广东", "23.2", "113.3").getName());
		// The same province with another point gives another city, so within a province the choice
		// goes by distance to the coordinates.
		assertEquals("深圳", dao.findNearest("广东", "22.6", "114.0").getName());
		// No name at all: the nearest of all cities.
		assertEquals("成都", dao.findNearest("", "30.6", "104.1").getName());
	}

	@Test
	public void firstBackShowsHintAndStaleSecondPressDoesNotExit() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first press only shows the press-again hint; the activity keeps running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出多多驿站", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// A press more than two seconds after the stored one re-arms instead of exiting.
		String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 5000));
		// The activity compares a second press with the time stored under this preference key. A
		// time five seconds old is more than two seconds back, so the press must not finish the
		// activity and must store a new time, which the last assert checks.
		main.getSharedPreferences("exitTheApplication", 0).edit().putString("myOrderListRefrshTime", old).commit();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertNotEquals(old, main.getSharedPreferences("exitTheApplication", 0).getString("myOrderListRefrshTime", ""));
	}

	/**
	 * Jumps the pager to its third page without animation. idle lets the page switch settle, so
	 * the start button is on screen to tap.
	 */
	static AppIntroActivity startIntroOnLastPage() {
		AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
		((android.support.v4.view.ViewPager) intro.findViewById(cn.dorteza.tour.R.id.container_viewpager)).setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		return intro;
	}

	@Test
	public void introStartButtonOpensMainOrPendingCoupon() {
		AppIntroActivity intro = startIntroOnLastPage();
		tap(intro.findViewById(cn.dorteza.tour.R.id.start_button));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// A pending coupon code in the "userinfo" preferences sends the same button to CouponCode
		// instead of MainActivity.
		context.getSharedPreferences("userinfo", 0).edit().putString(AppIntroActivity.COUPON_PREF_KEY, "A1").commit();
		intro = startIntroOnLastPage();
		tap(intro.findViewById(cn.dorteza.tour.R.id.start_button));
		assertEquals(CouponCode.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}
}
