/*
 * Checks the splash screen's start-up work against the test server: the city import into
 * ProvinceDao, member registration, the hand-off to MainActivity, and that leaving early starts
 * nothing. Each test builds a fresh StartAppActivity and polls with waitFor, because the import
 * and registration finish on later looper turns.
 */
package cn.dorteza.tour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.ProvinceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

	@Test
	public void startImportsCitiesStoresMemberAndOpensMainOnSearchTab() throws Exception {
		StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		ProvinceDao dao = new ProvinceDao(splash);
		// Both the city rows and a non-empty memberId must appear before the assertions; the
		// server then holds the member under that id in its devices map.
		waitFor(() -> dao.count2() > 0 && !YddStationApplicaotion.memberId.isEmpty());
		assertEquals(13, dao.count2());
		assertTrue(server.devices.containsKey(YddStationApplicaotion.memberId));

		// The start of the next screen is polled for on its own; peek leaves the intent in place
		// for getNextStartedActivity to take.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewFlipper flipper = main.findViewById(R.id.viewFlipper);
		// Child 1 is the page shown on arrival; tapping tab_setting switches to child 3 and paints
		// that tab's text text_red.
		assertEquals(1, flipper.getDisplayedChild());
		tap(main.findViewById(R.id.tab_setting));
		assertEquals(3, flipper.getDisplayedChild());
		assertEquals(main.getResources().getColor(R.color.text_red),
				((TextView) main.findViewById(R.id.tab_setting)).getCurrentTextColor());
	}

	@Test
	public void leavingTheSplashEarlyOpensNothing() throws Exception {
		ActivityController<StartAppActivity> splash = Robolectric.buildActivity(StartAppActivity.class).setup();
		// The splash is taken through pause, stop and destroy right after setup, before any start
		// is recorded.
		splash.pause().stop().destroy();
		// Sleeping 4.5 seconds and then idling gives any delayed start the chance to run, and none
		// may be recorded.
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}

	@Test
	public void unreadableAreaListKeepsTheStoredCities() throws Exception {
		StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		ProvinceDao dao = new ProvinceDao(splash);
		waitFor(() -> dao.count2() > 0);
		int stored = dao.count2();
		// The callback is called directly with an HTML error page instead of an area list, and the
		// stored row count must stay the same, so a bad answer leaves the cities in place.
		new ProvinceListCallback(splash).onSuccess("<html>502 Bad Gateway</html>");
		assertEquals(stored, dao.count2());
	}
}
