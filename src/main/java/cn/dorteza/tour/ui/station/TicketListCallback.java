/*
 * Shows the order form's coupon section with a new TicketAdapter only when the server reports
 * success and returns at least one coupon. An unsuccessful result, an empty or null list, or a
 * failed request hides the section.
 */
package cn.dorteza.tour.ui.station;

import android.util.Log;
import android.view.View;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.MyDoDoTicketEntity;

import com.google.gson.Gson;

final class TicketListCallback extends ApiCallback {
	final FillInOrderActivity activity;

	TicketListCallback(FillInOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onSuccess(Object t) {
		String json = (String) t;
		Log.i("TEST", json);
		Gson gson = new Gson();
		MyDoDoTicketEntity result = gson.fromJson(json,
				MyDoDoTicketEntity.class);
		if (result.getResult().isSuccess()) {
			if (result.getDodoCoupons() != null
					&& result.getDodoCoupons().size() > 0) {
				activity.couponLayout.setVisibility(View.VISIBLE);
				// The adapter is stored in orderTask, so other code on the activity reaches the
				// same adapter the list shows.
				activity.orderTask = new TicketAdapter(activity,
						result.getDodoCoupons(), activity.context);
				activity.couponList.setAdapter(activity.orderTask);

			} else {
				activity.couponLayout.setVisibility(View.GONE);
			}
		} else {
			activity.couponLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFailure(Throwable t, String strMsg) {
		t.printStackTrace();
		Log.i("TEST", strMsg);
		activity.couponLayout.setVisibility(View.GONE);
	}
}
