package cn.dorteza.tour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.ProvinceDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ApiServer().start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startImportsCitiesStoresMemberAndOpensMainOnSearchTab() throws Exception {
		StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		ProvinceDao dao = new ProvinceDao(splash);
		waitFor(() -> dao.count2() > 0 && !YddStationApplicaotion.memberId.isEmpty());
		assertEquals(11, dao.count2());
		assertTrue(server.devices.containsKey(YddStationApplicaotion.memberId));

		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewFlipper flipper = main.findViewById(R.id.viewFlipper);
		assertEquals(1, flipper.getDisplayedChild());
		main.findViewById(R.id.tab_setting).performClick();
		assertEquals(3, flipper.getDisplayedChild());
		assertEquals(main.getResources().getColor(R.color.text_red),
				((TextView) main.findViewById(R.id.tab_setting)).getCurrentTextColor());
	}
}
