/*
 * Watches Authorize's web view for URLs containing "access_token" and hands them to
 * Authorize.handleAccessToken. It also closes the loading dialog whenever a page finishes.
 */
package cn.dorteza.tour.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthorizeWebViewClient extends WebViewClient {


	final Authorize authorize;
	AuthorizeWebViewClient(Authorize authorize) {
		this.authorize = authorize;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.d("backurl",url);
		// Both callbacks may see the same URL; once Authorize has set tokenHandled, it keeps the
		// URL from being handed off twice.
		if (url.indexOf("access_token") != -1 && !authorize.tokenHandled) {
			authorize.handleAccessToken(url);
		}
       
        if(authorize.loadingDialog!=null&&authorize.loadingDialog.isShowing()){
        	authorize.loadingDialog.cancel();
        }
       
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		if (url.indexOf("access_token") != -1 && !authorize.tokenHandled) {
			authorize.handleAccessToken(url);
		}
		return false;
	}
}
