/*
 * Closes the ContactUs share dialog and opens TencentShareActivity with share flag 0. That flag
 * makes the screen prefill the generic share text and post the fixed image.
 */
package cn.dorteza.tour.ui.setting;

import android.content.Intent;
import android.view.View;
import cn.dorteza.tour.R;

final class ContactUsTencentShareListener implements View.OnClickListener {
	
	private ContactUs contactUs;
	
	public ContactUsTencentShareListener(ContactUs contactUs) {
		this.contactUs = contactUs;
	}

	@Override
	public void onClick(View v) {
		contactUs.shareDialog.dismiss();
		
		Intent intent = new Intent();
        intent.setClass(contactUs.context, TencentShareActivity.class);
        intent.putExtra("cn.dorteza.tour.shareflag", 0 );
        contactUs.startActivity(intent);
        // This must come right after startActivity to replace the default animation for that
        // launch.
        contactUs.overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}

}
