/*
 * A manual run that starts ApiServer, launches StartAppActivity and follows the intent it starts
 * into a visible MainActivity. It then lays out the decor view at 720 by 1280 pixels, prints every
 * visible non-empty text and writes the screenshot. At xhdpi, 360 by 640 dp is exactly 720 by 1280
 * pixels, so the configured qualifiers match the measure and bitmap sizes. NATIVE graphics mode is
 * what lets draw() put real pixels into the bitmap. The server is stopped in finally, so a failure
 * anywhere still frees it.
 */
package cn.dorteza.tour.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.ApiServer;

/**
 * The start command (README): starts the API server stand-in, launches the splash as Android
 * would, lets it pass to the main screen, prints the texts shown and writes target/main-screen.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		ApiServer server = new ApiServer().start();
		try {
			StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
			// The splash moves on by itself. peek leaves the intent in the queue, so the get on
			// the next line can still take it.
			ServerTest.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Intent next = shadowOf(splash).getNextStartedActivity();
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
			// The one-second sleep gives background work time to post to the main looper, and idle
			// then runs what was posted, so the texts and drawing include loaded content.
			Thread.sleep(1000);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			View root = main.getWindow().getDecorView();
			// EXACTLY specs force the decor view to the bitmap's size whatever its content asks
			// for.
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			printTexts(root);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File out = new File("target/main-screen.png");
			try (FileOutputStream stream = new FileOutputStream(out)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			System.out.println("screenshot: " + out.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks the tree depth-first and stops at any view that is not VISIBLE, so neither a GONE nor
	 * an INVISIBLE view nor its children print anything.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
