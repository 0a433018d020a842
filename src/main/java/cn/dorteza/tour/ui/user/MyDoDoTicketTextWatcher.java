/*
 * Shows the coupon field's clear button while the field has text and hides it once the field is
 * emptied.
 */
package cn.dorteza.tour.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MyDoDoTicketTextWatcher implements TextWatcher {
    final MyDoDoTicket ticket;

    MyDoDoTicketTextWatcher(MyDoDoTicket t) {
        ticket = t;

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {// 显示清除按钮
            // Visibility changes only from INVISIBLE to VISIBLE and back, so a button set to GONE
            // elsewhere stays GONE whatever is typed.
            if (ticket.mTicketClear.getVisibility() == View.INVISIBLE) {
                ticket.mTicketClear.setVisibility(View.VISIBLE);
            }
        } else { // 设置清除按钮不可见
            if (ticket.mTicketClear.getVisibility() == View.VISIBLE) {
                ticket.mTicketClear.setVisibility(View.INVISIBLE);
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
