/*
 * Shows short toasts, either from a string resource or from given text.
 */
package cn.dorteza.tour.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	
	public static void showToast(final Context context, final int textResId) {
		// Any exception, such as an unknown resource id, is swallowed and no toast appears;
		// showMessage has no such guard.
		try {
			Toast.makeText(context, context.getString(textResId), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
	public static void showMessage(final Context context, final CharSequence textMessage) {
        Toast.makeText(context, textMessage, Toast.LENGTH_SHORT).show();
    }
}
