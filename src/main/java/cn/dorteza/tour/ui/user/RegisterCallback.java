/*
 * Handles the registration request for RegisterActivity. onStart shows a progress dialog and
 * stores it on the activity. onSuccess parses the JSON reply into UserInfo. On a successful result
 * it saves the member ID, name and email to preferences and the shared memberId, hides the
 * keyboard and finishes with RESULT_OK. Both result paths dismiss the dialog that onStart created,
 * so onStart must run first.
 */
package cn.dorteza.tour.ui.user;

import android.app.Activity;
import android.util.Log;

import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.UserInfo;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

final class RegisterCallback extends ApiCallback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onStart() {
        activity.progressDialog = DialogUtils.showProgress(activity.context, "");
    }

    @Override
    protected final void onSuccess(Object o) {
        // HttpClient delivers the body as a String, so this cast holds for its callbacks.
        String responseMsg = (String) o;

        UserInfo userInfo = new Gson().fromJson(responseMsg, UserInfo.class);
        if (userInfo.getResult().isSuccess()) {
            AppPrefs.setMemberId(activity.context, userInfo.getMemberId());
            AppPrefs.setUserName(activity.context, userInfo.getName());
            AppPrefs.setUserEmail(activity.context, userInfo.getEmail());
            // Setting the static memberId makes isLoggedIn true for every page at once.
            YddStationApplicaotion.memberId = userInfo.getMemberId();
            ToastUtils.showMessage(activity.context, "");
            RegisterActivity.hideSoftInput(activity, activity.accountEdit);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showMessage(activity.context, "");
        }

        // Runs on both the accepted and the rejected path, after finish in the accepted case.
        activity.progressDialog.dismiss();
    }

    @Override
    protected final void onFailure(Throwable throwable, String message) {
        throwable.printStackTrace();
        Log.i("", message.toString());
        activity.progressDialog.dismiss();
        ToastUtils.showMessage(activity.context, "");
    }

}
