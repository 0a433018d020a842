/*
 * Stand-in for the Umeng analytics SDK (not the real library): errors are written to the log,
 * nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void reportError(Context context, String error) {
		// Only logged here; the SDK uploads the report to Umeng.
		Log.e("MobclickAgent", error);
	}
}
