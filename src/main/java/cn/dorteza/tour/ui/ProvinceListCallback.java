package cn.dorteza.tour.ui;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.ProvinceList;

import com.google.gson.Gson;

final class ProvinceListCallback extends ApiCallback {
	final StartAppActivity activity;

	ProvinceListCallback(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onSuccess(Object obj) {
		String result = (String) obj;
		// Saves the downloaded province list via ProvinceDao; failures are ignored and keep the
		// provinces already stored.
		ProvinceList provinceList = new Gson().fromJson(result, ProvinceList.class);
		new ProvinceDao(this.activity.context).saveAll(provinceList);
	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {
	}
}
