/*
 * Scrolls the activity's scroll view to the top when run, and does nothing if the view is not set
 * yet.
 */
package cn.dorteza.tour.ui.station;

final class ScrollToTopRunnable implements Runnable {

	final StageDateChoiseActivity activity;

	ScrollToTopRunnable(StageDateChoiseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.scrollView != null) {
			activity.scrollView
					.scrollTo(0, 0);
		}
	}
}
