/*
 * Closes the ContactUs share dialog and opens the Sina share screen with share flag 0, using a
 * left slide transition.
 */
package cn.dorteza.tour.ui.setting;

import android.content.Intent;
import android.view.View;
import cn.dorteza.tour.R;

final class ContactUsSinaShareListener implements View.OnClickListener {
	
	private ContactUs contactUs;
	
	public ContactUsSinaShareListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}

	@Override
	public void onClick(View view) {
		contactUs.shareDialog.dismiss();
		
		Intent intent = new Intent();
        intent.setClass(contactUs.context, SinaShareActivity.class);
        intent.putExtra("cn.dorteza.tour.shareflag", 0 );
        contactUs.startActivity(intent);
        // This must come right after startActivity to replace the default animation for that
        // launch.
        contactUs.overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}

}
