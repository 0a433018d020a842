/*
 * Caches a coupon row's label, check icon and clickable layout so recycled rows skip repeated view
 * lookups.
 */
package cn.dorteza.tour.ui.station;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TicketViewHolder {
	public TextView label;
	public ImageView checkIcon;
	public RelativeLayout layout;

	final TicketAdapter adapter;

	TicketViewHolder(TicketAdapter adapter) {
		this.adapter = adapter;
	}
}
