/*
 * ListView measured to the height of all its rows, so it can sit inside another scrolling
 * container.
 */
package cn.dorteza.tour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在滚动页面中的列表：按全部行的高度测量，所有行都会布局出来。
 */
public class ScrowllListView extends ListView {

	public ScrowllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec can hold (MAX_VALUE >> 2, because two bits
		// store the mode) makes ListView measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
