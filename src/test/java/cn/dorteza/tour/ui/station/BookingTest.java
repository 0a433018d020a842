/*
 * Walks the booking path through HotelDetailActivity, FillInOrderActivity, CommitOrderActivity, My
 * orders and MyOrderDetails against the test server, and also covers coupon codes and a full room.
 * fillIn opens a hotel for two nights from tomorrow, taps the wanted room's booking button and
 * returns the fill-in screen; fillGuest and submit then complete the form and wait for the pay
 * screen. The tests read prices on screen and the orders the server stored. They share static
 * state in YddStationApplicaotion and PaymentService, which loggedOut resets before every test.
 */
package cn.dorteza.tour.ui.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.model.OrderEntity;
import cn.dorteza.tour.ui.CouponCode;
import cn.dorteza.tour.ui.MainActivity;
import cn.dorteza.tour.ui.order.MyOrderDetails;
import cn.dorteza.tour.ui.pay.CommitOrderActivity;
import cn.dorteza.tour.ui.user.LoginActivity;
import cn.dorteza.tour.utils.DateUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.pay.PaymentService;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends cn.dorteza.tour.ui.ServerTest {

	@Before
	public void loggedOut() {
		// An empty memberId makes the user a guest, so tests that need a member set it themselves;
		// the paid flag starts false.
		YddStationApplicaotion.memberId = "";
		PaymentService.setPaid(false);
	}

	/** The fill-in screen for the given room row (0 bed room, 1 double room) of the hotel, two nights from tomorrow. */
	static FillInOrderActivity fillIn(String hotelId, int row) throws Exception {
		HotelEntity hotel = new HotelEntity();
		hotel.setHotelId(hotelId);
		hotel.setPlaceId("440300");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
		intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
		intent.putExtra("cn.dorteza.tour.checkin", DateUtils.dateAfterDays(1));
		intent.putExtra("cn.dorteza.tour.checkout", DateUtils.dateAfterDays(3));
		HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
		// Waiting for roomAdapter makes roomList and roomListView usable.
		waitFor(() -> detail.roomAdapter != null);
		// Picks the roomList index whose room has the wanted unit. For row 1, a first room with
		// unit 1 gives index 0, and any other unit gives 1; the list position tapped is one past
		// that index.
		int position = detail.roomList.get(0).getUnit() == (row == 0 ? 0 : 1) ? 0 : 1;
		tap(row(detail.roomListView, position + 1).findViewById(R.id.booking_ibtn));
		return next(detail, FillInOrderActivity.class);
	}

	static void fillGuest(FillInOrderActivity fill) {
		((EditText) fill.findViewById(R.id.roomorderfill_guestname_input)).setText("张三");
		((EditText) fill.findViewById(R.id.roomorderfill_contact_input)).setText("13800138000");
	}

	/** Submits the order and waits until the pay screen is started. */
	static void submit(FillInOrderActivity fill) throws InterruptedException {
		tap(fill.findViewById(R.id.roomorderfill_submit_button));
		// peek leaves the started intent for next to consume.
		waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
	}

	/**
	 * Returns the latest dialog's message, or null while there is no dialog or it has no
	 * dialog_message view, so waitFor can poll it.
	 */
	static String dialogMessage() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : dialog.findViewById(R.id.dialog_message);
		return message == null ? null : message.getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void memberBooksTwoRoomsPaysNothingAndSeesTheOrder() throws Exception {
		YddStationApplicaotion.memberId = "2001";
		FillInOrderActivity fill = fillIn("sz001", 1);
		assertEquals("深圳湾青年旅舍", text(fill, R.id.roomorderfill_hotel_name));
		// double room: 160 a night, 32 prepaid, two nights
		assertEquals("￥64", text(fill, R.id.roomorderfill_hotel_price));
		tap(fill.findViewById(R.id.roomorderfill_count_layout));
		// the count goes up to the lowest daily stock (3)
		assertEquals(3, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		// Item 1 picks two rooms: the prepay is 2 × 64 = 128, the total is 2 rooms × 2 nights ×
		// 160 = 640, and the balance is 640 − 128 = 512.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("￥128", text(fill, R.id.roomorderfill_hotel_price));
		assertEquals("（剩余 512元 到店支付）", text(fill, R.id.roomorderfill_hotel_balance));
		tap(fill.findViewById(R.id.roomorderfill_latest_arrive_layout));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(18);
		fillGuest(fill);
		submit(fill);
		// submit has already waited for the start, so next finds CommitOrderActivity.
		CommitOrderActivity pay = next(fill, CommitOrderActivity.class);

		// The newest stored order is the last one; it records the member and the full total of
		// 640, not the prepay.
		JsonObject stored = server.orders.get(server.orders.size() - 1);
		assertEquals("2001", stored.get("memberid").getAsString());
		assertEquals(640, stored.get("total").getAsInt());
		assertEquals("标准双人间带独立卫生间", text(pay, R.id.commit_order_room));
		assertEquals("18:00 到 21:00", text(pay, R.id.commit_order_arrive));
		assertEquals("￥128", text(pay, R.id.commit_order_prepay));
		assertEquals("￥512", text(pay, R.id.commit_order_remain));

		// With setPaid(false) the payment answers unpaid: the screen stays open and the server's
		// stored order reads unpaid.
		tap(pay.findViewById(R.id.commit_order_pay));
		assertEquals("支付未完成，订单仍为未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertEquals("未支付", stored.get("statusMsg").getAsString());

		// the reload flag brings the new order into My orders
		assertTrue(YddStationApplicaotion.needReloadOrders);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh MainActivity on the my-order tab loads the list; the test waits for more than
		// two entries before reading the new order at index 1.
		tap(main.findViewById(R.id.tab_my_order));
		android.widget.ListView orders = main.findViewById(R.id.orderListView);
		waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 2);
		OrderEntity row = (OrderEntity) orders.getAdapter().getItem(1);
		assertEquals(stored.get("orderId").getAsString(), row.getOrderId());
		assertEquals(640, row.getTotal());
		// the narrow screen shows the subject cut to 13 characters in black, then the arrival date
		String subject = stored.get("subject").getAsString();
		// The row is checked to be on screen before it is read; its first colour span starts at 0
		// and ends at the newline, so only the cut subject line is coloured.
		android.text.Spanned info = (android.text.Spanned) ((TextView) shown(orders.getChildAt(1 - orders.getFirstVisiblePosition()))
				.findViewById(R.id.OrderInfoView)).getText();
		assertTrue(info.toString(), info.toString().startsWith(subject.substring(0, 13) + "...\n"));
		android.text.style.ForegroundColorSpan black = info.getSpans(0, 1, android.text.style.ForegroundColorSpan.class)[0];
		assertEquals(info.toString().indexOf('\n'), info.getSpanEnd(black));

		// offline, My orders shows the cached orders
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network, the new MainActivity shows the order at index 1 without any wait
		// or server call.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		android.widget.ListView cached = offline.findViewById(R.id.orderListView);
		assertEquals(stored.get("orderId").getAsString(), ((OrderEntity) cached.getAdapter().getItem(1)).getOrderId());
	}

	@Test
	public void paidAnswerMarksTheOrderPaid() throws Exception {
		YddStationApplicaotion.memberId = "2001";
		FillInOrderActivity fill = fillIn("sz002", 1);
		fillGuest(fill);
		submit(fill);
		CommitOrderActivity pay = next(fill, CommitOrderActivity.class);
		// With setPaid(true), the pay tap finishes the screen and sets orderStatus to 2.
		PaymentService.setPaid(true);
		tap(pay.findViewById(R.id.commit_order_pay));
		assertTrue(pay.isFinishing());
		assertEquals(2, YddStationApplicaotion.orderStatus);
		// orderStatus is static and loggedOut does not clear it, so the test resets it here.
		YddStationApplicaotion.orderStatus = 0;
	}

	@Test
	public void fullRoomIsRefusedAndGuestIsAskedToLogIn() throws Exception {
		FillInOrderActivity[] fill = new FillInOrderActivity[1];
		HotelEntity hotel = new HotelEntity();
		hotel.setHotelId("sz003");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
		intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
		HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.roomAdapter != null);
		// a guest who is not logged in goes to the login screen with the room
		tap(row(detail.roomListView, 1).findViewById(R.id.booking_ibtn));
		// memberId is empty after loggedOut, so the booking tap starts LoginActivity with the room
		// attached.
		Intent login = shadowOf(detail).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertNotNull(login.getSerializableExtra("cn.dorteza.tour.hotelroom"));

		// the bed room has no stock: its order is refused by the availability check
		login.setClass(detail, FillInOrderActivity.class);
		// The login intent is reused as the fill-in intent, carrying roomList index 1, the bed
		// room that sorts after the stocked room.
		login.putExtra("cn.dorteza.tour.hotelroom", detail.roomList.get(1));
		fill[0] = Robolectric.buildActivity(FillInOrderActivity.class, login).setup().get();
		fillGuest(fill[0]);
		tap(fill[0].findViewById(R.id.roomorderfill_female_layout));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		tap(fill[0].findViewById(R.id.roomorderfill_submit_button));
		// The refusal arrives as a toast after the server's check, and no order for sz003 is
		// stored.
		waitFor(() -> "所选日期房间已满，提交订单失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("所选日期房间已满，提交订单失败", ShadowToast.getTextOfLatestToast());
		assertTrue(server.orders.stream().noneMatch(o -> o.get("hotelId").getAsString().equals("sz003")));
	}

	@Test
	public void promoCodeWinsACouponThatTheNextBookingDeducts() throws Exception {
		CouponCode code = Robolectric.buildActivity(CouponCode.class).setup().get();
		((EditText) code.findViewById(R.id.coupon_code)).setText("WELCOME20");
		((EditText) code.findViewById(R.id.phone_number)).setText("13800138000");
		tap(code.findViewById(R.id.submit_coupon_code));
		// Redeeming WELCOME20 answers through a dialog, not a toast, and sets memberId from the
		// server's answer.
		waitFor(() -> "成功获取20元代金券".equals(dialogMessage()));
		assertEquals("成功获取20元代金券", dialogMessage());
		assertEquals("2001", YddStationApplicaotion.memberId);
		// a second usable coupon, bound on My coupons
		cn.dorteza.tour.ui.user.MyDoDoTicket tickets = Robolectric.buildActivity(cn.dorteza.tour.ui.user.MyDoDoTicket.class).setup().get();
		((EditText) tickets.findViewById(R.id.ticket_edittext)).setText("D1001");
		// Binding D1001 gives the member a second usable coupon, so the coupon list below holds
		// two.
		tap(tickets.findViewById(R.id.recharge_dodo_ticket_btn));
		waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));

		FillInOrderActivity fill = fillIn("sz005", 1);
		// The fill-in screen's orderTask must exist before the coupon picker is opened.
		waitFor(() -> fill.orderTask != null);
		tap(fill.findViewById(R.id.roomorderfill_coupon_layout));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, fill.couponList.getAdapter().getCount());
		// Choosing the first coupon shows its value, 20, on the form.
		tap(fill.couponList.getChildAt(0).findViewById(R.id.linear_layout));
		assertEquals("20", text(fill, R.id.roomorderfill_coupon_text));
		fillGuest(fill);
		submit(fill);
		JsonObject stored = server.orders.get(server.orders.size() - 1);
		// sz005: 60 + 37*4 = 208, double room 456 a night, prepay 91, two nights; 20 off the prepay
		assertEquals(182 - 20, stored.get("prepay").getAsInt());
		assertEquals(20, stored.get("deductMoney").getAsInt());

		CouponCode wrong = Robolectric.buildActivity(CouponCode.class).setup().get();
		((EditText) wrong.findViewById(R.id.coupon_code)).setText("NOPE");
		((EditText) wrong.findViewById(R.id.phone_number)).setText("13800138000");
		tap(wrong.findViewById(R.id.submit_coupon_code));
		// An unknown code also answers through the dialog message.
		waitFor(() -> "优惠码不存在".equals(dialogMessage()));
		assertEquals("优惠码不存在", dialogMessage());
	}

	@Test
	public void orderDetailsShowTheOrderAndBackReturnsItsStatus() throws Exception {
		YddStationApplicaotion.memberId = "2001";
		// Row 0 books the bed room of sz006.
		FillInOrderActivity fill = fillIn("sz006", 0);
		fillGuest(fill);
		tap(fill.findViewById(R.id.roomorderfill_male_layout));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		submit(fill);
		OrderEntity order = new OrderEntity();
		// Only the order id and the list position are passed in; the details are loaded
		// afterwards, which the test detects when the status text grows past five characters.
		order.setOrderId(server.orders.get(server.orders.size() - 1).get("orderId").getAsString());
		Intent intent = new Intent(fill, MyOrderDetails.class);
		intent.putExtra("cn.dorteza.tour.myorder", order);
		intent.putExtra("cn.dorteza.tour.myorder.entity.position", 1);
		MyOrderDetails details = Robolectric.buildActivity(MyOrderDetails.class, intent).setup().get();
		TextView status = details.findViewById(R.id.order_status);
		waitFor(() -> status.getText().length() > 5);
		assertEquals("订单状态：未支付", status.getText().toString());
		assertEquals(View.VISIBLE, details.findViewById(R.id.btn_topay).getVisibility());
		assertEquals("蛇口海景公寓", text(details, R.id.hotel_info_name));

		tap(details.findViewById(R.id.btn_topay));
		Intent pay = shadowOf(details).getNextStartedActivity();
		// The pay intent carries a payform of 1.
		assertEquals(1, pay.getIntExtra("cn.dorteza.tour.payform", 0));

		// Tapping the help word starts AssistCenter, and tapping the back word finishes with a
		// result holding the loaded status and the position passed in.
		tapWord(details, "帮助");
		next(details, cn.dorteza.tour.ui.setting.AssistCenter.class);
		tapWord(details, "返回");
		assertEquals("未支付", shadowOf(details).getResultIntent().getStringExtra("myorder.status"));
		assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("myorder.entity.position", 0));
	}
}
