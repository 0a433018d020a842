/*
 * Shows a clear icon beside a text field while the field holds text and hides it once the field is
 * emptied. Tag "1" selects the account icon of UserCenter and any other tag selects the password
 * icon. Only afterTextChanged acts.
 */
package cn.dorteza.tour.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher implements TextWatcher {
	final UserCenter center;
	final String tag;

	ClearButtonTextWatcher(UserCenter center, String tag) {
		this.center = center;
		this.tag = tag;
	}

	public final void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			if ("1".equals(tag))
				center.clearAccountIcon.setVisibility(View.VISIBLE);
			else
				center.clearPasswordIcon.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			if ("1".equals(tag))
				center.clearAccountIcon.setVisibility(View.INVISIBLE);
			else
				center.clearPasswordIcon.setVisibility(View.INVISIBLE);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
