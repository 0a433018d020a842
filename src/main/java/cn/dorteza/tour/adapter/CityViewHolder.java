/*
 * Holds one ticket row's views. CityExpandListener reads an empty cityListText as collapsed and
 * fills that text when it expands the row.
 */
package cn.dorteza.tour.adapter;

import android.widget.ScrollView;
import android.widget.TextView;

final class CityViewHolder
{
    public TextView contentText;
    public TextView titleText;
    public TextView cityListText;
    public ScrollView cityScrollView;
    public TextView arrowView;

}
