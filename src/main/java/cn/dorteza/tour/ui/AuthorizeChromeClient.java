/*
 * Chrome client for the Authorize web view. It only logs each page-load progress value under the
 * "newProgress" tag, after the default handling runs.
 */
package cn.dorteza.tour.ui;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AuthorizeChromeClient extends WebChromeClient {

	final Authorize authorize;

	AuthorizeChromeClient(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		Log.d("newProgress", newProgress+"..");
	}
}
