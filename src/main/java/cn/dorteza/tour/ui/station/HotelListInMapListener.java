/*
 * Keeps the HotelListInMapActivity it is built for, and declares no methods besides its
 * constructor.
 */
package cn.dorteza.tour.ui.station;

final class HotelListInMapListener implements com.amap.api.maps.b {

    HotelListInMapListener(final HotelListInMapActivity activity) {
        this.activity = activity;
    }

    final HotelListInMapActivity activity;

}
