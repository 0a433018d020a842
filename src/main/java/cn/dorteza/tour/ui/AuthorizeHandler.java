/*
 * Handler for Authorize messages: code 100 makes Authorize show dialog id 4, and every other code
 * is ignored.
 */
package cn.dorteza.tour.ui;

import android.os.Handler;
import android.os.Message;

final class AuthorizeHandler extends Handler {


	final Authorize authorize;
	AuthorizeHandler(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		switch (what) {

		case 100:
			authorize.showDialog(4);
			break;

		default:
			break;
		}
	}
}
