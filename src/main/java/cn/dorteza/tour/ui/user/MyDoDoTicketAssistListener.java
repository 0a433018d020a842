/*
 * Opens the assist center from the coupon screen when clicked, applying the push-left slide
 * animation.
 */
package cn.dorteza.tour.ui.user;

import android.content.Intent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.AssistCenter;

/**
 * 协助中心事件
 */
final class MyDoDoTicketAssistListener implements View.OnClickListener {
    final MyDoDoTicket ticket;

    MyDoDoTicketAssistListener(MyDoDoTicket t) {
        ticket = t;
    }

    @Override
    public final void onClick(View v) {
        Intent assisIntent = new Intent(ticket, AssistCenter.class);
        ticket.startActivity(assisIntent);
        // overridePendingTransition must follow startActivity to take effect.
        ticket.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
