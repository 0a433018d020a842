/*
 * Binds the title bar views inside an activity's layout. getInstance wraps the activity. init must
 * run after setContentView and before any other method, because it looks up every view and the
 * setters use those views directly. Back button clicks go to the activity when it implements
 * OnClickListener. Each button's text label follows its icon's visibility, and setting an icon
 * also sets the label text.
 */
package cn.dorteza.tour.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;

/**
 * 绑定每个页面布局中包含的标题栏（mod_titlebar）：标题、返回、右侧、首页按钮和加载图标。
 */
public class TitleBar {

	private final Activity activity;

	public View titleLayout;

	public TextView titleText;

	public ImageView backButton;

	public ImageView rightButton;

	public ImageView homeButton;

	/** 各按钮上的文字 */
	private TextView backWord, rightWord, homeWord;

	public View loadingLayout;

	public ImageView loadingOuterImage;

	public ImageView loadingInnerImage;

	private TitleBar(Activity activity) {
		this.activity = activity;
	}

	public static TitleBar getInstance(Context context) {
		// The context must be an Activity; every call makes a new wrapper, so nothing is shared.
		return new TitleBar((Activity) context);
	}

	/** 查找标题栏的各个视图，返回按钮交给页面的onClick */
	public void init() {
		titleLayout = activity.findViewById(R.id.mod_titlebar);
		titleText = (TextView) activity.findViewById(R.id.mod_titlebar_title);
		backButton = (ImageView) activity.findViewById(R.id.mod_titlebar_backlayout);
		rightButton = (ImageView) activity.findViewById(R.id.title_right_button);
		homeButton = (ImageView) activity.findViewById(R.id.titlebar_btn_home);
		backWord = (TextView) activity.findViewById(R.id.titlebar_back_word);
		rightWord = (TextView) activity.findViewById(R.id.title_right_word);
		homeWord = (TextView) activity.findViewById(R.id.titlebar_home_word);
		loadingLayout = activity.findViewById(R.id.titlebar_loading);
		loadingOuterImage = (ImageView) activity.findViewById(R.id.titlebar_loading_outer);
		loadingInnerImage = (ImageView) activity.findViewById(R.id.titlebar_loading_inner);
		// For a BaseActivity, its onClick then finishes the page when this view is tapped.
		if (activity instanceof View.OnClickListener) {
			backButton.setOnClickListener((View.OnClickListener) activity);
		}
	}

	public void show() {
		titleLayout.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setBackVisible(boolean visible) {
		backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		// Copies the icon's visibility to its label, so both show or hide together.
		backWord.setVisibility(backButton.getVisibility());
	}

	public void setBackIcon(int resId) {
		backButton.setImageResource(resId);
		backWord.setText(wordFor(resId));
	}

	public void setRightVisible(boolean visible) {
		rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		rightWord.setVisibility(rightButton.getVisibility());
	}

	public void setRightIcon(int resId) {
		rightButton.setImageResource(resId);
		rightWord.setText(wordFor(resId));
		// Setting a right icon also makes the button and its label visible.
		setRightVisible(true);
	}

	public void setHomeVisible(boolean visible) {
		homeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		homeWord.setVisibility(homeButton.getVisibility());
	}

	/** 页面设置的图标所表示的文字；图标不表示文字时，由页面的布局给出 */
	private static String wordFor(int resId) {
		// Known icons map to a label; any other icon returns null, which leaves the label empty.
		if (resId == R.drawable.assist_icon || resId == R.drawable.icon_title_assistance) {
			return "帮助";
		}
		return resId == R.drawable.main_logo_equal ? "地图" : null;
	}
}
