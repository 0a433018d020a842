/*
 * Stand-in for the Sina Weibo SDK (not the real library). Nobody is signed in: authorization is
 * cancelled unless a test signs an account in with signIn.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

	private static Bundle signedIn;

	private final Activity activity;

	private final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	/** Only a test calls this: the answer the next authorization gives (access_token, expires_in, uid, userName). */
	public static void signIn(Bundle account) {
		signedIn = account;
	}

	/**
	 * Answers at once, without opening the Weibo client or a login page as the SDK does.
	 */
	public void authorize(WeiboAuthListener listener) {
		if (signedIn == null) {
			listener.onCancel();
		} else {
			listener.onComplete(new Bundle(signedIn));
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
