/*
 * Parses the province list returned by the server with Gson and passes it to ProvinceDao.saveAll.
 * Malformed JSON is printed and leaves provinceList null, and that null is still passed to
 * saveAll. Request failures are ignored.
 */
package cn.dorteza.tour.ui;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.ProvinceList;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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
		ProvinceList provinceList = null;
		try {
			provinceList = new Gson().fromJson(result, ProvinceList.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		new ProvinceDao(this.activity.context).saveAll(provinceList);
	}

	@Override
	protected void onFailure(Throwable arg0, String arg1) {
	}
}
