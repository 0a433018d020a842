/*
 * Shows a registration field's clear icon while the field holds text and hides it when the field
 * is emptied; the type given at construction selects the icon.
 */
package cn.dorteza.tour.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class RegisterTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    final String type;

    RegisterTextWatcher(RegisterActivity registerActivity, String viewType) {
        activity = registerActivity;
        type = viewType;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            // Type "1" selects the account icon and "2" the password icon. Any other value,
            // including "3" and null, selects the confirmation icon.
            if ("1".equals(type)) {
                activity.accountClear.setVisibility(View.VISIBLE);
            } else if ("2".equals(type)) {
                activity.passwordClear.setVisibility(View.VISIBLE);
            } else {
                activity.confirmClear.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps each icon's space in the layout, so the fields do not move as text
            // is cleared.
            if ("1".equals(type)) {
                activity.accountClear.setVisibility(View.INVISIBLE);
            } else if ("2".equals(type)) {
                activity.passwordClear.setVisibility(View.INVISIBLE);
            } else {
                activity.confirmClear.setVisibility(View.INVISIBLE);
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
