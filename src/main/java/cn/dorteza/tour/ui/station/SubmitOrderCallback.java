/*
 * Handles the order submission response for FillInOrderActivity. On an accepted order it records a
 * member id if none is known and sets the reload flag. It also copies the guest's name, mobile,
 * arrival window and room count into extras and the returned order, then starts
 * CommitOrderActivity. A rejected, unparsable or failed request instead dismisses the progress
 * dialog and shows the retry message. The tag is only logged when the request starts.
 */
package cn.dorteza.tour.ui.station;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.model.OrderResult;
import cn.dorteza.tour.ui.pay.CommitOrderActivity;

import com.google.gson.Gson;

final class SubmitOrderCallback extends ApiCallback {
	final String tag;
	final FillInOrderActivity activity;

	SubmitOrderCallback(FillInOrderActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	protected void onStart() {
		Log.i("TEST", tag);
	}

	@Override
	protected void onSuccess(Object t) {
		String json = (String) t;
		Gson gson = new Gson();
		OrderResult result = gson.fromJson(json, OrderResult.class);
		// Gson returns null for an empty body, which leads to the generic failure message below.
		if (result != null) {
			if (result.getResult().isSuccess()) {
				Intent intent = new Intent();

				// The success path writes into extras, so it is created here when the screen
				// started without one.
				if (activity.extras == null)
					activity.extras = new Bundle();
				OrderEntity order = result.getOrder();

				// The order's member id is saved only when the application holds none, so an
				// existing id is kept.
				if (TextUtils.isEmpty(YddStationApplicaotion.memberId)) {
					cn.dorteza.tour.utils.AppPrefs.setMemberId(
							activity.context, order.getMemberid());
				}

				// This static application field is set on every accepted order and outlives this
				// screen.
				YddStationApplicaotion.needReloadOrders = true;

				activity.extras.putString("cn.dorteza.tour.realname",
						activity.guestName);

				activity.extras.putString("cn.dorteza.tour.mobile",
						activity.mobile);

				// The window is stored as one joined string, while the order gets the two bounds
				// separately below.
				activity.extras.putString("cn.dorteza.tour.latestarrive",
						activity.earliestArrive + " 到 " + activity.latestArrive);

				activity.extras.putInt("cn.dorteza.tour.number",
						activity.roomCount);
				activity.extras.putString("cn.dorteza.tour.mobile",
						activity.mobile);

				order.setMobile(activity.mobile);
				order.setLastCheckinBegin(activity.earliestArrive);
				order.setLastCheckinEnd(activity.latestArrive);

				intent.putExtra("cn.dorteza.tour.hotelroom", activity.room);
				intent.putExtra("cn.dorteza.tour.order", order);
				intent.putExtra("cn.dorteza.tour.payform", 0);
				// The activity's extras are added after the hotelroom, order and payform entries,
				// so the next screen receives both sets.
				intent.putExtras(activity.extras);
				intent.setClass(activity.context, CommitOrderActivity.class);
				activity.startActivity(intent);
			} else {
				if (activity.progressDialog != null)
					activity.progressDialog.dismiss();

				cn.dorteza.tour.utils.ToastUtils.showMessage(activity.context,
						result.getResult().getErrorMsg());
			}
		} else {
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();

			cn.dorteza.tour.utils.ToastUtils.showMessage(activity.context,
					"提交订单失败,请重试");
		}
	}

	@Override
	protected void onFailure(Throwable t, String strMsg) {
		Log.i("TEST", strMsg);

		cn.dorteza.tour.utils.ToastUtils.showMessage(activity.context,
				"提交订单失败,请重试");

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
