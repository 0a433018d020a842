/*
 * Applies a choice from a room-count dialog. It shows the matching label from roomCountItems and
 * stores the count. Then it recomputes the price and reloads coupons for the new count.
 */
package cn.dorteza.tour.ui.station;

import android.content.DialogInterface;

/**
 * @Description 预定份数的点击事件监听器
 *
 */
final class QuantityDialogListener implements DialogInterface.OnClickListener {

	/**
	 * roomCountItems on this activity needs at least 10 labels, because index 9 is read directly.
	 */
	final FillInOrderActivity activity;
	
	QuantityDialogListener(FillInOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Counts are one-based: choice index 0 sets roomCount to 1, and index 9 sets it to 10. The
		// label shown still comes from the same index, roomCountItems[which].
		switch (which) {
		case 0:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[0]);
			this.activity.roomCount = 1;
			break;
		case 1:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[1]);
			this.activity.roomCount = 2;
			break;
		case 2:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[2]);
			this.activity.roomCount = 3;
			break;
		case 3:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[3]);
			this.activity.roomCount = 4;
			break;
		case 4:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[4]);
			this.activity.roomCount = 5;
			break;
		case 5:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[5]);
			this.activity.roomCount = 6;
			break;
		case 6:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[6]);
			this.activity.roomCount = 7;
			break;
		case 7:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[7]);
			this.activity.roomCount = 8;
			break;
		case 8:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[8]);
			this.activity.roomCount = 9;
			break;
		case 9:
			this.activity.roomCountText
					.setText(this.activity.roomCountItems[9]);
			this.activity.roomCount = 10;
			break;
		// An unknown index keeps the old roomCount, but the price update and coupon reload below
		// still run with that value.
		default:
			break;
		}
		FillInOrderActivity.updatePrice(this.activity, this.activity.roomCount);
		this.activity.loadCoupons();
	}

}
