/*
 * Applies a choice from a guest-count dialog. The chosen index picks the matching label from
 * guestCountItems for guestCountText, and the same index is stored as maleNumber.
 */
package cn.dorteza.tour.ui.station;

import android.content.DialogInterface;

/**
 * @Description 入住宾客的点击事件监听器
 *
 */
final class FirstOptionDialogListener implements
		DialogInterface.OnClickListener {

	/**
	 * guestCountItems on this activity needs at least 11 labels, because index 10 is read
	 * directly.
	 */
	final FillInOrderActivity activity;
	
	FirstOptionDialogListener(FillInOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each case stores the index itself. Example: choice 3 shows guestCountItems[3] and sets
		// maleNumber to 3. Indices 0 through 10 are handled, and nothing else is recalculated
		// after the choice.
		switch (which) {
		case 0:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[0]);
			this.activity.maleNumber = 0;
			break;
		case 1:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[1]);
			this.activity.maleNumber = 1;
			break;
		case 2:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[2]);
			this.activity.maleNumber = 2;
			break;
		case 3:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[3]);
			this.activity.maleNumber = 3;
			break;
		case 4:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[4]);
			this.activity.maleNumber = 4;
			break;
		case 5:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[5]);
			this.activity.maleNumber = 5;
			break;
		case 6:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[6]);
			this.activity.maleNumber = 6;
			break;
		case 7:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[7]);
			this.activity.maleNumber = 7;
			break;
		case 8:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[8]);
			this.activity.maleNumber = 8;
			break;
		case 9:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[9]);
			this.activity.maleNumber = 9;
			break;
		case 10:
			this.activity.guestCountText
					.setText(this.activity.guestCountItems[10]);
			this.activity.maleNumber = 10;
			break;
		// Any other index, including the negative codes a dialog uses for its buttons, leaves the
		// text and maleNumber as they were.
		default:
			break;
		}
	}

}
