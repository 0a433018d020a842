/*
 * Reacts to a letter picked on the index bar. It scrolls the list to that letter's first row and
 * briefly shows the letter in an overlay.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;

import cn.dorteza.tour.widget.OnLetterChangedListener;

/**
 * @Description 城市列表索引视图的值改变监听器
 * @see OnLetterChangedListener
 */
final class CitySideBarListener implements OnLetterChangedListener {
	
	final CityListActivity activity;
	
	CitySideBarListener(CityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String s) {
		// A letter with no section in the list is ignored, and so is any letter picked before the
		// adapter has built the map.
		if (activity.letterPositions != null
				&& activity.letterPositions.get(s) != null) {
			int position = activity.letterPositions.get(s);
			activity.listView.setSelection(position);
			activity.overlayText.setText(activity.letters[position]);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Removing the pending hide first restarts the one-second timer on each new letter, so
			// the overlay stays up while letters keep changing.
			activity.handler.removeCallbacks(activity.hideOverlayTask);
			activity.handler.postDelayed(activity.hideOverlayTask, 1000);
		}
	}

}
