/*
 * Closes the ContactUs share dialog, then calls shareToWeixin with false; the confirm listener
 * passes true instead.
 */
package cn.dorteza.tour.ui.setting;

import android.view.View;

final class ContactUsCancelListener implements View.OnClickListener {
	
	private ContactUs contactUs;

	public ContactUsCancelListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}
	
	@Override
	public void onClick(View v) {
		contactUs.shareDialog.dismiss();
		contactUs.shareToWeixin(false);
	}

}
