/*
 * Robolectric tests that drive the account screens: the user-centre tab of MainActivity, the
 * login, register, find-password and change-password activities, the cash account and the coupon
 * list. Each test types into fields, clicks views, and then reads toasts, view text or the intents
 * the screen started. The @Before clears the static YddStationApplicaotion.memberId, so every test
 * begins logged out. Tests that need a member set the id before building the activity, because the
 * screens read it as they load. Server replies arrive asynchronously and are awaited with the
 * inherited waitFor; checks made before any request are asserted straight after the click.
 */
package cn.dorteza.tour.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.model.CashAccountItemEntity;
import cn.dorteza.tour.ui.setting.AssistCenter;
import cn.dorteza.tour.ui.station.FillInOrderActivity;
import cn.dorteza.tour.ui.station.NearByHotelActivity;
import cn.dorteza.tour.ui.user.CashAccount;
import cn.dorteza.tour.ui.user.ChangePsdActivity;
import cn.dorteza.tour.ui.user.FindPasswordActivity;
import cn.dorteza.tour.ui.user.LoginActivity;
import cn.dorteza.tour.ui.user.MyDoDoTicket;
import cn.dorteza.tour.ui.user.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

	/**
	 * Runs before every test so that a member id left by an earlier login or registration cannot
	 * leak into the next test; the logout test expects the same empty value after logging out.
	 */
	@Before
	public void loggedOut() {
		YddStationApplicaotion.memberId = "";
	}

	/**
	 * Replaces the text of the EditText with that id. A view of another type throws
	 * ClassCastException, and an id missing from the current layout gives a NullPointerException.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Reads a TextView's current text as a plain String, so it can be compared with assertEquals.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Looks the view up by id and hands it to the inherited tap helper.
	 */
	static void click(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * setup() takes MainActivity through create, start and resume, and the click then switches to
	 * the user-centre tab. A test that wants a logged-in centre must set memberId before calling
	 * this.
	 */
	static MainActivity userCenterTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.tab_user_center);
		return main;
	}

	@Test
	public void userCentreLoginChecksFieldsAndSendsNothingWithTheBlankDigest() throws Exception {
		MainActivity main = userCenterTab();
		click(main, R.id.login_click_button);
		assertEquals("请填写账号信息", ShadowToast.getTextOfLatestToast());
		type(main, R.id.user_account_edittext, "13800138000");
		click(main, R.id.login_click_button);
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		type(main, R.id.user_password_edittext, "secret");
		click(main, R.id.login_click_button);
		// HashUtils' algorithm name is blank: the digest throws and no request goes out
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_click_button).getVisibility());
		assertEquals("", YddStationApplicaotion.memberId);
	}

	@Test
	public void loginBeforeBookingChecksFieldsAndGoesOnToTheOrder() {
		// LoginActivity passes the hotel name on; the assert that ends this test checks it arrives
		// unchanged in the order intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		intent.putExtra("cn.dorteza.tour.hotelname", "深圳湾青年旅舍");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		click(login, R.id.btn_login);
		assertEquals("请填写账号信息", ShadowToast.getTextOfLatestToast());
		type(login, R.id.account_edittext, "13800138000");
		click(login, R.id.btn_login);
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		// The go-order button needs no credentials: it starts FillInOrderActivity even though the
		// login fields failed their checks.
		click(login, R.id.btn_go_order);
		Intent order = shadowOf(login).getNextStartedActivity();
		assertEquals(FillInOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("深圳湾青年旅舍", order.getStringExtra("cn.dorteza.tour.hotelname"));
	}

	@Test
	public void accountSummaryAsksTheServerAndLogOutReturnsToLogin() throws Exception {
		// 2001 is a member the server answers for. The summary text holding its mobile number
		// comes back asynchronously, hence the wait before the exact comparison.
		YddStationApplicaotion.memberId = "2001";
		MainActivity main = userCenterTab();
		TextView info = main.findViewById(R.id.user_info);
		waitFor(() -> info.getText().toString().contains("13800138000"));
		assertEquals("用户名：13800138000", info.getText().toString());

		// getNextStartedActivity removes the intent it returns, so each assert sees only the
		// activity started by the click just before it.
		click(main, R.id.cash_account_item);
		assertEquals(CashAccount.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.ticket_item);
		assertEquals(MyDoDoTicket.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.change_password_item);
		assertEquals(ChangePsdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.distance_item);
		// Item 1 of the distance dialog must become a 5000-metre radius extra on the
		// NearByHotelActivity intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent near = shadowOf(main).getNextStartedActivity();
		assertEquals(NearByHotelActivity.class.getName(), near.getComponent().getClassName());
		assertEquals(5000, near.getIntExtra("cn.dorteza.tour.distance", 0));

		// Logging out must empty memberId and bring the login button back on the same activity.
		click(main, R.id.logout_click_button);
		assertEquals("", YddStationApplicaotion.memberId);
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_click_button).getVisibility());
	}

	@Test
	public void registeringAMobileLogsTheMemberInAndTheCentreShowsIt() throws Exception {
		MainActivity main = userCenterTab();
		click(main, R.id.register_click_button);
		// The register screen is started for a result, so its intent is taken from the for-result
		// queue and the activity is built from it by hand.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		// Checks run in order: the account must be a valid email or mobile number first, then the
		// two passwords must match.
		type(register, R.id.account_edit, "not-an-account");
		click(register, R.id.submit_button);
		assertEquals("输入的不是合法的邮箱或手机号", ShadowToast.getTextOfLatestToast());
		type(register, R.id.account_edit, "13912345678");
		type(register, R.id.password_edit, "abc123");
		type(register, R.id.acconfir_edit, "abc124");
		click(register, R.id.submit_button);
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.acconfir_edit, "abc123");
		// the account and password go over HTTPS: meanwhile plain HTTP reaches no server
		withProxyDown("http.proxyPort", () -> {
			click(register, R.id.submit_button);
			waitFor(register::isFinishing);
		});
		// RESULT_OK together with a non-empty memberId shows that registering also logged the
		// member in. The result is then handed to MainActivity by hand with request code 103, and
		// the centre must show the new number.
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		String memberId = YddStationApplicaotion.memberId;
		main.onActivityResult(103, Activity.RESULT_OK, null);
		assertEquals("用户名：13912345678", text(main, R.id.user_info));
		assertTrue(!memberId.isEmpty());

		// the same account cannot register twice
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A second registration of the same number is refused by the server. The toast comes back
		// asynchronously, so the test waits for that exact text.
		type(again, R.id.account_edit, "13912345678");
		type(again, R.id.password_edit, "abc123");
		type(again, R.id.acconfir_edit, "abc123");
		click(again, R.id.submit_button);
		waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该账号已注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findPasswordRefusesAnUnknownAccountAndClosesForAKnownOne() throws Exception {
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		// The help word on the title bar must open AssistCenter before the form is used.
		tapWord(find, "帮助");
		next(find, AssistCenter.class);
		// An empty field is refused locally. 13700000000 is unknown to the server and gets the
		// not-found toast; the example email is a known account, so the activity finishes and
		// shows the success toast.
		click(find, R.id.btn_submit);
		assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
		type(find, R.id.user_mobile_or_email, "13700000000");
		click(find, R.id.btn_submit);
		waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
		type(find, R.id.user_mobile_or_email, "guest@example.com");
		click(find, R.id.btn_submit);
		waitFor(find::isFinishing);
		assertEquals("找回成功，请注意查收邮件或手机信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordChecksItsFields() {
		// Each click stops at the first failing check, in the order old password, new password,
		// confirmation, match, and new differing from old. The toasts are read right after each
		// click with no wait.
		YddStationApplicaotion.memberId = "2001";
		ChangePsdActivity change = Robolectric.buildActivity(ChangePsdActivity.class).setup().get();
		click(change, R.id.btn_submit_change);
		assertEquals("请输入原来的密码", ShadowToast.getTextOfLatestToast());
		type(change, R.id.old_psd_edittext, "secret");
		click(change, R.id.btn_submit_change);
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		type(change, R.id.new_psd_edittext, "secret");
		click(change, R.id.btn_submit_change);
		assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
		type(change, R.id.re_password_edittext, "secret2");
		click(change, R.id.btn_submit_change);
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(change, R.id.re_password_edittext, "secret");
		click(change, R.id.btn_submit_change);
		assertEquals("新密码不能和旧密码相同", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cashAccountListsRebatesWithTheBalanceAndStopsAtTheTotal() throws Exception {
		// Member 2001 has a balance of 126 and 12 rebate rows. The first page shows 10, the first
		// onLoadMore adds the last 2, and a second onLoadMore must leave 12 because paging stops
		// at the total.
		YddStationApplicaotion.memberId = "2001";
		CashAccount account = Robolectric.buildActivity(CashAccount.class).setup().get();
		android.widget.ListView list = account.findViewById(R.id.cash_account_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals("账户余额：  ￥126", text(account, R.id.cash_account_textview));
		tapWord(account, "帮助");
		next(account, AssistCenter.class);
		assertEquals(10, count(list));
		account.onLoadMore();
		waitFor(() -> count(list) == 12);
		account.onLoadMore();
		waitFor(() -> count(list) > 12);
		assertEquals(12, count(list));

		// Member 2999 has no rebates, so the empty-state layout is shown in place of the list.
		YddStationApplicaotion.memberId = "2999";
		CashAccount empty = Robolectric.buildActivity(CashAccount.class).setup().get();
		waitFor(() -> empty.findViewById(R.id.no_cash_account_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.no_cash_account_layout).getVisibility());
	}

	/**
	 * Shared by the cash-account and coupon tests. It counts only items that are a
	 * CashAccountItemEntity or a MyDoDoTicketItemEntity, so any other adapter item is not counted.
	 * The loop re-checks the adapter each pass, so a list with no adapter yet gives 0.
	 */
	static int count(android.widget.ListView list) {
		int rows = 0;
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows += list.getAdapter().getItem(i) instanceof CashAccountItemEntity
					|| list.getAdapter().getItem(i) instanceof cn.dorteza.tour.model.MyDoDoTicketItemEntity ? 1 : 0;
		}
		return rows;
	}

	@Test
	public void bindingCouponsAnswersEachErrorCodeAndListsTheBoundOne() throws Exception {
		YddStationApplicaotion.memberId = "2001";
		MyDoDoTicket tickets = Robolectric.buildActivity(MyDoDoTicket.class).setup().get();
		waitFor(() -> tickets.findViewById(R.id.no_dodo_ticket_layout).getVisibility() == View.VISIBLE);
		// Each pair is a code and its expected toast: an expired code, an unknown code, then a
		// valid one. The valid code goes last because binding it is what makes the refreshed list
		// hold exactly one coupon.
		String[][] cases = { { "D1002", "充值失败，优惠券已过期" }, { "X9", "充值失败，优惠券不存在" }, { "D1001", "充值成功" } };
		for (String[] c : cases) {
			type(tickets, R.id.ticket_edittext, c[0]);
			click(tickets, R.id.recharge_dodo_ticket_btn);
			waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		android.widget.ListView list = tickets.findViewById(R.id.mydodo_ticket_listview);
		// onRefresh reloads from the server; the list must then hold the one coupon just bound.
		tickets.onRefresh();
		waitFor(() -> count(list) == 1);
		assertEquals(1, count(list));

		// 2999 is not a member the server knows, so binding even a valid code gives the
		// user-not-found toast.
		YddStationApplicaotion.memberId = "2999";
		MyDoDoTicket stranger = Robolectric.buildActivity(MyDoDoTicket.class).setup().get();
		type(stranger, R.id.ticket_edittext, "D1001");
		click(stranger, R.id.recharge_dodo_ticket_btn);
		waitFor(() -> "充值失败，用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("充值失败，用户不存在", ShadowToast.getTextOfLatestToast());
		tapWord(stranger, "帮助");
		next(stranger, AssistCenter.class);
		// Tapping the confirm word on the title bar finishes the coupon screen.
		tapWord(stranger, "确定");
		assertTrue(stranger.isFinishing());
	}
}
