/*
 * Stand-in for the Sina Weibo SDK (not the real library). Nobody is signed in: authorization is
 * cancelled unless a test signs an account in with SsoHandler.signIn.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
