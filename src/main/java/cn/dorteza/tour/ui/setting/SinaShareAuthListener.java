/*
 * After a Sina Weibo login succeeds, posts the text currently in the share screen's edit box,
 * shows a shared toast and closes the screen. Login failure keeps the base class handling.
 */
package cn.dorteza.tour.ui.setting;

import cn.dorteza.tour.share.sinaweibo.AuthDialogListener;
import cn.dorteza.tour.utils.ToastUtils;

final class SinaShareAuthListener extends AuthDialogListener {

	private SinaShareActivity sinaShareActivity;

	public SinaShareAuthListener(SinaShareActivity sinaShareActivity) {
		super();
		this.sinaShareActivity = sinaShareActivity;
	}

	@Override
	public void onLoginSuccess() {
		String message = sinaShareActivity.contentEdit.getText().toString();
		sinaShareActivity.postStatus(message);
		ToastUtils.showMessage(sinaShareActivity.context, "已分享到新浪微博");
		
		sinaShareActivity.finish();
	}

}
