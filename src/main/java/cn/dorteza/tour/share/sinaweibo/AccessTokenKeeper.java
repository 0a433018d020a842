/*
 * Keeps a Weibo OAuth2 token in the shared preferences file "com_weibo_sdk_android", along with
 * its expiry, the Weibo uid and the user name. save writes all four keys. read rebuilds a token
 * from only the token string and expiry, readUid returns the uid, and clear removes every key. All
 * four methods name the same file, so reads see what save wrote and clear wipes it.
 */
package cn.dorteza.tour.share.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class AccessTokenKeeper {

	/**
	 * 清空SharedPreferences中Token信息。
	 * 
	 * @param context
	 *            应用程序上下文环境
	 */
	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		// commit writes synchronously, so the removal is on disk before clear returns.
		editor.commit();
	}

	public static void save(Context context, Oauth2AccessToken token, long uid,
			String userName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.putLong("uid", uid);
		editor.putString("userName", userName);
		// The user name is stored but read never restores it, since Oauth2AccessToken carries only
		// the token and expiry.
		editor.commit();
	}

	public static Oauth2AccessToken read(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		// With nothing saved, the token comes back as an empty string with expiry 0, and callers
		// get a token object rather than null.
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}

	/** The Weibo uid saved with the token, 0 when none is. */
	public static long readUid(Context context) {
		return context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).getLong("uid", 0);
	}
}
