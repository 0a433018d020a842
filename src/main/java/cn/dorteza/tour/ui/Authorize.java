/*
 * Shows an OAuth2 token authorization page in a WebView with a close button above it. The page URL
 * is built from APP_KEY and REDIRECT_URI in the SDK config. When the network is up, onCreate shows
 * a loading dialog and loads the page; otherwise it sends message 100 to its handler.
 * handleAccessToken parses the returned fragment or query and stores each value with
 * Util.saveSharePersistent. It then finishes with RESULT_OK.
 */
package cn.dorteza.tour.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;

import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * 腾讯微博网页授权：在WebView中打开授权页，回调地址带回access_token后保存并返回。
 */
public class Authorize extends BaseActivity {

	WebView webView;

	String url;

	Handler handler;

	ProgressDialog loadingDialog;

	/**
	 * Set to true once handleAccessToken starts.
	 */
	boolean tokenHandled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new AuthorizeHandler(this);
		// The redirect URI is encoded because it is itself a query value; response_type=token asks
		// for the token in the redirect.
		url = "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id="
				+ Util.getConfig().getProperty("APP_KEY") + "&response_type=token&redirect_uri="
				+ Uri.encode(Util.getConfig().getProperty("REDIRECT_URI"));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button closeButton = new Button(this);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new AuthorizeCloseListener(this));
		layout.addView(closeButton);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthorizeWebViewClient(this));
		webView.setWebChromeClient(new AuthorizeChromeClient(this));
		// MATCH_PARENT height fills the space left under the close button in the vertical layout.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);

		if (Util.isNetworkAvailable(this)) {
			loadingDialog = DialogUtils.showProgress(this, "正在加载授权页");
			webView.loadUrl(url);
		} else {
			Message msg = Message.obtain();
			msg.what = 100;
			handler.sendMessage(msg);
		}
	}

	/** 从回调地址的参数中取出授权信息保存，返回分享页 */
	void handleAccessToken(String backUrl) {
		tokenHandled = true;
		// '#' is preferred over '?'. For "cb#access_token=a&expires_in=60" parsing starts after
		// '#'. If neither is present, start is -1 and substring(0) takes the whole URL.
		int start = backUrl.indexOf('#') >= 0 ? backUrl.indexOf('#') : backUrl.indexOf('?');
		Uri params = Uri.parse("http://localhost/?" + backUrl.substring(start + 1));
		Util.saveSharePersistent(this, "ACCESS_TOKEN", params.getQueryParameter("access_token"));
		Util.saveSharePersistent(this, "EXPIRES_IN", params.getQueryParameter("expires_in"));
		Util.saveSharePersistent(this, "OPEN_ID", params.getQueryParameter("openid"));
		Util.saveSharePersistent(this, "OPEN_KEY", params.getQueryParameter("openkey"));
		Util.saveSharePersistent(this, "NAME", params.getQueryParameter("name"));
		Util.saveSharePersistent(this, "NICK", params.getQueryParameter("nick"));
		// Stored in whole seconds, e.g. 1500 ms becomes "1".
		Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 4 gets a custom dialog; any other id falls back to the Activity default.
		if (id == 4) {
			return new AlertDialog.Builder(this).setTitle("网络连接异常")
					.setMessage("请检查网络后重试")
					.setPositiveButton("重试", new NetworkRetryClickListener(this))
					.setNegativeButton("取消", new FinishOnClickListener(this)).create();
		}
		return super.onCreateDialog(id);
	}
}
