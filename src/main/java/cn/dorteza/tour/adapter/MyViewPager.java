/*
 * A ViewPager that auto-scrolls by posting an AutoScrollTask on its own Handler after scrollDelay
 * milliseconds, 2000 by default. A finger down cancels the pending task, and a finger up posts a
 * fresh one. The pager also asks its parent not to intercept touches while it handles them.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	
    private final int defaultDelay = 2000;
    int scrollDelay = defaultDelay;
    
    Handler handler = new Handler();
    AutoScrollTask autoScrollTask;
    
    public MyViewPager(Context context) {
		super(context, null);
	}
    
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Any pending task is removed first, so repeated calls keep at most one scheduled task on the
	 * handler.
	 */
	public final void startAutoScroll() {
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        autoScrollTask = new AutoScrollTask(this);
        handler.postDelayed(autoScrollTask, scrollDelay);
    }
    
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Stops an enclosing scrolling parent from taking the gesture away mid-swipe.
    	this.getParent().requestDisallowInterceptTouchEvent(true);
    	return super.onInterceptTouchEvent(ev);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) { 
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (autoScrollTask != null) {
				handler.removeCallbacks(autoScrollTask);
	        }
			break;

		case MotionEvent.ACTION_MOVE:
			break;

		// Only ACTION_UP restarts scrolling; an ACTION_CANCEL leaves it stopped until the next
		// startAutoScroll call.
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			break;
			
		case MotionEvent.ACTION_CANCEL:
			break;
		}

		return super.onTouchEvent(ev); 
	} 
    
}
