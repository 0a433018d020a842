/*
 * Base activity for the app's pages. onCreate stores the activity in both the activity and context
 * fields for subclasses and callbacks. onClick finishes the page when the title bar back view is
 * tapped, then plays the exit animation. Small helpers read network state, login state, the device
 * ID and stored preferences. Subclasses that override onClick call super so the back view keeps
 * working.
 */
package cn.dorteza.tour.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.dorteza.tour.R;

/**
 * 所有页面的基类：保存页面引用，处理标题栏返回按钮和退出动画。
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	/** 优惠码页面等待处理的优惠码 */
	public static final String COUPON_PREF_KEY = "pendingCoupon";

	/**
	 * Set in onCreate, so it is null before onCreate runs.
	 */
	public Activity activity;

	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.mod_titlebar_backlayout) {
			// finish comes first so the overridePendingTransition call in afterFinish applies to
			// this page's exit.
			finish();
			afterFinish();
		}
	}

	/** 关闭页面时的退出动画 */
	public void afterFinish() {
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 定位走网络，有网络时才请求 */
	public boolean canRequestLocation() {
		return isNetworkAvailable();
	}

	public boolean isLoggedIn() {
		// Logged in means the shared memberId is non-empty; null also counts as logged out.
		return !TextUtils.isEmpty(YddStationApplicaotion.memberId);
	}

	public String getDeviceUuid() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Never returns null, so callers can concatenate or compare the result without checks.
		return id == null ? "" : id;
	}

	public String getPrefValue(String key) {
		// Reads the "userinfo" preferences in private mode (0); a missing key gives an empty
		// string.
		return getSharedPreferences("userinfo", 0).getString(key, "");
	}
}
