/*
 * Shows a city picker list. It builds hot-city entries from a string-array resource and resolves
 * the current city from the stored city name and coordinates through ProvinceDao. The DAO's full
 * city list is then placed behind the current city and the hot cities in one adapter. If the DAO
 * returns no cities, an "areaAll" request goes to ProvinceListCallback, and no adapter is built
 * here. A LetterView side bar reports letter changes to CitySideBarListener, and a floating
 * overlay TextView is added to the WindowManager in onCreate and removed in onDestroy.
 */
package cn.dorteza.tour.ui.station;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.db.ProvinceDao;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.model.ProvinceEntity;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.widget.LetterView;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class CityListActivity extends BaseActivity {

	private LetterView letterView;
	
	ArrayList<ProvinceEntity> cityList;
	
	CityListAdapter adapter;

	ListView listView;

	HashMap<String, Integer> letterPositions;
	String[] letters;
	CityHideLetterTask hideOverlayTask;
	Handler handler;
	TextView overlayText;
	private WindowManager windowManager;

	ArrayList<ProvinceEntity> hotCities = new ArrayList<ProvinceEntity>();
	ProvinceEntity currentCity;

	String selectedCode;
	String selectedName;

	/**
	 * 分组字母: "热门"、"当前"原样返回, 英文字母开头取大写首字母, 其余为 "#"
	 */
	static String getSectionLetter(String name) {
		if (name != null && name.length() != 0) {
			if (!"热门".equals(name) && !"当前".equals(name)) {
				char first = name.substring(0, 1).charAt(0);
				// Only the first character is tested: "beijing" gives "B", "北京" gives "#", and
				// null or "" gives "#" from the outer branch.
				if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
					name = String.valueOf(first).toUpperCase(Locale.getDefault());
				} else {
					name = "#";
				}
			}
		} else {
			name = "#";
		}
		return name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_city_list);

		try {
			TitleBar tb = TitleBar.getInstance(activity);
			tb.init();
			tb.setRightVisible(false);
			tb.setBackVisible(true);
			tb.setTitle("城市列表");

			listView = (ListView) findViewById(R.id.city_list_listview);

			letterView = (LetterView) findViewById(R.id.city_list_coords);
			letterView.setOnTouchingLetterChangedListener(new CitySideBarListener(this));
			handler = new Handler();
			hideOverlayTask = new CityHideLetterTask(this);

			overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.sidebar_overlay, null);
			overlayText.setVisibility(View.INVISIBLE);
			// The overlay is neither focusable nor touchable, so touches pass through to the list
			// beneath it.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			// A view added straight to the WindowManager outlives the layout, so it has to be
			// removed in onDestroy.
			windowManager.addView(overlayText, lp);

			// hot cities
			String [] hotCityText = getResources().getStringArray(R.array.hot_cities);
			for(int i = 0; i < hotCityText.length; i ++){
				// Each entry must hold four '#'-separated fields in the order name, placeId,
				// englishName, provinceId. A shorter entry throws ArrayIndexOutOfBoundsException,
				// the outer catch takes it, and the rest of onCreate is skipped.
				String [] parts = hotCityText[i].split("#");
				ProvinceEntity item = new ProvinceEntity();
				item.setName(parts[0]);
				item.setPlaceId(parts[1]);
				item.setEnglishName(parts[2]);
				item.setProvinceId(parts[3]);
				hotCities.add(item);
			}
			// 当前城市
			String latitude = AppPrefs.getLatitude(activity);
			String longitude = AppPrefs.getLongitude(activity);
			String city = AppPrefs.getCity(activity);
			ProvinceDao provinceDao = new ProvinceDao(activity);
			currentCity = provinceDao.findByName(city);
			// An exact name match is tried first, and the coordinate-based nearest lookup is only
			// the fallback.
			if(currentCity == null){
				currentCity = provinceDao.findNearest(city, latitude, longitude);
			}
			// A placeholder with empty ids keeps a first row in the list while no city is
			// resolved.
			if(currentCity == null){
				currentCity = new ProvinceEntity();
				currentCity.setName("正在定位中...");
				currentCity.setPlaceId("");
				currentCity.setEnglishName("");
				currentCity.setProvinceId("");
			}

			// 城市列表 热门城市也放到列表的最上层
			cityList = new ProvinceDao(activity).findAll();
			// With an empty or missing table the list and adapter are left to
			// ProvinceListCallback.
			if (cityList == null || cityList.size() <= 0) {
				HttpClient httpClient = new HttpClient();
				HashMap<String, String> args = new HashMap<String, String>();
				String url = ApiUrlBuilder.buildApiUrl(args, "areaAll");
				httpClient.get(url, new ProvinceListCallback(this));
			} else{
				// The order of insertion matters: hot cities go in at index 0 first, then the
				// current city at index 0, giving current, hot cities, then all cities.
				cityList.addAll(0, hotCities);
				cityList.add(0, currentCity);
				adapter = new CityListAdapter(this, cityList);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fields stay null when onCreate failed before creating them, so the removal is
		// guarded.
		if (windowManager != null && overlayText != null) {
			windowManager.removeView(overlayText);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of 0 means only the first press of a held back key finishes the
			// screen.
			if (event.getRepeatCount() == 0) {
				finish();
				afterFinish();
			}
			break;
		default:
			break;
		}
		return false;
	}

}
