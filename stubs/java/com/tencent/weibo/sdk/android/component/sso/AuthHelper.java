/*
 * Stand-in for the Tencent Weibo SDK (not the real library). No Tencent Weibo client is
 * installed and nothing is posted anywhere: posts are kept in memory and answered at once.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
		listener = authListener;
	}

	/** Single sign-on needs the Tencent Weibo client, which is never installed here. */
	public static void auth(Context context, String extra) {
		if (listener != null) {
			listener.onWeiBoNotInstalled();
		}
	}
}
