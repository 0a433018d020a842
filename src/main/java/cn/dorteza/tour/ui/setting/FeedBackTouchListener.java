/*
 * On any touch, hides the keyboard for the feedback field; returning false leaves the event
 * unconsumed for normal handling.
 */
package cn.dorteza.tour.ui.setting;

import android.view.MotionEvent;
import android.view.View;

final class FeedBackTouchListener implements View.OnTouchListener {
	
	final FeedBack feedBack;
	
	public FeedBackTouchListener(FeedBack feedBack) {
		this.feedBack = feedBack;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		feedBack.hideKeyboard(feedBack.feedbackEdit);
		return false;
	}

}
