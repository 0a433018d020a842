/*
 * Stand-in for the WeChat SDK (not the real library), under the names the app calls. WeChat is not
 * installed unless a test says so; sent requests are kept, nothing leaves the machine.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** The API factory. */
public class e {

	public static b a(Context context, String appId) {
		return new b();
	}
}
