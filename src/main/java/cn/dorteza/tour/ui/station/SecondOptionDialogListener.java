/*
 * Applies a choice from the second guest dialog. The chosen index picks a label from
 * guestCountItems for guestGenderText, and the same index is stored as femaleNumber.
 */
package cn.dorteza.tour.ui.station;

import android.content.DialogInterface;

/**
 * @Description 第二个可选项的点击事件监听器
 *
 */
final class SecondOptionDialogListener implements
		DialogInterface.OnClickListener {
	
	/**
	 * guestCountItems on this activity needs at least 11 labels, because index 10 is read
	 * directly.
	 */
	final FillInOrderActivity activity;
	
	SecondOptionDialogListener(FillInOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// It reads the same guestCountItems labels as FirstOptionDialogListener, so both dialogs
		// cover indices 0 through 10. The stored number equals the index: choice 4 sets
		// femaleNumber to 4.
		switch (which) {
		case 0:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[0]);
			this.activity.femaleNumber = 0;
			break;
		case 1:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[1]);
			this.activity.femaleNumber = 1;
			break;
		case 2:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[2]);
			this.activity.femaleNumber = 2;
			break;
		case 3:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[3]);
			this.activity.femaleNumber = 3;
			break;
		case 4:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[4]);
			this.activity.femaleNumber = 4;
			break;
		case 5:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[5]);
			this.activity.femaleNumber = 5;
			break;
		case 6:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[6]);
			this.activity.femaleNumber = 6;
			break;
		case 7:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[7]);
			this.activity.femaleNumber = 7;
			break;
		case 8:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[8]);
			this.activity.femaleNumber = 8;
			break;
		case 9:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[9]);
			this.activity.femaleNumber = 9;
			break;
		case 10:
			this.activity.guestGenderText
					.setText(this.activity.guestCountItems[10]);
			this.activity.femaleNumber = 10;
			break;
		// Any other index, such as a negative button code, leaves the text and femaleNumber as
		// they were.
		default:
			break;
		}
	}
}
