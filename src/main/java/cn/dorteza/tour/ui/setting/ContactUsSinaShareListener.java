package cn.dorteza.tour.ui.setting;

import android.content.Intent;
import android.view.View;

final class ContactUsSinaShareListener implements View.OnClickListener {
	
	private ContactUs contactUs;
	
	public ContactUsSinaShareListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}

	@Override
	public void onClick(View view) {
		// Closes the share dialog first. Then it opens the Sina share screen with flag 0, so no
		// hotel extra is needed, using a custom transition.
		contactUs.shareDialog.dismiss();
		
		Intent intent = new Intent();
        intent.setClass(contactUs.context, SinaShareActivity.class);
        intent.putExtra("cn.dorteza.tour.shareflag", 0 );
        contactUs.startActivity(intent);
        contactUs.overridePendingTransition(2130968576,2130968577);
	}

}
