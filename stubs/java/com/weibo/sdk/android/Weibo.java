/*
 * Stand-in for the Sina Weibo SDK (not the real library). Nobody is signed in: authorization is
 * cancelled unless a test signs an account in with SsoHandler.signIn.
 */
package com.weibo.sdk.android;

public class Weibo {

	public final String appKey;

	public final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		// Returns a new object on every call, unlike the SDK, which keeps one shared instance.
		return new Weibo(appKey, redirectUrl);
	}
}
