package cn.dorteza.tour.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期选择页的另一个月份网格，测量方式同SuperGridview。
 */
public class NextSuperGridview extends SuperGridview {

	/**
	 * A SuperGridview with no added behavior, so it measures to the full height of all its cells.
	 */
	public NextSuperGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
