/*
 * Dialog button handler that retries the authorization page. With a network available it reloads
 * authorize.url in the web view; otherwise it sends message 100 to the Authorize handler.
 */
package cn.dorteza.tour.ui;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

final class NetworkRetryClickListener implements DialogInterface.OnClickListener {
	final Authorize authorize;

	NetworkRetryClickListener(Authorize authorize) {
		this.authorize = authorize;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (Util.isNetworkAvailable(authorize)) {
			authorize.webView.loadUrl(authorize.url);
		} else {
			Message msg = Message.obtain();
			msg.what = 100;
			authorize.handler.sendMessage(msg);
		}
	}
}
