/*
 * Selects one coupon. Every checkbox in the activity's coupon list is unchecked, the clicked row's
 * is checked, and that coupon's detail id is stored on the activity. The list then collapses, the
 * clear icon replaces the arrow, and the coupon type is shown in red.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;
import android.widget.ImageView;

import cn.dorteza.tour.R;

final class TicketItemClickListener implements View.OnClickListener {
	final TicketViewHolder holder;
	final int position;
	final TicketAdapter adapter;

	TicketItemClickListener(TicketAdapter adapter, TicketViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < adapter.items.size(); i++) {
			ImageView icon = (ImageView) adapter.activity.couponList
					.getChildAt(i).findViewById(R.id.jinge_check);
			icon.setImageResource(R.drawable.icon_checkbox_unchecked);
		}
		holder.checkIcon.setImageResource(R.drawable.icon_checkbox_checked);
		// couponDetailId is what the activity keeps of the choice; the checkbox images only
		// display it.
		adapter.activity.couponDetailId = adapter.items.get(position)
				.getCouponDetailId();
		adapter.activity.couponLayout
				.setBackgroundResource(R.drawable.jinge_title_bg);
		adapter.activity.couponArrow.setImageResource(R.drawable.arrow_up);
		adapter.activity.couponList.setVisibility(View.GONE);
		adapter.activity.couponClearIcon.setVisibility(View.VISIBLE);
		adapter.activity.couponArrow.setVisibility(View.GONE);

		adapter.activity.couponText.setText(adapter.items.get(position)
				.getCouponType());
		adapter.activity.couponText.setTextColor(adapter.activity.context
				.getResources().getColor(R.color.red));
	}
}
