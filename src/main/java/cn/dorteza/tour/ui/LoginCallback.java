/*
 * Handles the login request for UserCenter, showing a progress dialog when the request starts and
 * dismissing it when the request ends. A successful UserInfo switches the screen from the login
 * view to the logged-in view, sets the title and shows the user name. An unsuccessful result or a
 * network failure shows a toast instead.
 */
package cn.dorteza.tour.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.UserInfo;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.HtmlUtils;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

final class LoginCallback extends ApiCallback {
	final UserCenter center;

	LoginCallback(UserCenter center) {
		this.center = center;
	}

	@Override
	protected void onStart() {
		// The dialog is kept on UserCenter so that onSuccess and onFailure can dismiss it, and
		// both of them rely on onStart having run first.
		center.progressDialog = DialogUtils.showProgress(center.getContext(), "正在登录");
	}

	@Override
	protected void onSuccess(Object obj) {
		String result = (String) obj;
		Log.i("TEST", result);
		UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
		if (userInfo.getResult().isSuccess()) {
			center.loginView.setVisibility(View.GONE);
			center.loggedInView.setVisibility(View.VISIBLE);
			((TextView) center.headerView.findViewById(R.id.titile)).setText("个人中心");
			// A name that matches a number is shown on its own; any other name is shown with the
			// email on a second line.
			if (HtmlUtils.matchesNumber(userInfo.getName())) {
				center.userInfoText.setText("用户名：" + userInfo.getName());
			} else {
				center.userInfoText.setText("用户名：" + userInfo.getName() + "\n" + "邮\t 箱：" + userInfo.getEmail());
			}
			// Persists member id, name and email, then copies the id into YddStationApplicaotion.memberId
			// and clears the password input.
			AppPrefs.setMemberId(center.getContext(), userInfo.getMemberId());
			AppPrefs.setUserName(center.getContext(), userInfo.getName());
			AppPrefs.setUserEmail(center.getContext(), userInfo.getEmail());
			YddStationApplicaotion.memberId = userInfo.getMemberId();
			UserCenter.hideSoftInput(center, center.passwordInput);
		} else {
			ToastUtils.showMessage(center.getContext(), "用户名或密码错误");
		}
		center.progressDialog.dismiss();
	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {
		Log.i("TEST", arg1.toString());
		ToastUtils.showMessage(center.getContext(), "网络繁忙，请稍后重试");
		center.progressDialog.dismiss();
	}
}
