/*
 * Screen for redeeming a coupon code against a phone number. On submit it hides the keyboard,
 * checks the network, the coupon, and that the phone is present and numeric. It then sends a GET
 * to hotel/sendCouponWithRegister and passes the response to CouponCodeCallback. showResultDialog
 * shows the outcome. It is static and takes the activity, storing the dialog in the activity's
 * dialog field. The back area returns to MainActivity.
 */
package cn.dorteza.tour.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.utils.ApiUrlBuilder;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.HtmlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName CouponCode
 * 
 */
public class CouponCode extends BaseActivity implements View.OnClickListener {

	private TextView tipText;

	EditText couponInput, phoneInput;

	private Button submitButton;

	Dialog dialog;

	private FrameLayout backLayout;

	RelativeLayout loadingView;

	/** Shows the result of the coupon request; an empty amount means the coupon does not exist. */
	static void showResultDialog(CouponCode activity, String amount) {
		// Each call creates a new dialog and overwrites the previous reference in the field.
		activity.dialog = new Dialog(activity);
		activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// The dialog cannot be dismissed by Back or by touching outside it, so only its close
		// image or its button can end it.
		activity.dialog.setCanceledOnTouchOutside(false);
		activity.dialog.setCancelable(false);
		activity.dialog.show();
		// The content is set after show, and the window width is then forced to the screen width
		// so the dialog spans the screen.
		activity.dialog.setContentView(R.layout.coupon_code_dialog);
		WindowManager.LayoutParams attributes = activity.dialog.getWindow()
				.getAttributes();
		attributes.width = YddStationApplicaotion.screenWidth;
		activity.dialog.getWindow().setAttributes(attributes);
		// A non-empty amount such as "50" produces "成功获取50元代金券". An empty amount shows the
		// not-found text instead.
		if (!"".equals(amount)) {
			((TextView) activity.dialog.findViewById(R.id.dialog_message))
					.setText("成功获取" + amount + "元代金券");
		} else {
			((TextView) activity.dialog.findViewById(R.id.dialog_message))
					.setText("优惠码不存在");
		}
		((ImageView) activity.dialog.findViewById(R.id.dialog_close))
				.setOnClickListener(new ClearCouponClickListener(activity,
						amount));
		Button button = (Button) activity.dialog
				.findViewById(R.id.dialog_button);
		// The button label follows the same empty-amount test, and the same
		// CouponDoneClickListener handles it in both cases.
		if (!"".equals(amount)) {
			button.setText("立即预定");
		} else {
			button.setText("确定");
		}
		button.setOnClickListener(new CouponDoneClickListener(activity,
				button));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_code_inputer);

		tipText = (TextView) findViewById(R.id.tipText);
		couponInput = (EditText) findViewById(R.id.coupon_code);

		phoneInput = (EditText) findViewById(R.id.phone_number);

		submitButton = (Button) findViewById(R.id.submit_coupon_code);
		submitButton.setOnClickListener(this);

		backLayout = (FrameLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);

		loadingView = (RelativeLayout) this.findViewById(R.id.loading_progress);

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.icon_smile);
		if (drawable != null) {
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			// "前往首页" takes indices 0 to 3. The span from 4 to 11 covers exactly the 7 characters
			// of "[smile]", so the icon is drawn in place of that placeholder.
			SpannableString spannable = new SpannableString("前往首页[smile]");
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
					4, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tipText.setText(spannable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The back area goes to MainActivity rather than back through the history, and it finishes
		// this screen.
		case R.id.back_layout:
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			finish();
			break;

		case R.id.submit_coupon_code:

			// The keyboard is hidden before any validation, so a failure toast shows up without
			// the keyboard covering it.
			if (null != couponInput) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(couponInput.getWindowToken(), 0);
			}

			String text = null;

			// Each failed check shows a toast and breaks out of the switch, so no request is sent.
			// The checks run in order: network, empty coupon, empty phone, then the phone format
			// from HtmlUtils.matchesNumber.
			if (!isNetworkAvailable()) {
				Toast.makeText(this, R.string.network_is_unavailable,
						Toast.LENGTH_LONG).show();
				break;
			}

			final String tel = phoneInput.getText().toString().trim();
			final String coupon = couponInput.getText().toString().trim();

			if ("".equals(coupon)) {
				text = "请输入优惠码";
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
				break;
			}

			if ("".equals(tel)) {
				text = "请输入手机号码";
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
				break;
			}

			if (!HtmlUtils.matchesNumber(tel)) {
				text = "请输入正确的手机号码";
				Toast.makeText(this, text, Toast.LENGTH_LONG).show();
				break;
			}

			// The loading view becomes visible only after every check has passed, just before the
			// request starts.
			loadingView.setVisibility(View.VISIBLE);

			HttpClient httpClient = new HttpClient();
			Map<String, String> params = new HashMap<String, String>();
			params.put("deviceUuid", getDeviceUuid());
			params.put("appType", ApiUrls.appId);
			params.put("mobile", tel);
			params.put("promoCode", coupon);
			// Values are taken after trimming, so "  abc " is sent as "abc". All four parameters
			// go to ApiUrlBuilder together with the endpoint path.
			String queryUrl = ApiUrlBuilder.buildApiUrl(params,
					"hotel/sendCouponWithRegister");

			Log.d("获取了优惠码", queryUrl);

			// The callback receives this activity, so it can reach the fields and the static
			// result dialog.
			httpClient.get(queryUrl, new CouponCodeCallback(this));

			break;

		default:
			break;
		}
	}

}
