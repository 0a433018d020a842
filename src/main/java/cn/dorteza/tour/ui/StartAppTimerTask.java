/*
 * Timer task that, while the splash is still pending, goes to the main screen and then cancels the
 * splash.
 */
package cn.dorteza.tour.ui;

import java.util.TimerTask;

final class StartAppTimerTask extends TimerTask {

	final StartAppActivity activity;

	StartAppTimerTask(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.splashPending) {
			StartAppActivity.goToMain(activity);
			StartAppActivity.cancelSplash(activity);
		}
	}
}
