/*
 * Opens HotelDetailActivity when a hotel row in the nearby-hotel list is tapped, carrying the list
 * screen's extras plus the chosen HotelEntity, and plays the left-slide animation.
 */
package cn.dorteza.tour.ui.station;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.HotelEntity;

final class NearByHotelItemClickListener implements AdapterView.OnItemClickListener {

    NearByHotelItemClickListener(final NearByHotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View v, final int index, final long id) {
        // Items that are not a HotelEntity, whatever the adapter holds at that index, are ignored
        // and open nothing.
        if (parent.getAdapter().getItem(index) instanceof HotelEntity) {
            final HotelEntity h = (HotelEntity) parent.getAdapter().getItem(index);
            final Intent intent = new Intent(this.activity.context, HotelDetailActivity.class);
            // Passes on the activity's own extras and adds the tapped hotel under
            // "cn.dorteza.tour.hoteldetail".
            intent.putExtras(this.activity.extras);
            intent.putExtra("cn.dorteza.tour.hoteldetail", h);
            this.activity.startActivity(intent);
            // Must follow startActivity so that the left_in/left_out pair applies to this
            // transition.
            this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }

    final NearByHotelActivity activity;
}
