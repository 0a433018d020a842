/*
 * Supplies marker info views for HotelListInMapActivity. Both callbacks fill the activity's one
 * shared infoView through renderInfoView and return it, so each call replaces whatever the
 * previous marker put there.
 */
package cn.dorteza.tour.ui.station;

import android.view.View;

final class HotelMarkerInfoAdapter implements com.amap.api.maps.c {

    HotelMarkerInfoAdapter(final HotelListInMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View a(final com.amap.api.maps.model.i marker) {
        HotelListInMapActivity.renderInfoView(this.activity, marker, this.activity.infoView);
        return this.activity.infoView;
    }

    @Override
    public final View b(final com.amap.api.maps.model.i marker) {
        HotelListInMapActivity.renderInfoView(this.activity, marker, this.activity.infoView);
        return this.activity.infoView;
    }

    final HotelListInMapActivity activity;
}
