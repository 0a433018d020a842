/*
 * Handles the coupon recharge response. Success clears the coupon field and toasts success, and a
 * failed result with an error code picks its toast by that code. The screen's mdialog is dismissed
 * after every result and after a network failure.
 */
package cn.dorteza.tour.ui.user;

import android.widget.Toast;

import cn.dorteza.tour.http.ApiCallback;
import cn.dorteza.tour.model.Result;

import com.google.gson.Gson;

final class MyDoDoTicketRechargeCallback extends ApiCallback {

    final MyDoDoTicket ticket;

    MyDoDoTicketRechargeCallback(MyDoDoTicket t) {
        super();
        ticket = t;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object obj) {
        String json = (String) obj;
        Result resultEntity = new Gson()
                .fromJson(json, Result.class);
        if (resultEntity.getResult().isSuccess()) {// 充值成功
            ticket.couponEdit.setText("");
            Toast.makeText(ticket, "充值成功", Toast.LENGTH_LONG).show();

        } else if (resultEntity.getResult().getErrorCode() != null
                && !"".equals(resultEntity.getResult().getErrorCode())) {
            // Code 126 shows the user-not-found message, 127 the coupon-not-found message and 128
            // the coupon-expired message. Any other code gets the generic failure toast.
            if ("126".equals(resultEntity.getResult().getErrorCode())) {
                Toast.makeText(ticket, "充值失败，用户不存在", Toast.LENGTH_LONG).show();
            } else if ("127".equals(resultEntity.getResult().getErrorCode())) {
                Toast.makeText(ticket, "充值失败，优惠券不存在", Toast.LENGTH_LONG).show();
            } else if ("128".equals(resultEntity.getResult().getErrorCode())) {
                Toast.makeText(ticket, "充值失败，优惠券已过期", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ticket, "充值失败", Toast.LENGTH_LONG).show();
            }
        }
        // A failed result whose error code is null or empty shows no toast; only the dialog is
        // dismissed.
        ticket.mdialog.dismiss();

    }

    @Override
    public final void onFailure(Throwable error, String content) {
        ticket.mdialog.dismiss();
        Toast.makeText(ticket, "充值失败，请稍后再试", Toast.LENGTH_LONG).show();
    }

}
