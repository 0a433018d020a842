/*
 * Dialog button handler that finishes the Authorize activity, whichever button index it receives.
 */
package cn.dorteza.tour.ui;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final Authorize authorize;

	FinishOnClickListener(Authorize authorize) {
		this.authorize = authorize;
	}

	public final void onClick(DialogInterface dialog, int which) {
		authorize.finish();
	}
}
