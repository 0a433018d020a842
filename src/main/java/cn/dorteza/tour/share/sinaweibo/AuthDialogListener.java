/*
 * Handles the outcome of the Weibo authorization dialog. onComplete builds a token from the
 * returned bundle. If its session is valid, it saves the token, uid and user name through
 * AccessTokenKeeper and then calls the subclass's onLoginSuccess. Dialog errors and Weibo
 * exceptions both go to onLoginFailed, which clears the stored token and blanks the uid in
 * AppPrefs. Cancelling only shows a toast.
 */
package cn.dorteza.tour.share.sinaweibo;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.ToastUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

public abstract class AuthDialogListener implements WeiboAuthListener {

	@Override
	public void onCancel() {
		ToastUtils.showMessage(YddStationApplicaotion.appContext, "取消绑定");
	}

	/**
	 * Called only after the token has been saved, so subclasses can read it back through
	 * AccessTokenKeeper.
	 */
	public abstract void onLoginSuccess();

	/**
	 * Subclasses may override this, but they then take on clearing both stores themselves.
	 */
	public void onLoginFailed() {
		AccessTokenKeeper.clear(YddStationApplicaotion.appContext);
		AppPrefs.setWeiboUid(YddStationApplicaotion.appContext, "");
		ToastUtils.showMessage(YddStationApplicaotion.appContext, "绑定微博失败");
	}

	@Override
	public void onComplete(Bundle values) {
		String accessToken = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		String uidStr = values.getString("uid");

		long weiboUid = 0;
		// A missing uid leaves weiboUid at 0; a non-numeric one throws NumberFormatException out of
		// onComplete.
		if (!TextUtils.isEmpty(uidStr)) {
			weiboUid = Long.parseLong(uidStr);
		}

		String userName = values.getString("userName");

		// A bundle without an access token saves nothing and calls neither onLoginSuccess nor
		// onLoginFailed.
		if (accessToken == null) {
			ToastUtils.showMessage(YddStationApplicaotion.appContext, "授权失败");
		} else {
			Oauth2AccessToken mAccessToken = new Oauth2AccessToken(accessToken,
					expiresIn);
			// A token that is already expired shows a toast and is never saved.
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.save(YddStationApplicaotion.appContext, mAccessToken,
						weiboUid, userName);
				onLoginSuccess();
			} else {
				ToastUtils.showMessage(YddStationApplicaotion.appContext, "验证失败");
			}
		}

	}

	@Override
	public void onError(WeiboDialogError error) {
		error.printStackTrace();
		onLoginFailed();
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		exception.printStackTrace();
		onLoginFailed();
	}
}
