/*
 * Shows or hides one of three images on the change-password screen as its field gains or loses
 * text; the type string given at construction picks which image.
 */
package cn.dorteza.tour.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ChangePsdTextWatcher implements TextWatcher {
    final ChangePsdActivity activity;
    final String type;

    ChangePsdTextWatcher(ChangePsdActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Type "1" maps to the old-password image and "2" to the new-password image. Any other
        // value, null included, maps to the confirmation image.
        if (s.toString().length() > 0) {
            if ("1".equals(type)) {
                activity.imgOldPsd.setVisibility(View.VISIBLE);
            } else if ("2".equals(type)) {
                activity.imgNewPsd.setVisibility(View.VISIBLE);
            } else {
                activity.imgCompPsd.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the image's layout space, so the field does not
            // shift when its text is cleared.
            if ("1".equals(type)) {
                activity.imgOldPsd.setVisibility(View.INVISIBLE);
            } else if ("2".equals(type)) {
                activity.imgNewPsd.setVisibility(View.INVISIBLE);
            } else {
                activity.imgCompPsd.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
