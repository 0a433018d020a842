/*
 * Click listener that closes the Authorize screen by finishing that activity whenever its view is
 * tapped.
 */
package cn.dorteza.tour.ui;

import android.view.View;

final class AuthorizeCloseListener implements View.OnClickListener {


	final Authorize authorize;
	AuthorizeCloseListener(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onClick(View arg0) {
		authorize.finish();
	}
}
