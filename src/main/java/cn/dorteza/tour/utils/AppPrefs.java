/*
 * Reads and writes small user and location values in private SharedPreferences files, one file per
 * group ("userinfo", "mylocation", "useridfile"), and looks up the installed version name. Setters
 * use commit, which writes synchronously and returns whether the write succeeded.
 */
package cn.dorteza.tour.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppPrefs {

	public static String getMemberId(Context context) {
		// Mode 0 is Context.MODE_PRIVATE. The user getters return null when the key was never
		// stored.
		final SharedPreferences settings = context.getSharedPreferences("userinfo", 0);
		return settings.getString("memberId", null);
	}

	public static boolean setMemberId(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", 0).edit();
		editor.putString("memberId", value);
		return editor.commit();
	}

	public static String getUserName(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("userinfo", 0);
		return settings.getString("userName", null);
	}

	public static boolean setUserName(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", 0).edit();
		editor.putString("userName", value);
		return editor.commit();
	}

	public static String getUserEmail(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("userinfo", 0);
		return settings.getString("userEmail", null);
	}

	public static boolean setUserEmail(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("userinfo", 0).edit();
		editor.putString("userEmail", value);
		return editor.commit();
	}
	
	/**
	 * Location getters default to an empty string rather than null, so an unset value looks the
	 * same as a stored empty one.
	 */
	public static String getLatitude(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("mylocation", 0);
		return settings.getString("mylatitude", "");
	}
	public static boolean setCity(Context context, String city) {
		SharedPreferences.Editor editor = context.getSharedPreferences("mylocation", 0).edit();
		editor.putString("mycity", city);
		return editor.commit();
	}
	
	public static String getLongitude(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("mylocation", 0);
		return settings.getString("mylongitude", "");
	}

	public static boolean setWeiboUid(Context context, String identifier) {
		// The Weibo id is kept in its own file, apart from the userinfo values.
		SharedPreferences.Editor editor = context.getSharedPreferences("useridfile", 0).edit();
		editor.putString("weibouid", identifier);
		return editor.commit();
	}

	public static String getCity(Context context) {
		final SharedPreferences settings = context.getSharedPreferences("mylocation", 0);
		return settings.getString("mycity", "");
	}

	/**
	 * Returns an empty string if the package lookup throws NameNotFoundException; otherwise it
	 * returns whatever versionName the package declares.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			String apkName = context.getPackageName();
			PackageInfo pi = context.getPackageManager().getPackageInfo(apkName, 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return versionName;
	}

}
