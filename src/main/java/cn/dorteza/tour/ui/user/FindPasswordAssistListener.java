/*
 * Opens the assist center from the find-password screen when clicked, using the push-left slide
 * animation.
 */
package cn.dorteza.tour.ui.user;

import android.content.Intent;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.ui.setting.AssistCenter;

/**
 * 协助中心按钮事件
 */
final class FindPasswordAssistListener implements
        View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordAssistListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent assisIntent = new Intent(activity, AssistCenter.class);
        activity.startActivity(assisIntent);
        // Must follow startActivity so the animation applies to this launch.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

}
