package cn.dorteza.tour.ui;

import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.StringHolder;
import cn.dorteza.tour.utils.AppPrefs;

import com.google.gson.Gson;

final class StartAppConfigCallback extends ApiCallback {
	final StartAppActivity activity;

	StartAppConfigCallback(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onSuccess(Object obj) {
		String jsonString = (String) obj;
		// The response text becomes the member id, stored in preferences and
		// YddStationApplicaotion.memberId; errors leave the stored id unchanged.
		StringHolder holder = new Gson().fromJson(jsonString, StringHolder.class);
		AppPrefs.setMemberId(this.activity.context, holder.getText());
		YddStationApplicaotion.memberId = holder.getText();
	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {
	}
}
