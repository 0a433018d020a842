/*
 * GridView measured to the height of all its rows, so it does not scroll on its own inside another
 * scrolling container.
 */
package cn.dorteza.tour.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按全部格子的高度测量的网格，放在滚动页面中不再自己滚动。
 */
public class SuperGridview extends GridView {

	public SuperGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec can hold (MAX_VALUE >> 2, because two bits
		// store the mode) makes GridView measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
