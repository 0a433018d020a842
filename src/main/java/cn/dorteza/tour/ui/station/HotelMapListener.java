/*
 * Keeps the HotelMapActivity it is built for, and declares nothing besides that constructor.
 */
package cn.dorteza.tour.ui.station;

final class HotelMapListener implements com.amap.api.maps.b {

    HotelMapListener(final HotelMapActivity activity) {
        this.activity = activity;
    }

    final HotelMapActivity activity;

}
