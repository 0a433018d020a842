/*
 * Callback for the change-password request. onStart shows a progress dialog stored on the
 * activity. onSuccess parses the UserInfo result and either toasts success and closes the screen
 * or toasts the server's error message. Both onSuccess and onFailure dismiss that dialog, so they
 * rely on onStart having run first.
 */
package cn.dorteza.tour.ui.user;

import android.util.Log;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.UserInfo;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

final class ChangePsdResultCallback extends ApiCallback {

    final ChangePsdActivity activity;

    ChangePsdResultCallback(ChangePsdActivity changePsdActivity) {
        activity = changePsdActivity;
    }

    @Override
    protected final void onSuccess(Object obj) {
        String result = (String) obj;
        UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
        if (userInfo.getResult().isSuccess()) {
            ToastUtils.showMessage(activity.activity, "修改成功");
            activity.finish();
        } else {
            ToastUtils.showMessage(activity.activity, userInfo.getResult().getErrorMsg());
        }
        // The dialog is dismissed after either outcome; a finish request made above does not stop
        // the rest of this method.
        activity.progressDialog.dismiss();
    }

    @Override
    protected final void onStart() {
        activity.progressDialog = DialogUtils.showProgress(
                activity.activity, "正在修改");
    }

    @Override
    protected final void onFailure(Throwable error, String content) {
        error.printStackTrace();
        Log.i("TEST", content.toString());
        activity.progressDialog.dismiss();
        ToastUtils.showMessage(activity.activity, "网络繁忙，请稍后重试");
    }

}
