/*
 * Reads the bundled cityinfo.json asset on this background thread, parses it with Gson into a
 * ProvinceList and passes it to ProvinceDao.saveAll. A read failure is reported through
 * StartAppActivity.showCityInfoError.
 */
package cn.dorteza.tour.ui;

import android.text.TextUtils;

import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.model.ProvinceList;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

final class CityInfoLoadThread extends Thread {
	final StartAppActivity activity;

	CityInfoLoadThread(StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		String jsonString = "";
		try {
			InputStream inputStream = activity.getResources().getAssets().open("cityinfo.json");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			jsonString = EncodingUtils.getString(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			StartAppActivity.showCityInfoError(this.activity);
		}

		// jsonString starts empty and stays empty after an IOException, so a failed read skips
		// parsing and saving.
		if (!TextUtils.isEmpty(jsonString)) {
			ProvinceList provinces = new Gson().fromJson(jsonString, ProvinceList.class);
			new ProvinceDao(this.activity.context).saveAll(provinces);
		}
	}
}
