/*
 * Handles the reply to UserCenter's simple-user request by parsing the response string with Gson
 * into UserInfo. A successful result shows the logged-in page and saves the member id, name and
 * email both to preferences and to YddStationApplicaotion.memberId. An unsuccessful result or a
 * failed request shows the login form instead.
 */
package cn.dorteza.tour.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.UserInfo;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.StringUtils;

import com.google.gson.Gson;

final class UserInfoCallback extends ApiCallback {

	final UserCenter userCenter;
	UserInfoCallback(UserCenter userCenter) {
		this.userCenter = userCenter;
	}

	@Override
	protected final void onSuccess(Object t) {
		String response = (String) t;
		Log.i("TEST", response);
		
		Gson gson = new Gson();
		UserInfo userInfo = gson.fromJson(response, UserInfo.class);
		
		if(userInfo.getResult().isSuccess()){
			userCenter.loginView.setVisibility(View.GONE);
			userCenter.loggedInView.setVisibility(View.VISIBLE);
			((TextView) userCenter.headerView.findViewById(R.id.titile)).setText("个人中心");
			
			// Same display rule as UserCenter: a name for which isNumberBegin holds is shown
			// without the email line.
			if(StringUtils.isNumberBegin(userInfo.getName()))
				userCenter.userInfoText.setText("用户名：" + userInfo.getName());
			else
				userCenter.userInfoText.setText("用户名：" + userInfo.getName() + "\n邮\t 箱：" + userInfo.getEmail());
			
			AppPrefs.setMemberId(userCenter.getContext(), userInfo.getMemberId());
			AppPrefs.setUserName(userCenter.getContext(), userInfo.getName());
			AppPrefs.setUserEmail(userCenter.getContext(), userInfo.getEmail());
			YddStationApplicaotion.memberId = userInfo.getMemberId();
		} else {
			// An unsuccessful result also sets the in-memory member id to "", so later checks
			// treat the user as logged out. The saved preferences are left as they are.
			YddStationApplicaotion.memberId = "";
			userCenter.loggedInView.setVisibility(View.GONE);
			userCenter.loginView.setVisibility(View.VISIBLE);
			((TextView) userCenter.headerView.findViewById(R.id.titile)).setText("登录");
		}
	}

	@Override
	protected final void onFailure(Throwable error, String content) {
		Log.i("TEST", content.toString());
		
		userCenter.loggedInView.setVisibility(View.GONE);
		userCenter.loginView.setVisibility(View.VISIBLE);
		((TextView) userCenter.headerView.findViewById(R.id.titile)).setText("登录");
	}

	@Override
	protected final void onFinish() {
	}
}
