/*
 * Launches the assistance center from the order details activity, which serves as both the start
 * context and the owner of the hold and slide-left transition.
 */
package cn.dorteza.tour.ui.order;

import android.content.Intent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.AssistCenter;

final class AssistClickListener implements View.OnClickListener {

	MyOrderDetails myOrderDetails;
	AssistClickListener(MyOrderDetails myOrderDetails){
		this.myOrderDetails=myOrderDetails;
	}
	
	@Override
	public void onClick(View v) {
		Intent assistIntent = new Intent(myOrderDetails,
				AssistCenter.class);
		myOrderDetails.startActivity(assistIntent);
		myOrderDetails.overridePendingTransition(R.anim.hold, R.anim.slide_left);
	}
}
