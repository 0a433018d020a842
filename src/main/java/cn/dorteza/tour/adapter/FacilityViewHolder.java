/*
 * Holds one facility row's icon and name views, plus the adapter that created it.
 */
package cn.dorteza.tour.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 酒店设施ViewHolder
 */
final class FacilityViewHolder
{
    ImageView iconView;
    TextView nameView;
    final FacilityAdapter adapter;

    FacilityViewHolder(FacilityAdapter adapter)
    {
	this.adapter = adapter;
    }
}
