package cn.dorteza.tour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.ProvinceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

	@Test
	public void startImportsCitiesStoresMemberAndOpensMainOnSearchTab() throws Exception {
		StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
		ProvinceDao dao = new ProvinceDao(splash);
		waitFor(() -> dao.count2() > 0 && !YddStationApplicaotion.memberId.isEmpty());
		assertEquals(13, dao.count2());
		assertTrue(server.devices.containsKey(YddStationApplicaotion.memberId));

		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewFlipper flipper = main.findViewById(R.id.viewFlipper);
		assertEquals(1, flipper.getDisplayedChild());
		tap(main.findViewById(R.id.tab_setting));
		assertEquals(3, flipper.getDisplayedChild());
		assertEquals(main.getResources().getColor(R.color.text_red),
				((TextView) main.findViewById(R.id.tab_setting)).getCurrentTextColor());
	}
}
