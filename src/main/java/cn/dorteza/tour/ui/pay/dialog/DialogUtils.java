/*
 * Shows a cancelable progress dialog and returns it so the caller can dismiss it later.
 */
package cn.dorteza.tour.ui.pay.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public final class DialogUtils {

	/** 显示一个带文字的等待框并返回它，由调用方关闭 */
	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		// Shown immediately, so the context must be able to host a window.
		dialog.show();
		return dialog;
	}
}
