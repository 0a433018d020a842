/*
 * Stand-in for the Tencent Weibo SDK (not the real library). No Tencent Weibo client is
 * installed and nothing is posted anywhere: posts are kept in memory and answered at once.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Properties;

public class Util {

	private static final Properties CONFIG = new Properties();

	static {
		CONFIG.setProperty("APP_KEY", "0");
		CONFIG.setProperty("APP_KEY_SEC", "");
		CONFIG.setProperty("REDIRECT_URI", "http://localhost/tencent/callback");
	}

	public static Properties getConfig() {
		return CONFIG;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).getString(key, "");
	}
}
