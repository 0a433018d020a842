/*
 * Watches the find-password input and shows the clear icon only while the field holds text, hiding
 * it as INVISIBLE once the field is emptied.
 */
package cn.dorteza.tour.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FindPasswordTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    FindPasswordTextWatcher(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only afterTextChanged acts, so the icon follows the final content after each edit,
        // including one made by setText.
        if (s.toString().length() > 0) {
            activity.ivClear.setVisibility(View.VISIBLE);
        } else {
            activity.ivClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
