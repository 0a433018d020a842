/*
 * Click handler that opens the assist center from the cash account screen, sliding it in with the
 * push-left animation pair.
 */
package cn.dorteza.tour.ui.user;

import android.content.Intent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.AssistCenter;

/**
 * 协助中心按钮事件
 */
final class CashAccountAssistListener implements View.OnClickListener {
    final CashAccount account;

    CashAccountAssistListener(CashAccount cashAccount) {
        this.account = cashAccount;
    }

    @Override
    public final void onClick(View v) {
        Intent assistIntent = new Intent(account, AssistCenter.class);
        account.startActivity(assistIntent);
        // Called right after startActivity so the slide animation applies to this launch.
        account.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
