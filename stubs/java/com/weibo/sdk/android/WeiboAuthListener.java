/*
 * Stand-in for the Sina Weibo SDK (not the real library). Nobody is signed in: authorization is
 * cancelled unless a test signs an account in with SsoHandler.signIn.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException exception);
}
