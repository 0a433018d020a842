/*
 * Splash screen that starts the app. onCreate schedules StartAppTimerTask for 4000 ms later, loads
 * the stored member id into YddStationApplicaotion, and starts CityInfoLoadThread when the
 * province table is empty. If the network is available, it also posts a device-usage report that
 * StartAppConfigCallback answers. The static helpers take the activity as an argument, so code
 * holding a reference can move on to MainActivity, request all area data or show a city-data
 * failure toast.
 */
package cn.dorteza.tour.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.utils.ApiUrlBuilder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动主界面页面
 */
public class StartAppActivity extends BaseActivity {

	boolean splashPending = true;
	private Timer timer = new Timer();
	private TimerTask splashTask;
	
	static boolean cancelSplash(StartAppActivity activity) {
		activity.splashPending = false;
		// Always returns false after clearing splashPending.
		return false;
	}
	
	static void goToMain(StartAppActivity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		activity.finish();
	}
	
	// 城市数据读取失败：在主线程提示
	static void showCityInfoError(final StartAppActivity activity) {
		// runOnUiThread posts the toast to the main thread, so this may be called from a worker
		// thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showMessage(activity, "城市数据加载失败");
			}
		});
	}

	// Leaving the splash before the timer fires cancels the pending start of the main screen.
	@Override
	protected void onDestroy() {
		// A cancelled Timer cannot schedule again, which is acceptable here because the activity
		// is ending.
		timer.cancel();
		super.onDestroy();
	}

	//请求全部地区数据
	static void loadAllAreas(StartAppActivity activity) {
		new HttpClient().get(ApiUrlBuilder.buildApiUrl(new HashMap<>(), "areaAll"), new ProvinceListCallback(activity));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_app);
		activity = this;

		splashTask = new StartAppTimerTask(this);
		timer.schedule(splashTask, 4000L);
		
		YddStationApplicaotion.memberId = AppPrefs.getMemberId(activity);
		
		ProvinceDao dao= new ProvinceDao(activity);
		// A count2 of zero or less starts a separate thread to load city data; a populated table
		// skips it.
		if(dao.count2() <= 0){
			new CityInfoLoadThread(this).start();
		}
		
		if(isNetworkAvailable()){
			
			//上报设备使用信息
			HttpClient client = new HttpClient();
			RequestParams params = new RequestParams();
			params.put("memberId", YddStationApplicaotion.memberId);
			params.put("deviceUuid", getDeviceUuid());
			params.put("appType", ApiUrls.appId);
			
			params.put("deviceType", android.os.Build.MODEL);
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// networkType stays "" when there is no active network or the network is neither
			// mobile nor Wi-Fi. Wi-Fi gives "1". Mobile gives "3" when its extra info is "cmnet"
			// in any letter case, and "2" otherwise.
			String networkType = "";
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				int type = info.getType();
				if (type == ConnectivityManager.TYPE_MOBILE) {
					//当前为移动网络上网
					String extraInfo = info.getExtraInfo();
	                if (extraInfo != null && "cmnet".equals(extraInfo.toLowerCase())){
	                    networkType = "3";
	                    
	                }else networkType = "2";
				}
				else if (type == ConnectivityManager.TYPE_WIFI) {
					//当前WIFI上网	
	                networkType = "1";		
				}		
			} 
			
			params.put("networkType", networkType);
			// Sent as width*height, for example 1080*1920 for a screen of that size.
			params.put("deviceResolution", YddStationApplicaotion.screenWidth + "*" + YddStationApplicaotion.screenHeight);
			
			PackageManager pm = this.getPackageManager();
			// One try covers both lookups. If getApplicationInfo fails or metaData is null,
			// version has already been added but downloadMarket has not, and the report is still
			// posted.
			try{
				PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0); 
				params.put("version",pi.versionName);
				
				ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				String channel = appInfo.metaData.getString("UMENG_CHANNEL");
				params.put("downloadMarket",channel);
				
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
			String url = ApiUrls.addDeviceUsageUrl;
			
			Log.d("get save deviceusage URL", url);
			client.post(url, params, new StartAppConfigCallback(this));
		}
			
			
			
		}
	
	
	
}
