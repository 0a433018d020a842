/*
 * Handles the availability check that runs before an order is submitted. onStart opens a progress
 * dialog. A success response is parsed with Gson and either passed to submitOrder or ends with an
 * error toast and the dialog dismissed. A network failure also shows a toast and dismisses the
 * dialog.
 */
package cn.dorteza.tour.ui.station;

import android.util.Log;

import cn.dorteza.tour.R;
import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.AvailRoomEntity;
import cn.dorteza.tour.model.RoomDailyPrices;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.utils.ToastUtils;

import com.google.gson.Gson;

/**
 * @Description 房间可用性的网络响应处理
 *
 */
final class RoomAvailabilityCallback extends ApiCallback {
	final FillInOrderActivity activity;

	RoomAvailabilityCallback(FillInOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onSuccess(Object t) {
		String responseString = (String) t;
		Log.i("TEST", responseString);
		Gson gson = new Gson();
		AvailRoomEntity availRoomEntity = gson.fromJson(responseString,
				AvailRoomEntity.class);
		RoomDailyPrices roomDailyPrices = availRoomEntity.getFullDailyPrice();
		boolean isSuccess = availRoomEntity.getResult().isSuccess();
		// Submission goes ahead only when the result reports success and no full daily price
		// object came back. A returned price set leads to the error branch, just as an
		// unsuccessful result does.
		if (isSuccess && roomDailyPrices == null) {
			FillInOrderActivity.submitOrder(activity);
		} else {
			ToastUtils.showToast(activity.context,
					R.string.submit_order_occur_error);
			// On the submit branch this callback leaves the progress dialog open; it dismisses it
			// only on the error paths.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onFailure(Throwable error, String strMsg) {
		Log.i("TEST", "获取信息出错了" + strMsg);
		ToastUtils.showMessage(activity.context, "提交失败");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	protected void onStart() {
		activity.progressDialog = DialogUtils.showProgress(
				activity.context, "正在提交订单");
	}

}
