/*
 * Toggles a clear icon on the login screen as a field gains or loses text. Type "1" targets the
 * user-name icon; any other value targets the password icon.
 */
package cn.dorteza.tour.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;
    final String type;

    LoginTextWatcher(LoginActivity loginActivity, String viewType) {
        activity = loginActivity;
        type = viewType;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any non-empty text shows the icon. An emptied field hides it as INVISIBLE, so the layout
        // does not shift.
        if (s.toString().length() > 0) {
            if ("1".equals(type)) {
                activity.userClose.setVisibility(View.VISIBLE);
            } else {
                activity.userPwdClose.setVisibility(View.VISIBLE);
            }
        } else {
            if ("1".equals(type)) {
                activity.userClose.setVisibility(View.INVISIBLE);
            } else {
                activity.userPwdClose.setVisibility(View.INVISIBLE);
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
