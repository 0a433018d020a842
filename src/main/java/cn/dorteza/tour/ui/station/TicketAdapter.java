/*
 * Binds the coupon entries for FillInOrderActivity's coupon list. Row views are reused through a
 * TicketViewHolder stored as each view's tag. Each row shows its coupon type and gets a
 * TicketItemClickListener for its position, which records the choice on the activity. A null item
 * list is treated as empty.
 */
package cn.dorteza.tour.ui.station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.MyDoDoTicketItemEntity;

import java.util.ArrayList;

final class TicketAdapter extends BaseAdapter {

	/**
	 * This is package-visible so TicketItemClickListener can read the coupon at a clicked
	 * position.
	 */
	ArrayList<MyDoDoTicketItemEntity> items;
	private LayoutInflater inflater;
	final FillInOrderActivity activity;

	public TicketAdapter(FillInOrderActivity activity,
			ArrayList<MyDoDoTicketItemEntity> items, Context context) {

		this.activity = activity;
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<MyDoDoTicketItemEntity>();
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TicketViewHolder holder;
		// A new row is inflated and its three child views looked up once; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_coupon, null);
			holder = new TicketViewHolder(this);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.linear_layout);
			holder.label = (TextView) convertView
					.findViewById(R.id.number_label);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.jinge_check);
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position).getCouponType());
		// Only the last row gets the hotel_box background; other rows have none.
		if (position == getCount() - 1) {
			holder.layout.setBackgroundResource(R.drawable.hotel_box);
		} else {
			holder.layout.setBackgroundResource(0);
		}
		// A new listener is set on every bind because a recycled row may now show a different
		// position.
		holder.layout.setOnClickListener(new TicketItemClickListener(this,
				holder, position));
		return convertView;

	}

}
