/*
 * Stand-in for the Tencent Weibo SDK (not the real library). No Tencent Weibo client is
 * installed and nothing is posted anywhere: posts are kept in memory and answered at once.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class WeiboAPI {

	/** Texts posted through addPicUrl, with their picture address after a tab. */
	public static final List<String> posted = new ArrayList<String>();

	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	/** Posts a text with a picture address; the callback gets the result on the main thread. */
	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncflag, int compatibleflag, final HttpCallback callback, Class<?> cls,
			int requestType) {
		// Only the token is checked and nothing goes over the network. The post is kept in memory
		// and the other arguments are ignored, where the SDK sends it to Tencent Weibo.
		final boolean authorized = account.getAccessToken() != null && account.getAccessToken().length() > 0;
		if (authorized) {
			synchronized (posted) {
				posted.add(content + "\t" + picUrl);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(authorized ? "ok" : "unauthorized");
			}
		});
	}
}
