/*
 * Shows one order's details. onCreate reads the order and its list position from the launching
 * intent. With a network it requests the order detail, and OrderDetailCallback then calls
 * bindOrder; without one it binds the locally cached order and hotel. bindOrder fills the text
 * views and sets the visibility of the pay button, call item and discount section from the order.
 * The static orderStatus in the application object is shared with other screens: bindOrder and
 * onStart read it to force a paid status, and onStop resets it to 0, while back navigation by key
 * or title bar returns position and status to the caller.
 */
package cn.dorteza.tour.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.db.HotelDao;
import cn.dorteza.tour.db.OrderDao;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.model.OrderEntity.OrderPrivilege;
import cn.dorteza.tour.ui.pay.CommitOrderActivity;
import cn.dorteza.tour.ui.station.HotelDetailActivity;
import cn.dorteza.tour.ui.station.HotelMapActivity;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrderDetails extends BaseActivity {

	/**
	 * Set from the launching intent in onCreate and replaced by bindOrder; its order and hotel ids
	 * drive both the server request and the cache lookup.
	 */
	OrderEntity order;

	/**
	 * Only assigned by bindOrder; the hotel detail, map and pay clicks read it, so it is still
	 * null until binding has run.
	 */
	private HotelEntity hotel;

	private LinearLayout hotelDetailLayout;

	private RelativeLayout contentLayout;// 内容布局

	private RelativeLayout privilegeLayout;

	private RelativeLayout privilegeHeaderLayout;

	/**
	 * Package-visible so BackClickListener can read it; its text is the status label followed by
	 * the status value from index 5.
	 */
	TextView statusText;// 预定状态

	private Button payButton;

	private TextView orderInfoText;// 订单信息

	private TextView dateText;// 入住信息

	private TextView hotelNameText;// 酒店名称

	private TextView hotelAddressText;// 酒店地址

	private TextView detailsText;// 订单详情

	private TextView privilegeText;

	/**
	 * Shown in onCreate while loading; hidden by OrderDetailCallback on success or failure, or at
	 * once in the offline path.
	 */
	RelativeLayout loadingLayout;// 数据获取进度条

	private LinearLayout callLayout;// 联系酒店

	private LinearLayout mapLayout;// 地图位置布局

	/**
	 * Only filled by OrderDetailCallback from the fetched hotel; while it is null or empty,
	 * tapping the call item does nothing.
	 */
	String phone;// 酒店联系电话

	/**
	 * List position of this order in the caller, read under the key with the package prefix and
	 * echoed back unchanged under the shorter result key.
	 */
	int position;

	/**
	 * 绑定订单相关数据
	 * 
	 * @param order
	 * @param hotel
	 */
	final void bindOrder(OrderEntity order, HotelEntity hotel) {
		// Any exception, such as a null hotel or a subject without a dash, is caught and printed,
		// leaving the later views unfilled and contentLayout still invisible.
		try {
			// 将数据保存
			this.order = order;
			this.hotel = hotel;
			// 显示预定状态
			StringBuilder stringBuilder = new StringBuilder();
			// An orderStatus of 3 forces the fixed paid text and hides pay whatever the order's
			// own message says; otherwise pay shows only when the message equals the unpaid text.
			if (YddStationApplicaotion.orderStatus == 3) {
				stringBuilder.append(
						getResources().getString(R.string.order_status)).append(
						"已支付");
				payButton.setVisibility(View.GONE);
			} else {
				stringBuilder.append(
						getResources().getString(R.string.order_status)).append(
						order.getStatusMsg());
				if ("未支付".equals(order.getStatusMsg())) {
					payButton.setVisibility(View.VISIBLE);
				} else {
					payButton.setVisibility(View.GONE);
				}
			}

			// Colors everything after the first five characters orange, the same index 5 at which
			// the back handlers cut out the status value.
			SpannableStringBuilder breakfastString = new SpannableStringBuilder(
					stringBuilder.toString());
			breakfastString.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.orange)), 5,
					stringBuilder.toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			statusText.setText(breakfastString);
			// 判断预定状态
			if (statusText.getText().toString().length() > 5) {
				// Reached only when the status text is longer than five characters; a numeric
				// status of zero or less makes the call item invisible while keeping its space in
				// the layout.
				if (order.getStatus() <= 0) {
					callLayout.setVisibility(View.INVISIBLE);
				} else {
					callLayout.setVisibility(View.VISIBLE);
				}
			}

			// Empties the builder so the same instance can be reused for the order info block.
			stringBuilder.delete(0, stringBuilder.toString().length());
			// 显示订单信息
			stringBuilder.append(
					getResources().getString(R.string.order_infoid)).append(
					order.getOrderId()).append("\n");
			stringBuilder.append(
					getResources().getString(R.string.order_infocreate_time))
					.append(order.getCreateTime());
			orderInfoText.setText(stringBuilder.toString());

			// 显示入住信息
			stringBuilder.delete(0, stringBuilder.toString().length());
			stringBuilder.append(getResources().getString(R.string.order_date))
					.append(order.getPrepay());
			stringBuilder.append(
					getResources().getString(R.string.order_prepay)).append(
					order.getRemain()).append(
					getResources().getString(R.string.yuan));
			SpannableStringBuilder dateString = new SpannableStringBuilder(
					stringBuilder.toString());
			// Both spans are placed by character counts: with a prepay of 200 (3 characters) and a
			// remain of 50 (2 characters), the first covers indices 5 to 9 and the second 12 to
			// 16, so the offsets assume fixed lengths for the label text between the values.
			dateString.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.orange)), 5,
					6 + String.valueOf(order.getPrepay()).length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			dateString.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.orange)),
					9 + String.valueOf(order.getPrepay()).length(),
					10 + String.valueOf(order.getPrepay()).length()
							+ String.valueOf(order.getRemain()).length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			dateText.setText(dateString);

			// 显示酒店信息
			hotelNameText.setText(hotel.getName());
			// The room type is the second dash-separated part of the order subject, so a subject
			// A-B shows B; a subject with no dash throws here and ends binding through the catch.
			hotelAddressText.setText(getResources().getString(
					R.string.hotel_infoaddress)
					+ hotel.getAddress()
					+ "\n"
					+ getResources().getString(R.string.hotel_roomtype)
					+ order.getSubject().split("-")[1]);

			// 显示订单优惠信息
			ArrayList<OrderPrivilege> privileges = order.getOrderPrivileges();
			// Only the first discount entry is shown; a null or empty list hides both the discount
			// header and its body.
			if (privileges != null && privileges.size() > 0) {
				privilegeLayout.setVisibility(View.VISIBLE);
				privilegeHeaderLayout.setVisibility(View.VISIBLE);
				String deductType = getResources().getString(
						R.string.order_privilege)
						+ privileges.get(0).getDeductTypeName() + "\n";
				String deductContent = getResources().getString(
						R.string.order_privilege_content)
						+ privileges.get(0).getDeductContent();
				privilegeText.setText(deductType + deductContent);
			} else {
				privilegeLayout.setVisibility(View.GONE);
				privilegeHeaderLayout.setVisibility(View.GONE);
			}

			// 显示订单详情
			StringBuilder contentBuilder = new StringBuilder();
			contentBuilder.append(
					getResources().getString(R.string.order_checkin)).append(
					order.getCheckin());
			contentBuilder.append("\n");
			contentBuilder.append(
					getResources().getString(R.string.order_number)).append(
					order.getNumber());
			contentBuilder.append("\n");
			contentBuilder.append(
					getResources().getString(R.string.order_user_realname))
					.append(order.getRealname());
			contentBuilder.append("\n");
			contentBuilder.append(
					getResources().getString(R.string.order_user_mobile))
					.append(order.getMobile());
			// The latest arrival line is added only when both the begin and end values are
			// non-null and non-empty.
			if (order.getLastCheckinBegin() != null
					&& !"".equals(order.getLastCheckinBegin())
					&& order.getLastCheckinEnd() != null
					&& !"".equals(order.getLastCheckinEnd())) {
				contentBuilder.append("\n");
				contentBuilder.append(
						getResources().getString(R.string.hotel_latest_arrive))
						.append(order.getLastCheckinBegin()).append(" 到 ")
						.append(order.getLastCheckinEnd());
			}

			detailsText.setText(contentBuilder.toString());
			// Content becomes visible only here, after every field has been filled without an
			// exception.
			contentLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the click to the base class first, then dispatches by view id; the hotel, pay and map
	 * targets read the hotel and order fields set by bindOrder.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hotel_detail:
			// 跳转到酒店详情页面
			Intent hotelIntent = new Intent(activity, HotelDetailActivity.class);
			hotelIntent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
			startActivity(hotelIntent);
			break;
		case R.id.btn_topay:
			Intent commitIntent = new Intent(activity,
					CommitOrderActivity.class);
			commitIntent.putExtra("cn.dorteza.tour.order", order);
			commitIntent.putExtra("cn.dorteza.tour.payform", 1);
			commitIntent.putExtra("cn.dorteza.tour.hotelname", hotel.getName());
			commitIntent.putExtra("cn.dorteza.tour.hoteladdress",
					hotel.getAddress());
			commitIntent.putExtra("cn.dorteza.tour.latestarrive", order
					.getLastCheckinBegin()
					+ " 到 " + order.getLastCheckinEnd());
			startActivity(commitIntent);
			break;
		case R.id.call:
			// ACTION_DIAL only opens the dialer with the number filled in; with a null or empty
			// phone the tap is ignored.
			if (phone != null && !"".equals(phone)) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phone));
				startActivity(intent);
			}
			break;
		case R.id.hotel_position:
			Intent intent = new Intent(activity, HotelMapActivity.class);
			intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry the order and an extras bundle, since the order id is used for
		// both the request and the cache lookup.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_info);
		// Sets the inherited activity field, which the click handlers and the callback's DAOs use
		// as their context.
		activity = this;
		order = (OrderEntity) getIntent().getSerializableExtra(
				"cn.dorteza.tour.myorder");
		position = getIntent().getExtras().getInt(
				"cn.dorteza.tour.myorder.entity.position");

		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setBackVisible(true);
		titleBar.setRightIcon(R.drawable.icon_title_assistance);
		titleBar.setTitle("订单详情");

		callLayout = (LinearLayout) findViewById(R.id.call);
		contentLayout = (RelativeLayout) findViewById(R.id.order_content);
		// Stays invisible until bindOrder reaches its end.
		contentLayout.setVisibility(View.INVISIBLE);

		statusText = (TextView) findViewById(R.id.order_status);
		orderInfoText = (TextView) findViewById(R.id.order_info);
		dateText = (TextView) findViewById(R.id.order_date);
		hotelNameText = (TextView) findViewById(R.id.hotel_info_name);
		hotelAddressText = (TextView) findViewById(R.id.hotel_info_address);
		detailsText = (TextView) findViewById(R.id.order_details);
		loadingLayout = (RelativeLayout) findViewById(R.id.pb_loading);
		payButton = (Button) findViewById(R.id.btn_topay);
		payButton.setOnClickListener(this);
		hotelDetailLayout = (LinearLayout) findViewById(R.id.hotel_detail);
		hotelDetailLayout.setOnClickListener(this);
		mapLayout = (LinearLayout) findViewById(R.id.hotel_position);
		mapLayout.setOnClickListener(this);
		privilegeLayout = (RelativeLayout) findViewById(R.id.order_privilege);
		privilegeHeaderLayout = (RelativeLayout) findViewById(R.id.order_privilege_header);
		privilegeText = (TextView) findViewById(R.id.order_privilege_content);

		callLayout.setOnClickListener(this);

		loadingLayout.setVisibility(View.VISIBLE);
		// A failure while wiring the title bar buttons is printed and does not stop the load
		// below.
		try {
			titleBar.backButton.setOnClickListener(new BackClickListener(this));
			titleBar.rightButton
					.setOnClickListener(new AssistClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Online, the detail is fetched and bound asynchronously by OrderDetailCallback; offline,
		// cached rows are bound at once, and if either the order or its hotel is missing from the
		// cache a network message is shown and nothing is bound.
		if (isNetworkAvailable()) {
			HttpClient httpClient = new HttpClient();

			Map<String, String> params = new HashMap<String, String>();
			params.put("orderId", this.order.getOrderId());
			String url = ApiUrlBuilder.buildApiUrl(params,
					"hotel/getOrderDetail");
			Log.i("TEST", url);
			httpClient.get(url, new OrderDetailCallback(this));
		} else {
			// 无网络时读取本地缓存的订单和酒店
			loadingLayout.setVisibility(View.INVISIBLE);
			OrderDao orderDao = new OrderDao(this);
			HotelDao hotelDao = new HotelDao(this);
			OrderEntity tmpOrder = orderDao.findById(this.order.getOrderId());
			HotelEntity tmpHotel = hotelDao.findById(this.order.getHotelId());
			if (tmpOrder == null || tmpHotel == null) {
				ToastUtils.showMessage(activity, getResources().getString(
						R.string.network_not_access));
			} else {
				this.bindOrder(tmpOrder, tmpHotel);
			}

		}
	}

	// 点击返回键时回传订单位置和状态
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled and key repeats are ignored; it builds the same
		// position and status result as BackClickListener. false is returned in every case, so the
		// event is not reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				Intent intent = new Intent();
				intent.putExtra("myorder.entity.position", position);
				if (statusText.getText().toString().length() > 5) {
					intent.putExtra("myorder.status", statusText
							.getText().toString().substring(5,
									statusText.getText().toString().length()));
				} else {
					intent.putExtra("myorder.status", "");
				}
				setResult(Activity.RESULT_OK, intent);
				finish();
				afterFinish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	/**
	 * Runs after onCreate and on every return to this screen; when orderStatus is 2 or 4 it
	 * replaces the status with the paid text, hides pay and shows call, whatever the bound order
	 * says. A later bindOrder call, such as from the network callback, rewrites the status from
	 * the order unless orderStatus is 3.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (YddStationApplicaotion.orderStatus == 2
				|| YddStationApplicaotion.orderStatus == 4) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(getResources().getString(R.string.order_status))
					.append("已支付");
			SpannableStringBuilder priceString = new SpannableStringBuilder(
					stringBuilder.toString());
			priceString.setSpan(new ForegroundColorSpan(getResources()
					.getColor(R.color.orange)), 5,
					stringBuilder.toString().length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			statusText.setText(priceString);
			payButton.setVisibility(View.GONE);
			callLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resetting the shared flag to 0 means the forced paid status from bindOrder or onStart
		// lasts only until this screen stops.
		YddStationApplicaotion.orderStatus = 0;
	}

}
