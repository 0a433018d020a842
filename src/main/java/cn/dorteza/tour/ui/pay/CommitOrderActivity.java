/*
 * Order payment page. onCreate reads the order, an optional room and several hotel strings from
 * the intent extras, then fills the summary views. The pay button hands the order ID, prepay
 * amount and notify URL to PaymentService.pay. When pay returns true, the page sets the shared
 * order status and reload flag before closing, so other order pages pick up the change. When pay
 * returns false, the page stays open.
 */
package cn.dorteza.tour.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelRoomEntity;
import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;
import stub.pay.PaymentService;

/**
 * 订单支付页面（新订单 payform 0，订单详情 payform 1）：显示交给它的订单，支付按钮交给支付服务。
 */
public class CommitOrderActivity extends BaseActivity {

	OrderEntity order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commit_order);
		TitleBar titleBar = TitleBar.getInstance(this);
		titleBar.init();
		titleBar.setBackVisible(true);
		titleBar.setTitle("订单支付");

		Bundle extras = getIntent().getExtras();
		// The extras and the order must be present; both are dereferenced directly below.
		order = (OrderEntity) extras.getSerializable("cn.dorteza.tour.order");
		HotelRoomEntity room = (HotelRoomEntity) extras.getSerializable("cn.dorteza.tour.hotelroom");
		show(R.id.commit_order_hotel, extras.getString("cn.dorteza.tour.hotelname"));
		show(R.id.commit_order_address, extras.getString("cn.dorteza.tour.hoteladdress"));
		// The room name is preferred, and the order subject is shown when no room was passed.
		show(R.id.commit_order_room, room != null ? room.getName() : order.getSubject());
		// Shown as "<checkin> - <checkout>".
		show(R.id.commit_order_dates, order.getCheckin() + " - " + order.getCheckout());
		show(R.id.commit_order_count, String.valueOf(order.getNumber()));
		show(R.id.commit_order_guest, order.getRealname());
		show(R.id.commit_order_mobile, order.getMobile());
		show(R.id.commit_order_arrive, extras.getString("cn.dorteza.tour.latestarrive"));
		// Amounts get a yuan sign prefix, e.g. prepay 200 shows "￥200".
		show(R.id.commit_order_prepay, "￥" + order.getPrepay());
		show(R.id.commit_order_remain, "￥" + order.getRemain());
		findViewById(R.id.commit_order_pay).setOnClickListener(this);
	}

	private void show(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		// super handles the title bar back view; the pay check below runs independently.
		super.onClick(v);
		if (v.getId() == R.id.commit_order_pay) {
			if (PaymentService.pay(order.getOrderId(), order.getPrepay(), ApiUrls.payNotifyUrl)) {
				// MyOrderDetails 在 onStart 时把 2 显示为已支付；订单列表重新加载
				YddStationApplicaotion.orderStatus = 2;
				// Set together with the status so the order list reloads the next time it returns
				// to the foreground.
				YddStationApplicaotion.needReloadOrders = true;
				ToastUtils.showMessage(this, "支付成功");
				// finish then afterFinish, so the exit animation applies to this page.
				finish();
				afterFinish();
			} else {
				ToastUtils.showMessage(this, "支付未完成，订单仍为未支付");
			}
		}
	}
}
