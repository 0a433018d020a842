/*
 * Shows a three-page introduction in a ViewPager, with a dot indicator for each page. Swiping away
 * from the last page opens either CouponCode or MainActivity, and then finishes this activity.
 * Swipe gestures are detected only while the activity is attached as the pager's touch listener.
 * updateTouchListener does that attaching for the last page, and onFling detaches it again on a
 * backward swipe. Touches go from onTouch to the GestureDetector and then back into onFling.
 */
package cn.dorteza.tour.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.adapter.ViewListPagerAdapter;
import cn.dorteza.tour.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用引导页
 * 
 * @ClassName AppIntroActivity
 * 
 */
public class AppIntroActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {

	ViewPager viewPager;
	private GestureDetector gestureDetector;
	ImageView dot1, dot2, dot3;
	private Button startButton;
	private List<View> pages = null;

	/** Shows both given page indicator dots as unselected. */
	static void setDotsUnselected(ImageView first, ImageView second) {
		first.setImageResource(R.drawable.gray_point);
		second.setImageResource(R.drawable.gray_point);
	}

	/** Enables swipe gestures only on the last intro page. */
	static void updateTouchListener(AppIntroActivity activity, int position) {
		// Position 2 is the last of the three pages, counted from 0. Attaching the activity there
		// sends its touches through onTouch into the gesture detector.
		if (position == 2) {
			activity.viewPager.setOnTouchListener(activity);
		} else {
			activity.viewPager.setOnTouchListener(null);
		}
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.container_viewpager);
		dot1 = (ImageView) findViewById(R.id.dot1);
		dot2 = (ImageView) findViewById(R.id.dot2);
		dot3 = (ImageView) findViewById(R.id.dot3);

		pages = new ArrayList<View>();
		// Builds pages 0 to 2. Page 0 also marks dot1 white as the starting selection. Only page 2
		// uses the last_page layout, which holds the start button.
		for (int i = 0; i < 3; i++) {
			View view;
			if (i == 0) {
				view = getLayoutInflater().inflate(R.layout.app_intro_image,
						null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_view);
				imageView.setImageResource(R.drawable.app_intro_1_wuyou);
				dot1.setImageResource(R.drawable.white_point);
			} else if (i == 1) {
				view = getLayoutInflater().inflate(R.layout.app_intro_image,
						null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_view);

				imageView.setImageResource(R.drawable.app_intro_2_goujiu);

			} else {
				view = getLayoutInflater().inflate(R.layout.last_page, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.image_view);

				imageView.setImageResource(R.drawable.app_intro_3_xiangshou);

				// startButton is set only on page 2, which is why it is checked for null before
				// use.
				startButton = (Button) view.findViewById(R.id.start_button);

			}

			pages.add(view);
		}

		ViewListPagerAdapter adpater = new ViewListPagerAdapter(pages);
		viewPager.setAdapter(adpater);

		viewPager.setOnPageChangeListener(new IntroPageChangeListener(this));
		viewPager.setCurrentItem(0);

		if (startButton != null) {
			startButton.setOnClickListener(new IntroSkipListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_intro_view);
		// The activity is the detector's listener, so the fling, scroll and tap callbacks below
		// are the ones it calls. It is created before initViews so it exists before any touch can
		// arrive.
		gestureDetector = new GestureDetector(this);

		initViews();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward fling of more than 180 px leaves the intro. For example, a fling from x=500
		// to x=300 gives 200 and leaves. A rightward fling of more than 50 px instead returns to
		// page 1 and detaches the listener, so the pager scrolls normally again.
		if (e1.getX() - e2.getX() > 180) {

			// When the stored value for COUPON_PREF_KEY is non-empty, the coupon screen opens;
			// otherwise the main screen does.
			if (!"".equals(this.getPrefValue(COUPON_PREF_KEY))) {
				Intent intoMainActivityIntent = new Intent(
						AppIntroActivity.this, CouponCode.class);
				Log.e("跳转到优惠码页面", "跳转到优惠码页面");
				startActivity(intoMainActivityIntent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				// finish removes the intro from the back stack, so Back does not return to it.
				finish();
			} else {
				startActivity(new Intent(this, MainActivity.class));
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				finish();
			}

		} else if (e2.getX() - e1.getX() > 50) {
			viewPager.setCurrentItem(1);
			viewPager.setOnTouchListener(null);
		}
		// Every fling is reported as consumed, including ones that cross neither threshold.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result lets events it does not consume still reach the
		// ViewPager's own handling. The down event is one of these, because onDown returns false.
		return gestureDetector.onTouchEvent(event);
	}

}
