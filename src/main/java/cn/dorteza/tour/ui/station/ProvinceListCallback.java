/*
 * Handles the province list request for CityListActivity. A JSON answer flagged as success is
 * stored through ProvinceDao, read back, and shown with the activity's current city and hot cities
 * placed ahead of the stored rows. Unparsable input, a result not flagged as success, or a failed
 * request each show the network-busy toast instead.
 */
package cn.dorteza.tour.ui.station;

import android.util.Log;

import cn.dorteza.tour.R;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.ProvinceList;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

final class ProvinceListCallback extends ApiCallback {

    ProvinceListCallback(final CityListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        Log.i("TEST", "http开始请求了");
    }

    @Override
    public final void onSuccess(final Object t) {
        final String msg = (String) t;
        Log.i("TEST", msg == null ? "null" : msg);
        // Stays null when Gson throws JsonSyntaxException, which sends control to the toast branch
        // below.
        ProvinceList provinceList = null;
        try {
            provinceList = new Gson().fromJson(msg, ProvinceList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // 把结果写入到数据库中
        if (provinceList != null && provinceList.getResult().isSuccess()) {
            final ProvinceDao dao = new ProvinceDao(this.activity.context);
            dao.saveAll(provinceList);
            Log.i("TEST", "插入数据库完成！");
            this.activity.cityList = dao.findAll();
            // The order matters here. Hot cities go to the front first, and then the current city
            // is put before them, giving currentCity, the hot cities, then the database rows.
            this.activity.cityList.addAll(0, this.activity.hotCities);
            this.activity.cityList.add(0, this.activity.currentCity);
            this.activity.adapter = new CityListAdapter(this.activity, this.activity.cityList);
            this.activity.listView.setAdapter(this.activity.adapter);
        } else {
            ToastUtils.showToast(this.activity.context, R.string.system_network_busy);
        }
    }

    @Override
    public final void onFailure(final Throwable t, final String strMsg) {
        Log.i("TEST", "请求失败：" + strMsg);
        ToastUtils.showToast(this.activity.context, R.string.system_network_busy);
    }

    final CityListActivity activity;
}
