/*
 * Handles the login request. onStart shows a progress dialog kept on the LoginActivity, and
 * onSuccess or onFailure dismisses it. A successful result saves the member id, name and email,
 * opens the order form with the login screen's intent extras, and closes the login screen. A
 * rejected result shows a fixed wrong-credentials message whatever the server's reason.
 */
package cn.dorteza.tour.ui.user;

import android.content.Intent;
import android.util.Log;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.UserInfo;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.ui.station.FillInOrderActivity;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

final class LoginResultCallback extends ApiCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    protected final void onStart() {
        activity.progressDialog = DialogUtils.showProgress(
                activity.activity, "正在登录");
    }

    @Override
    protected final void onSuccess(Object obj) {
        String json = (String) obj;
        Log.i("TEST", json);
        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
        if (userInfo.getResult().isSuccess()) {
            // The member id is both persisted through AppPrefs and copied to the application's
            // static field, so code reading either source sees the logged-in member.
            AppPrefs.setMemberId(activity.activity, userInfo.getMemberId());
            AppPrefs.setUserName(activity.activity, userInfo.getName());
            AppPrefs.setUserEmail(activity.activity, userInfo.getEmail());
            YddStationApplicaotion.memberId = userInfo.getMemberId();
            Intent it = new Intent();
            it.setClass(activity.activity, FillInOrderActivity.class);
            // Every extra from activity.mIntent is copied, so the order form receives whatever the
            // login screen was started with.
            it.putExtras(activity.mIntent);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(it);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            activity.finish();
        } else {
            ToastUtils.showMessage(activity.activity, "用户名或密码错误");
        }
        activity.progressDialog.dismiss();
    }

    @Override
    protected final void onFailure(Throwable error, String content) {
        Log.i("TEST", content.toString());
        activity.progressDialog.dismiss();
        ToastUtils.showMessage(activity.activity, "网络繁忙，请稍后重试");
    }
}
