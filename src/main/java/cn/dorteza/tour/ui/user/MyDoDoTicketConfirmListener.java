/*
 * Click handler that hides the keyboard for the coupon field, finishes the coupon screen and then
 * calls its afterFinish hook.
 */
package cn.dorteza.tour.ui.user;

import android.view.View;

/**
 * 隐藏键盘并关闭界面
 */
final class MyDoDoTicketConfirmListener implements View.OnClickListener {
    final MyDoDoTicket ticket;

    MyDoDoTicketConfirmListener(MyDoDoTicket t) {
        ticket = t;
    }

    @Override
    public final void onClick(View v) {
        MyDoDoTicket.hideKeyboardOf(ticket, ticket.couponEdit);
        ticket.finish();
        ticket.afterFinish();
    }

}
