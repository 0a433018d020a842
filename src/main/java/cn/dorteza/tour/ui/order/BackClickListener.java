/*
 * Handles the title bar back button by giving the caller an OK result that holds the order's list
 * position and status, then finishing the details activity.
 */
package cn.dorteza.tour.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

	MyOrderDetails myOrderDetails;
	BackClickListener(MyOrderDetails myOrderDetails){
		this.myOrderDetails=myOrderDetails;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("myorder.entity.position", myOrderDetails.position);
		// Characters from index 5 onward are taken as the status value after its label, so text of
		// five characters or fewer yields an empty status.
		if (myOrderDetails.statusText.getText().toString().length() > 5) {
			intent.putExtra("myorder.status", myOrderDetails.statusText
					.getText()
					.toString()
					.substring(5,
							myOrderDetails.statusText.getText().toString().length()));
		} else {
			intent.putExtra("myorder.status", "");
		}
		myOrderDetails.setResult(Activity.RESULT_OK, intent);
		myOrderDetails.finish();

		myOrderDetails.afterFinish();
	}
}
