/*
 * Reacts to the outcome of a Sina Weibo login started from the bind screen. It refreshes that
 * screen's bind status on both success and failure, and on success it also opens the Sina share
 * screen.
 */
package cn.dorteza.tour.ui.setting;

import android.content.Intent;

import cn.dorteza.tour.share.sinaweibo.AuthDialogListener;
import cn.dorteza.tour.utils.ToastUtils;

final class BindWeiboAuthListener extends AuthDialogListener {

	private BindWeiboActivity activity;
	
	public BindWeiboAuthListener(BindWeiboActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onLoginSuccess() {
		ToastUtils.showMessage(activity.context, "绑定微博成功");
		activity.updateBindStatus();
		
		Intent intent = new Intent();
        intent.setClass(activity.context, SinaShareActivity.class);
        // The value 0 is the same share flag that TencentShareActivity reads as sharing only the
        // app.
        intent.putExtra("cn.dorteza.tour.shareflag", 0 );
        activity.startActivity(intent);
	}
	
	@Override
	public void onLoginFailed() {
		// The base failure handling runs before the bind status is refreshed.
		super.onLoginFailed();
		activity.updateBindStatus();
	}

}
