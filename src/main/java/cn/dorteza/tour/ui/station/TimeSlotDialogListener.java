/*
 * Applies a choice from an arrival-time dialog. The chosen index picks the label from
 * latestArriveOptions for latestArriveText. It also sets earliestArrive and latestArrive as a
 * three-hour window: index n starts at hour n and ends at hour n + 3, both written as zero-padded
 * HH:mm strings.
 */
package cn.dorteza.tour.ui.station;

import android.content.DialogInterface;

/**
 * @Description 抵店时段选择的点击事件监听器
 *
 */
final class TimeSlotDialogListener implements DialogInterface.OnClickListener {

	/**
	 * latestArriveOptions on this activity needs at least 22 labels, one for each index from 0 to
	 * 21 that the switch reads directly.
	 */
	final FillInOrderActivity activity;

	TimeSlotDialogListener(FillInOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: choice 2 gives 02:00 to 05:00, choice 9 gives 09:00 to 12:00 and choice 13
		// gives 13:00 to 16:00. The label comes from the same index as the times, so the options
		// array must list the windows in this order.
		switch (which) {
		case 0:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[0]);
			// Both bounds are zero-padded to two-digit hours, so any two of these values compare
			// correctly as plain strings. Example: "09:00" sorts before "10:00".
			this.activity.earliestArrive = "00:00";
			this.activity.latestArrive = "03:00";
			break;
		case 1:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[1]);
			this.activity.earliestArrive = "01:00";
			this.activity.latestArrive = "04:00";
			break;
		case 2:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[2]);
			this.activity.earliestArrive = "02:00";
			this.activity.latestArrive = "05:00";
			break;
		case 3:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[3]);
			this.activity.earliestArrive = "03:00";
			this.activity.latestArrive = "06:00";
			break;
		case 4:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[4]);
			this.activity.earliestArrive = "04:00";
			this.activity.latestArrive = "07:00";
			break;
		case 5:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[5]);
			this.activity.earliestArrive = "05:00";
			this.activity.latestArrive = "08:00";
			break;
		case 6:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[6]);
			this.activity.earliestArrive = "06:00";
			this.activity.latestArrive = "09:00";
			break;
		case 7:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[7]);
			this.activity.earliestArrive = "07:00";
			this.activity.latestArrive = "10:00";
			break;
		case 8:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[8]);
			this.activity.earliestArrive = "08:00";
			this.activity.latestArrive = "11:00";
			break;
		case 9:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[9]);
			this.activity.earliestArrive = "09:00";
			this.activity.latestArrive = "12:00";
			break;
		// From index 10 onward the start hour has two digits of its own. The pattern stays the
		// same: index 10 gives 10:00 to 13:00.
		case 10:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[10]);
			this.activity.earliestArrive = "10:00";
			this.activity.latestArrive = "13:00";
			break;
		case 11:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[11]);
			this.activity.earliestArrive = "11:00";
			this.activity.latestArrive = "14:00";
			break;
		case 12:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[12]);
			this.activity.earliestArrive = "12:00";
			this.activity.latestArrive = "15:00";
			break;
		case 13:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[13]);
			this.activity.earliestArrive = "13:00";
			this.activity.latestArrive = "16:00";
			break;
		case 14:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[14]);
			this.activity.earliestArrive = "14:00";
			this.activity.latestArrive = "17:00";
			break;
		case 15:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[15]);
			this.activity.earliestArrive = "15:00";
			this.activity.latestArrive = "18:00";
			break;
		case 16:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[16]);
			this.activity.earliestArrive = "16:00";
			this.activity.latestArrive = "19:00";
			break;
		case 17:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[17]);
			this.activity.earliestArrive = "17:00";
			this.activity.latestArrive = "20:00";
			break;
		case 18:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[18]);
			this.activity.earliestArrive = "18:00";
			this.activity.latestArrive = "21:00";
			break;
		case 19:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[19]);
			this.activity.earliestArrive = "19:00";
			this.activity.latestArrive = "22:00";
			break;
		// Index 20 is the last window that spans a full three hours within the day, 20:00 to
		// 23:00.
		case 20:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[20]);
			this.activity.earliestArrive = "20:00";
			this.activity.latestArrive = "23:00";
			break;
		// A start at hour 21 would end at 24:00, which is not a valid HH:mm time within the day.
		// The last option therefore ends at 23:59, one minute short of three hours.
		case 21:
			this.activity.latestArriveText
					.setText(this.activity.latestArriveOptions[21]);
			this.activity.earliestArrive = "21:00";
			this.activity.latestArrive = "23:59";
			break;
		// Other indices, such as the negative codes a dialog uses for its buttons, leave the label
		// and both times unchanged.
		default:
			break;
		}
	}

}
