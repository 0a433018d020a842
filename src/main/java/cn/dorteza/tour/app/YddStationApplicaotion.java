/*
 * Process-wide state held in static fields. onCreate records the instance, the application context
 * and the screen size. Pages read and write the member ID, order-reload flag, order status, coupon
 * code and open booking pages directly. getDatabase opens one writable database on first use and
 * reuses it.
 */
package cn.dorteza.tour.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import cn.dorteza.tour.db.StationDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局应用：登录会员、屏幕尺寸、打开的页面和共享的数据库。
 */
public class YddStationApplicaotion extends Application {

	/**
	 * Set in onCreate; getInstance returns null before the application has been created.
	 */
	private static YddStationApplicaotion instance;

	/** 当前会员编号，空串表示未登录 */
	public static String memberId = "";

	public static int screenWidth;

	public static int screenHeight;

	public static Context appContext;

	/** 预订流程中打开的页面，回到首页时一起关闭 */
	public static List<Activity> activities = new ArrayList<Activity>();

	/** 下单或支付后置为true，我的订单回到前台时重新加载 */
	public static boolean needReloadOrders = false;

	/** 支付页写入的订单状态，订单详情读取后清零 */
	public static int orderStatus = 0;

	/** 待绑定的多多券号 */
	public static String couponCode = "";

	/** 日期选择窗口中已排出的可选天数，选择页关闭时清零 */
	public static int selectableDayCount = 0;

	private SQLiteDatabase database;

	public static YddStationApplicaotion getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Captured once at startup; nothing in this class updates these values later.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * synchronized so concurrent callers share one connection; it reopens through StationDbHelper
	 * if the previous one was closed.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = new StationDbHelper(this).getWritableDatabase();
		}
		return database;
	}
}
