/*
 * Handles the nearby-hotel page request for NearByHotelActivity, reading and writing that
 * activity's fields directly. A successful answer is parsed with Gson and its hotels appended to
 * activity.hotels. The list adapter is created on the first page and refreshed on later ones, and
 * the paging state is advanced. Both the data and the no-data paths then restore the list views
 * and call stopLoading. Parse errors are routed to onFailure, which ends a running load and hides
 * the empty layout.
 */
package cn.dorteza.tour.ui.station;

import android.util.Log;
import android.view.View;

import cn.dorteza.tour.adapter.HotelAdapter;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.HotelList;

import com.google.gson.Gson;

import java.util.ArrayList;

final class NearByHotelResponseCallback extends ApiCallback {

    @Override
    protected final void onStart() {
        Log.i("TEST", "开始获取驿站列表");
    }

    @Override
    protected final void onSuccess(final Object t) {
        final String msg = (String) t;
        try {
            final HotelList hotelList = new Gson().fromJson(msg, HotelList.class);

            // A null or empty hotel list counts as no data. A null parse result makes getHotels
            // throw, and the catch hands that to onFailure.
            if (hotelList.getHotels() != null && hotelList.getHotels().size() > 0) {

                Log.d("获取到数据的情况", "获取到数据的情况");
                this.activity.hotels = this.activity.hotels == null ? new ArrayList<HotelEntity>() : this.activity.hotels;
                this.activity.hotels.addAll(hotelList.getHotels());

                // The first page builds the adapter from activity.hotels and attaches it to the
                // list. Later pages only call notifyDataSetChanged after appending to
                // activity.hotels.
                if (this.activity.adapter == null) {

                    this.activity.adapter = new HotelAdapter(this.activity.hotels, this.activity.context);
                    this.activity.listView.setAdapter(this.activity.adapter);
                } else {
                    this.activity.adapter.notifyDataSetChanged();
                }
                // More pages remain while the loaded count differs from the server total. With a
                // total of 25 and 10 hotels loaded, pageIndex goes up by one and hasMore is true.
                // At 25 of 25, hasMore turns false.
                if (this.activity.hotels.size() != hotelList.getTotal()) {

                    Log.d("驿站列表一共有：", String.valueOf(hotelList.getTotal()) + "条数据");
                    this.activity.pageIndex++;
                    this.activity.hasMore = true;
                    if (this.activity.emptyLayout.getVisibility() == View.VISIBLE) {
                        this.activity.emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    this.activity.hasMore = false;
                }

            } else {

                Log.d("没有数据的情况", "没有数据的情况");
                // The empty layout and the no-station hint appear only when activity.loading is
                // false.
                if (!this.activity.loading) {
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                    NearByHotelActivity.showNoStationHint(this.activity);
                }
            }

            this.activity.refreshLayout.setVisibility(View.GONE);
            this.activity.footerLoadingLayout.setVisibility(View.INVISIBLE);
            this.activity.listView.setVisibility(View.VISIBLE);
            NearByHotelActivity.stopLoading(this.activity);
        } catch (final Exception e) {
            e.printStackTrace();
            // An unreadable answer ends the load as a failed request does.
            onFailure(e, e.getMessage());
        }
    }

    @Override
    protected final void onFailure(final Throwable t, final String strMsg) {
        Log.d("获取数据失败的情况", "获取数据失败的情况");
        try {
            // Only a load still marked as running is stopped and its footer hidden.
            if (this.activity.loading) {

                NearByHotelActivity.stopLoading(this.activity);
                this.activity.footerLoadingLayout.setVisibility(View.INVISIBLE);
            }
            if (this.activity.emptyLayout.getVisibility() == View.VISIBLE) {

                this.activity.emptyLayout.setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    NearByHotelResponseCallback(final NearByHotelActivity activity) {
        super();
        this.activity = activity;
    }

    final NearByHotelActivity activity;

}
