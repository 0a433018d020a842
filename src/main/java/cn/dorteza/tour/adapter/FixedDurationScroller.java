/*
 * A Scroller whose scrolls all run for one stored duration, 1500 ms unless setDuration changes it,
 * whatever duration a caller passes.
 */
package cn.dorteza.tour.adapter;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

	private int duration = 1500;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * Affects only scrolls started after the call.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Starts scrolling from the specified position to the specified position
	 * with the fixed duration
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is discarded in favour of the field, so a caller cannot shorten or
		// lengthen a single scroll.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
