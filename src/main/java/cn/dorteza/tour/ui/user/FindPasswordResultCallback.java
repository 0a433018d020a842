/*
 * Handles the find-password response. A successful UserInfo result toasts a notice to check mail
 * or phone messages and closes the screen; otherwise the server's error message is toasted. No
 * progress dialog is shown, so onStart does nothing.
 */
package cn.dorteza.tour.ui.user;

import android.util.Log;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.UserInfo;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

final class FindPasswordResultCallback extends ApiCallback {

    final FindPasswordActivity activity;

    FindPasswordResultCallback(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    protected final void onSuccess(Object obj) {
        String json = (String) obj;
        UserInfo userInfo = new Gson().fromJson(json, UserInfo.class);
        if (userInfo.getResult().isSuccess()) {
            ToastUtils.showMessage(activity.activity, "找回成功，请注意查收邮件或手机信息");
            activity.finish();
        } else {
            ToastUtils.showMessage(activity.activity, userInfo.getResult().getErrorMsg());
        }
    }

    @Override
    protected final void onStart() {

    }

    @Override
    protected final void onFailure(Throwable error, String content) {
        error.printStackTrace();
        Log.i("TEST", content.toString());
        // A network failure shows a fixed busy message and keeps the screen open for another
        // attempt.
        ToastUtils.showMessage(activity.activity, "网络繁忙，请稍后重试");
    }
}
