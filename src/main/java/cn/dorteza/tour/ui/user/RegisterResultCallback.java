/*
 * Handles the server reply to a registration request. A JSON reply flagged as success continues
 * registration through RegisterActivity.register, using the user name and password captured at
 * construction. A reply flagged as an error, or a transport failure, is reported to the user as a
 * toast instead.
 */
package cn.dorteza.tour.ui.user;

import android.util.Log;
import android.widget.Toast;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.Result;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

final class RegisterResultCallback extends ApiCallback {

    final RegisterActivity activity;
    final String userName;
    final String password;

    RegisterResultCallback(RegisterActivity activity, String userName, String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected final void onStart() {

    }

    @Override
    protected final void onSuccess(Object o) {
        // The response arrives as Object, and the cast assumes the HTTP layer hands over the raw
        // body as a String before Gson maps it onto Result.
        String responseMsg = (String) o;
        Result result = new Gson().fromJson(responseMsg, Result.class);
        if(result.getResult().isSuccess()) {
            RegisterActivity.register(activity, userName, password);
        }else {
            Toast.makeText(activity.context, result.getResult().getErrorMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void onFailure(Throwable throwable, String message) {
        throwable.printStackTrace();
        Log.i("TEST", message.toString());
        ToastUtils.showMessage(activity.context, "");
    }

}
