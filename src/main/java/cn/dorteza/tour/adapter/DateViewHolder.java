/*
 * Holds one date cell's views; DateAdapter reads markerView's visibility to tell whether a cell
 * can be selected.
 */
package cn.dorteza.tour.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择入住日期ViewHolder
 */
final class DateViewHolder
{
    final DateAdapter adapter;
    TextView dayText;
    TextView stateText;
    LinearLayout cellLayout;
    View markerView;

    DateViewHolder(DateAdapter adapter)
    {
	this.adapter = adapter;
    }
}
