/*
 * Drives the settings tab and the screens it opens: feedback, credit guarantee, rating, contact
 * and share, account binding, the two share screens and the help centre. Tests start from
 * settingsTab or build an activity directly, tap through the ServerTest helpers, and then read
 * toasts, started intents, the server's recorded feedback and the static state of b, SsoHandler
 * and WeiboAPI. That static state outlives a test, so reset clears it after each one. A sign-in
 * answer must be queued with SsoHandler.signIn before the tap that asks for it.
 */
package cn.dorteza.tour.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.share.sinaweibo.AccessTokenKeeper;
import cn.dorteza.tour.ui.Authorize;
import cn.dorteza.tour.ui.MainActivity;

import com.tencent.mm.sdk.openapi.b;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.sso.SsoHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends cn.dorteza.tour.ui.ServerTest {

	/**
	 * Runs after every test, because these flags and lists are static and would otherwise leak
	 * into the next test.
	 */
	@After
	public void reset() {
		b.setInstalled(false);
		b.sent.clear();
		SsoHandler.signIn(null);
		WeiboAPI.posted.clear();
	}

	/**
	 * Builds MainActivity with a default intent and switches to the settings tab, the starting
	 * point shared by several tests.
	 */
	static MainActivity settingsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.tab_setting));
		return main;
	}

	@Test
	public void feedbackNeedsTextReachesTheServerAndCloses() throws Exception {
		MainActivity main = settingsTab();
		tap(main.findViewById(R.id.feedback_item));
		FeedBack feedback = next(main, FeedBack.class);
		// A first tap with empty fields only shows the alert_feedback toast, and the activity
		// stays open.
		tap(feedback.findViewById(R.id.submitButton));
		assertEquals(feedback.getString(R.string.alert_feedback), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedbackEdit)).setText("房间很干净");
		((EditText) feedback.findViewById(R.id.mobileEdit)).setText("13800138000");
		tap(feedback.findViewById(R.id.submitButton));
		// Submission is asynchronous, so the test waits for the activity to finish before it reads
		// the toast and the server's first stored feedback.
		waitFor(feedback::isFinishing);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertEquals("房间很干净", server.feedback.get(0).get("feedback"));
		assertEquals("13800138000", server.feedback.get(0).get("mobile"));

		// a send that fails says so
		FeedBack failing = Robolectric.buildActivity(FeedBack.class).setup().get();
		((EditText) failing.findViewById(R.id.feedbackEdit)).setText("热水不够");
		// With the HTTPS proxy port pointing at nothing the send fails, and the last toast must
		// then be main_network_error.
		withProxyDown("https.proxyPort", () -> {
			tap(failing.findViewById(R.id.submitButton));
			waitFor(failing::isFinishing);
		});
		assertEquals(failing.getString(R.string.main_network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void creditGuaranteeOpensAndItsBackButtonCloses() {
		MainActivity main = settingsTab();
		tap(main.findViewById(R.id.credit_guarantee_item));
		CreditGuarantee page = next(main, CreditGuarantee.class);
		tap(page.findViewById(R.id.backBtn));
		assertTrue(page.isFinishing());
	}

	@Test
	public void rateOpensAMarketOnlyWhenOneAnswers() {
		MainActivity main = settingsTab();
		tap(main.findViewById(R.id.rate));
		// No activity resolves the market intent yet, so the tap starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + main.getPackageName()));
		android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "market.app";
		store.activityInfo.name = "Store";
		// Registering a resolver for the same market URI makes the second tap start it; the test
		// compares the data URI.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
		tap(main.findViewById(R.id.rate));
		assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void contactUsLinksWebsitePhoneAndShareDialog() {
		MainActivity main = settingsTab();
		tap(main.findViewById(R.id.contact_us_item));
		ContactUs contact = next(main, ContactUs.class);
		// Each layout starts its own intent: the website starts a view action and the phone starts
		// a tel: URI.
		tap(contact.findViewById(R.id.websiteLayout));
		assertEquals(Intent.ACTION_VIEW, shadowOf(contact).getNextStartedActivity().getAction());
		tap(contact.findViewById(R.id.phoneLayout));
		assertEquals("tel:4001234567", shadowOf(contact).getNextStartedActivity().getData().toString());
		// The share dialog is opened afresh before each choice; weiboShareLayout leads to
		// SinaShareActivity and qqShareLayout to TencentShareActivity.
		tap(contact.findViewById(R.id.shareLayout));
		tap(contact.shareDialog.findViewById(R.id.weiboShareLayout));
		assertEquals(SinaShareActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
		tap(contact.findViewById(R.id.shareLayout));
		tap(contact.shareDialog.findViewById(R.id.qqShareLayout));
		assertEquals(TencentShareActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wechatShareNeedsTheAppAndSendsTheChosenScene() {
		ContactUs contact = Robolectric.buildActivity(ContactUs.class).setup().get();
		tap(contact.findViewById(R.id.shareLayout));
		// With setInstalled(false), confirmShareLayout sends nothing and only shows a toast, which
		// is why the first entry of b.sent below comes from the later tap.
		tap(contact.shareDialog.findViewById(R.id.confirmShareLayout));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		b.setInstalled(true);
		tap(contact.findViewById(R.id.shareLayout));
		tap(contact.shareDialog.findViewById(R.id.cancelShareLayout));
		// cancelShareLayout makes the first send, with c_3 of 1, the app title and a non-empty
		// thumbnail; calling shareToWeixin(true) directly makes the second send, with c_3 of 0.
		com.tencent.mm.sdk.openapi.d moments = b.sent.get(0);
		assertEquals(1, moments.c_3);
		assertEquals("青旅通", moments.b.title);
		assertTrue(moments.b.thumbData.length > 0);
		contact.shareToWeixin(true);
		assertEquals(0, b.sent.get(1).c_3);
	}

	/**
	 * Builds an account bundle for SsoHandler.signIn; expires_in is a string count, and a negative
	 * value makes the answer count as expired.
	 */
	static Bundle weiboAccount(String expiresIn) {
		Bundle account = new Bundle();
		account.putString("access_token", "token-1");
		account.putString("expires_in", expiresIn);
		account.putString("uid", "42");
		return account;
	}

	@Test
	public void bindWeiboAsksSignInAndUnbindingClearsTokenAndUid() {
		BindWeiboActivity bind = Robolectric.buildActivity(BindWeiboActivity.class).setup().get();
		TextView status = bind.findViewById(R.id.bindWeiboStateTextView);
		assertEquals(bind.getString(R.string.bind_status_unbound), status.getText().toString());

		SsoHandler.signIn(weiboAccount("3600"));
		// The queued account answers the sign-in that the tap asks for, and updateBindStatus is
		// called by hand to refresh the label.
		tap(bind.findViewById(R.id.bindWeiboLayout));
		bind.updateBindStatus();
		assertEquals(bind.getString(R.string.bind_status_bound), status.getText().toString());

		tap(bind.findViewById(R.id.bindWeiboLayout));
		// Tapping while bound opens a choice dialog; item 1 unbinds, which resets the label and
		// leaves an empty stored token.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(bind.getString(R.string.bind_status_unbound), status.getText().toString());
		assertEquals("", AccessTokenKeeper.read(bind).getToken());
	}

	@Test
	public void sinaShareOfAHotelAuthorizesThenPosts() {
		HotelEntity hotel = new HotelEntity();
		hotel.setHotelId("sz001");
		hotel.setName("深圳湾青年旅舍");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinaShareActivity.class);
		// A shareflag of 1 with a hotel extra makes the content text include the hotel's name.
		intent.putExtra("cn.dorteza.tour.shareflag", 1);
		intent.putExtra("cn.dorteza.tour.hoteldetail", hotel);
		SinaShareActivity sina = Robolectric.buildActivity(SinaShareActivity.class, intent).setup().get();
		assertTrue(((TextView) sina.findViewById(R.id.contentEdit)).getText().toString().contains("深圳湾青年旅舍"));
		// nobody signed in: the sign-in is cancelled and nothing is shared
		tap(sina.findViewById(R.id.shareButton));
		assertEquals("取消绑定", ShadowToast.getTextOfLatestToast());
		// an expired answer is refused
		SsoHandler.signIn(weiboAccount("-10"));
		tap(sina.findViewById(R.id.shareButton));
		assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

		SsoHandler.signIn(weiboAccount("3600"));
		// Only a valid account posts: the screen finishes, and AccessTokenKeeper holds token-1
		// from the bundle.
		tap(sina.findViewById(R.id.shareButton));
		assertEquals("已分享到新浪微博", ShadowToast.getTextOfLatestToast());
		assertTrue(sina.isFinishing());
		Oauth2AccessToken token = AccessTokenKeeper.read(sina);
		assertEquals("token-1", token.getToken());
	}

	@Test
	public void tencentShareAuthorizesOnTheWebAndPostsCutTo140() throws Exception {
		TencentShareActivity share = Robolectric.buildActivity(TencentShareActivity.class).setup().get();
		((EditText) share.findViewById(R.id.message_edit)).setText("驿".repeat(150));
		// 150 characters are typed, and the share button first starts Authorize for a result
		// instead of posting.
		tap(share.findViewById(R.id.btn_weibo_share));
		Intent auth = shadowOf(share).getNextStartedActivityForResult().intent;
		assertEquals(Authorize.class.getName(), auth.getComponent().getClassName());
		Authorize authorize = Robolectric.buildActivity(Authorize.class, auth).setup().get();
		// the authorize page redirects back with the token
		android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) authorize
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// The WebView is the second child of the content view's first child; its client gets a
		// finished page whose fragment carries the token fields, and that makes Authorize finish.
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://localhost/#access_token=T1&expires_in=3600&openid=O1&openkey=K1&name=n&nick=m");
		assertTrue(authorize.isFinishing());

		// Request code 2 with RESULT_OK resumes the share, and the post then runs in the
		// background until the screen finishes.
		share.onActivityResult(2, Activity.RESULT_OK, null);
		waitFor(share::isFinishing);
		assertEquals(share.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		// The first tab-separated field of the recorded post is the text: 138 characters plus two
		// dots, so the 150 characters are cut to 140.
		String posted = WeiboAPI.posted.get(0).split("\t")[0];
		assertEquals("驿".repeat(138) + "..", posted);
	}

	@Test
	public void helpCentreHasEightEntries() {
		AssistCenter help = Robolectric.buildActivity(AssistCenter.class).setup().get();
		android.widget.ListView list = help.findViewById(R.id.assistCenterListView);
		// The adapter holds eight entries, the first titled whatis_titile, and tapping the back
		// word in the title bar closes the screen.
		assertEquals(8, list.getAdapter().getCount());
		assertEquals(help.getString(R.string.whatis_titile),
				((cn.dorteza.tour.model.AssistCenterEntity) list.getAdapter().getItem(0)).getHelpTitle());
		tapWord(help, "返回");
		assertTrue(help.isFinishing());
	}
}
