/*
 * Closes the ContactUs share dialog, then calls shareToWeixin with true, the counterpart of the
 * cancel listener's false.
 */
package cn.dorteza.tour.ui.setting;

import android.view.View;

final class ContactUsConfirmListener implements View.OnClickListener {

	private ContactUs contactUs;
	
	public ContactUsConfirmListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}
	
	@Override
	public void onClick(View v) {
		contactUs.shareDialog.dismiss(); //去除分享弹出框
		contactUs.shareToWeixin(true);
	}

}
