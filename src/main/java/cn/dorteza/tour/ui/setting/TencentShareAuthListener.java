/*
 * Handles Tencent Weibo SSO results for TencentShareActivity. On success it saves the token fields
 * under the keys fillAccount reads back, plus the client id and the auth time; it does not post.
 * When the Weibo app is missing or its version does not match, it opens the Authorize screen with
 * request code 2, which onActivityResult answers by posting. Auth failure is ignored.
 */
package cn.dorteza.tour.ui.setting;

import android.content.Intent;

import cn.dorteza.tour.ui.Authorize;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

final class TencentShareAuthListener implements OnAuthListener {

	private TencentShareActivity tencentShareActivity;
	
	public TencentShareAuthListener(TencentShareActivity activity) {
		this.tencentShareActivity = activity;
	}
	
	@Override
	public void onAuthFail(int result, String err) {
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		 Util.saveSharePersistent(tencentShareActivity, "ACCESS_TOKEN", token.accessToken);
		 Util.saveSharePersistent(tencentShareActivity, "EXPIRES_IN", String.valueOf(token.expiresIn));
		 Util.saveSharePersistent(tencentShareActivity, "OPEN_ID", token.openID);
		 Util.saveSharePersistent(tencentShareActivity, "OPEN_KEY", token.openKey);
		 // The refresh token is stored as an empty string rather than taken from the token.
		 Util.saveSharePersistent(tencentShareActivity, "REFRESH_TOKEN","");			        
		 Util.saveSharePersistent(tencentShareActivity, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		 // The time is stored in whole seconds through integer division; for example, 12345 ms
		 // becomes 12.
		 Util.saveSharePersistent(tencentShareActivity,"AUTHORIZETIME",String.valueOf(System.currentTimeMillis()/1000l));
	}
	
	@Override
	public void onWeiBoNotInstalled() {
		Intent intent1 = new Intent(tencentShareActivity, Authorize.class);
		tencentShareActivity.startActivityForResult(intent1, 2);
	}

	@Override
	public void onWeiboVersionMisMatch() {
		Intent intent1 = new Intent(tencentShareActivity, Authorize.class);
		tencentShareActivity.startActivityForResult(intent1, 2);
	}
}
