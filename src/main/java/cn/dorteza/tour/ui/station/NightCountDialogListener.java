/*
 * Turns a choice in a night-count dialog into the text of nightCountText, sets that text to black
 * and tells the activity that the dates changed.
 */
package cn.dorteza.tour.ui.station;

import android.content.DialogInterface;

/**
 * @Description 晚数选择窗口
 * @see android.content.DialogInterface.OnClickListener
 */
final class NightCountDialogListener implements
		DialogInterface.OnClickListener {
	
	final StageDateChoiseActivity activity;
	
	NightCountDialogListener(StageDateChoiseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index n shows n + 1 nights. Example: choice 2 shows "3晚". Indices outside 0 to 6 leave
		// the text unchanged.
		switch (which) {
		case 0:
			activity.nightCountText.setText("1晚");
			break;
		case 1:
			activity.nightCountText.setText("2晚");
			break;
		case 2:
			activity.nightCountText.setText("3晚");
			break;
		case 3:
			activity.nightCountText.setText("4晚");
			break;
		case 4:
			activity.nightCountText.setText("5晚");
			break;
		case 5:
			activity.nightCountText.setText("6晚");
			break;
		case 6:
			activity.nightCountText.setText("7晚");
			break;
		default:
			break;
		}
		// The colour change and markDateChanged run for every index, including any the switch
		// ignored.
		activity.nightCountText.setTextColor(activity.getResources()
				.getColor(android.R.color.black));
		StageDateChoiseActivity.markDateChanged(activity);
	}

}
