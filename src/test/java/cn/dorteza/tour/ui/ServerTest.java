/*
 * Shared base for the Robolectric UI tests: JUnit starts one ApiServer before a test class and
 * stops it afterwards, and every test reaches it through the static server field. The helpers
 * drive the main looper by hand, and each one idles it after acting so queued layout, scroll and
 * click work runs before the caller asserts. tap and tapWord go through shown, so a view is
 * touched only once it is laid out, visible and has a size. next turns the last recorded activity
 * start into a running activity.
 */
package cn.dorteza.tour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import stub.server.ApiServer;

/** Runs a test class against the API server stand-in. */
public abstract class ServerTest {

	protected static ApiServer server;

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
		// This is a wall-clock deadline, and the loop returns without failing once it passes, so
		// the caller's next assertion reports a condition that never held.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep lets background threads, such as network calls, make progress
			// between idles.
			Thread.sleep(20);
		}
		// One last idle runs work posted just as the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The view as a user finds it on the laid-out screen, scrolled to as a finger would: fails when
	 * it is not shown or has no size there.
	 */
	public static <V extends View> V shown(V view) {
		// Idling first runs pending layout, so the width and height used below are real.
		shadowOf(Looper.getMainLooper()).idle();
		// Asks every scrolling ancestor to bring the view's whole bounds into sight at once; the
		// second idle applies that scroll before the check.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		Rect onScreen = new Rect();
		// An empty global visible rect means the view is clipped away or has zero size, and either
		// fails the test.
		assertTrue(view + " is not on screen",
				view.isShown() && view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty());
		return view;
	}

	/** A step of a test that may throw. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs the step while the proxy port property (http.proxyPort or https.proxyPort) leads to no server. */
	public static void withProxyDown(String portProperty, Step step) throws Exception {
		// The old value is kept so the finally block puts it back even when the step throws.
		String port = System.getProperty(portProperty);
		System.setProperty(portProperty, "1");
		try {
			step.run();
		} finally {
			System.setProperty(portProperty, port);
		}
	}

	/** Taps the view: it must be shown with a size on screen. */
	public static void tap(View view) {
		shown(view).performClick();
	}

	/**
	 * Taps the middle of the shown text with that word as a finger would, so that the touch reaches
	 * whatever takes it there (a title-bar button under its word).
	 */
	public static void tapWord(Activity activity, String word) {
		View decor = activity.getWindow().getDecorView();
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		// This text match is case-insensitive and accepts any view containing the word, so the
		// filter below keeps only shown views whose text equals the word exactly; the cast assumes
		// every match is a TextView.
		decor.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		View text = found.stream().filter(v -> v.isShown() && word.equals(((TextView) v).getText().toString()))
				.findFirst().orElseThrow(() -> new AssertionError(word + " is not shown"));
		int[] at = new int[2];
		shown(text).getLocationInWindow(at);
		// Window coordinates of the view's centre: a 100 by 40 view at (20, 10) is touched at (70,
		// 30), and the decor view takes touches in these coordinates.
		float x = at[0] + text.getWidth() / 2f, y = at[1] + text.getHeight() / 2f;
		// A down at time 0 and an up 10 ms later form a tap, so whichever view handles touches at
		// that point gets the click, not necessarily the text view itself.
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click handlers that the touch posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of a list at the position, scrolled into view. */
	public static View row(AbsListView list, int position) {
		// setSelection scrolls the position into view, and the idle lays out the rows so
		// getChildAt can find it.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible row: position 5 with rows 3 onward shown is
		// child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Starts the activity the given one started last, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the recorded starts, so each start can be
		// consumed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume with the captured intent, so the new screen runs as
		// if it had been launched.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
