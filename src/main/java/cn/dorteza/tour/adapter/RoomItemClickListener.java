/*
 * Handles a tap anywhere on a room row, following the same route as the book button: login first
 * when no member id is stored, the order form otherwise, each carrying the room and the adapter's
 * extras.
 */
package cn.dorteza.tour.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.ui.station.FillInOrderActivity;
import cn.dorteza.tour.ui.user.LoginActivity;

final class RoomItemClickListener implements View.OnClickListener{

	HotelRoomAdapter adapter;
	/**
	 * Kept so the row's book button label is read at tap time, not when the listener was made.
	 */
	RoomHolder holder;
	HotelRoomEntity room;
	
	RoomItemClickListener(HotelRoomAdapter adapter, RoomHolder holder, HotelRoomEntity room){
		this.adapter = adapter;
		this.holder = holder;
		this.room = room;
	}
	
	@Override
	public final void onClick(View v) {
		// The row opens a screen only while its book button reads "预订", so full rooms ignore row
		// taps as well.
		if ("预订".equals(holder.bookButton.getText())) {
			if (TextUtils.isEmpty(YddStationApplicaotion.memberId)) {
				Intent intent = new Intent(adapter.context, LoginActivity.class);
				intent.putExtra("cn.dorteza.tour.hotelroom", room);
				intent.putExtras(adapter.getExtras());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(
						R.anim.slide_in_left, R.anim.slide_out_left);
			} else {
				Intent intent = new Intent(adapter.context, FillInOrderActivity.class);
				intent.putExtra("cn.dorteza.tour.hotelroom", room);
				intent.putExtras(adapter.getExtras());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// overridePendingTransition needs an Activity, so the adapter's context must be
				// one or this cast throws.
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(
						R.anim.slide_in_left, R.anim.slide_out_left);
			}
		}
		
	}

}
