/*
 * Handles a tap on a room's book button. When the button reads "预订", it opens LoginActivity if no
 * member id is stored, or FillInOrderActivity otherwise. Both intents carry the room under the
 * same key plus the adapter's extras, and both start with a slide-in transition.
 */
package cn.dorteza.tour.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.ui.station.FillInOrderActivity;
import cn.dorteza.tour.ui.user.LoginActivity;

final class RoomBookClickListener implements View.OnClickListener{
	
	HotelRoomAdapter adapter;
	HotelRoomEntity room;
	
	RoomBookClickListener(HotelRoomAdapter adapter, HotelRoomEntity room){
		this.adapter = adapter;
		this.room = room;
	}

	@Override
	public final void onClick(View v) {
		// Any other label, such as the "房满" set for unavailable rooms, makes the tap a no-op.
		if ("预订".equals(((Button) v).getText())) {
			// isEmpty treats both null and "" as logged out.
			if(TextUtils.isEmpty(YddStationApplicaotion.memberId)){
				Intent intent = new Intent(adapter.context, LoginActivity.class);
				intent.putExtra("cn.dorteza.tour.hotelroom", room);
				intent.putExtras(adapter.getExtras());
				// FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity context, but
				// the transition call below still casts the context to Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}else{
				Intent intent = new Intent(adapter.context, FillInOrderActivity.class);
				intent.putExtra("cn.dorteza.tour.hotelroom", room);
				intent.putExtras(adapter.getExtras());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
				((Activity) adapter.context).overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
			}
		}
		
	}

}
