/*
 * Personal-center view that holds both a logged-in page and a login form under a shared header,
 * showing one at a time. On construction it picks the page from YddStationApplicaotion.memberId.
 * It fills in user details from saved preferences or, when they are missing, fetches them through
 * UserInfoCallback. Taps open account screens, open the distance dialog handled by
 * DistanceSelectListener, or log out; the login button posts a hashed password with LoginCallback.
 * Package-private fields let those classes switch pages and write searchDistance, and every screen
 * change casts the context to Activity.
 */
package cn.dorteza.tour.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.ui.setting.BindWeiboActivity;
import cn.dorteza.tour.ui.user.CashAccount;
import cn.dorteza.tour.ui.user.ChangePsdActivity;
import cn.dorteza.tour.ui.user.FindPasswordActivity;
import cn.dorteza.tour.ui.user.MyDoDoTicket;
import cn.dorteza.tour.ui.user.RegisterActivity;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.HashUtils;
import cn.dorteza.tour.utils.StringUtils;
import cn.dorteza.tour.utils.ToastUtils;

import java.security.NoSuchAlgorithmException;

/**
 *个人中心页面
 *
 */
public class UserCenter extends LinearLayout implements View.OnClickListener {
	ProgressDialog progressDialog = null;
	/**
	 * DistanceSelectListener writes this before it launches the nearby-hotel screen; it starts at
	 * 0.
	 */
	int searchDistance;
	
	private Button logoutButton;
	
	private RelativeLayout distanceItem;//查看附近
	
	private RelativeLayout bindWeiboItem;//绑定微博
	
	private RelativeLayout changePasswordItem;//修改密码
	
	EditText passwordInput;//密码
	
	private ImageView togglePasswordIcon;//查看密码图标
	
	private RelativeLayout ticketItem;
	
	private Button loginButton;//登录
	
	private Button registerButton;//注册
	
	private TextView findPasswordText;//找回密码
	
	private RelativeLayout cashAccountItem;//现金账户
	
	View loggedInView;//登录状态下个人中心页面
	
	TextView userInfoText; //显示用户信息
	
	ImageView clearPasswordIcon;
	View loginView;//未登录页面
	View headerView;
	/**
	 * Tracks whether the password is currently shown as plain text; each tap on the toggle icon
	 * flips it.
	 */
	private boolean passwordVisible = false;
	private EditText accountInput;//账户信息
	
	public UserCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public UserCenter(Context context) {
		super(context);
		initViews();
	}

	ImageView clearAccountIcon;
	private void initViews() {
		
		setOrientation(VERTICAL);
		
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.common_header, null);
		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		headerView.findViewById(R.id.user_nav).setVisibility(View.GONE);
		headerView.findViewById(R.id.search_nav).setVisibility(View.GONE);
		
		TextView titleTextView = (TextView) headerView.findViewById(R.id.titile);
		// The title starts as the personal-center name and is replaced below by the login title
		// when no member is logged in.
		titleTextView.setText("个人中心");
		
		// Both pages are added and stay attached, and only their visibility changes. Every later
		// switch must therefore hide one page and show the other.
		loggedInView = LayoutInflater.from(getContext()).inflate(R.layout.user_center_content, null);
		addView(loggedInView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		userInfoText = (TextView)loggedInView.findViewById(R.id.user_info);
		
		cashAccountItem = (RelativeLayout) loggedInView.findViewById(R.id.cash_account_item);
		cashAccountItem.setOnClickListener(this);
		
		ticketItem = (RelativeLayout) loggedInView.findViewById(R.id.ticket_item);
		ticketItem.setOnClickListener(this);
		
		distanceItem = (RelativeLayout) loggedInView.findViewById(R.id.distance_item);
		distanceItem.setOnClickListener(this);
		
		changePasswordItem = (RelativeLayout) loggedInView.findViewById(R.id.change_password_item);
		changePasswordItem.setOnClickListener(this);
		
		bindWeiboItem = (RelativeLayout) loggedInView.findViewById(R.id.bind_weibo_item);
		bindWeiboItem.setOnClickListener(this);
		
		logoutButton = (Button)loggedInView.findViewById(R.id.logout_click_button);
		logoutButton.setOnClickListener(this);
		
		loginView = LayoutInflater.from(getContext()).inflate(R.layout.auth_login, null);
		addView(loginView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		accountInput = (EditText) loginView.findViewById(R.id.user_account_edittext);
		
		passwordInput = (EditText) loginView.findViewById(R.id.user_password_edittext);
		
		togglePasswordIcon = (ImageView) loginView.findViewById(R.id.toggle_password);
		
		findPasswordText = (TextView) loginView.findViewById(R.id.find_password_text);
		
		loginButton = (Button) loginView.findViewById(R.id.login_click_button);
		
		registerButton = (Button) loginView.findViewById(R.id.register_click_button);
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		findPasswordText.setOnClickListener(this);
		togglePasswordIcon.setOnClickListener(this);
		
		// These lookups search this whole view, so they must follow addView(loginView). Run
		// earlier, they would return null and setting the listener would throw.
		clearAccountIcon = (ImageView)findViewById(R.id.clear_user_account);
		clearAccountIcon.setOnClickListener(this);
		
		clearPasswordIcon = (ImageView)findViewById(R.id.clear_user_password);
		clearPasswordIcon.setOnClickListener(this);
		
		// isEmpty treats both null and "" as logged out, which matches logout setting memberId to
		// "".
		if(TextUtils.isEmpty(YddStationApplicaotion.memberId)){
			loggedInView.setVisibility(View.GONE);
			((TextView) headerView.findViewById(R.id.titile)).setText("登录");
			
		} else {
			loginView.setVisibility(View.GONE);
			
			String userName = AppPrefs.getUserName(getContext());
			String userEmail = AppPrefs.getUserEmail(getContext());
			
			// If either the saved name or email is missing, the details are requested by member
			// id. UserInfoCallback fills the page and saves them when the reply arrives.
			if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userEmail)){
				String memberId = YddStationApplicaotion.memberId;
				HttpClient client = new HttpClient();
				RequestParams params = new RequestParams();
				params.put("memberId", memberId);
				client.post(ApiUrls.getSimpleUserUrl, params, new UserInfoCallback(this));
			} else {
				// When StringUtils.isNumberBegin(userName) holds, only the name is shown;
				// otherwise a second line with the email is added.
				if(StringUtils.isNumberBegin(userName))
					userInfoText.setText("用户名：" + userName);
				else
					userInfoText.setText("用户名：" + userName + "\n邮\t 箱：" + userEmail);
			}
		}		
				
		// ClearButtonTextWatcher receives "1" for the account field and "2" for the password
		// field.
		addTextWatcher(accountInput, "1");
		addTextWatcher(passwordInput, "2");
	}
	
	
	private void addTextWatcher(EditText et, String type) {
		et.addTextChangedListener(new ClearButtonTextWatcher(this, type));
	}
	
	//隐藏软键盘
	static void hideSoftInput(UserCenter center, EditText et) {
		// A null field is ignored. Otherwise the keyboard is hidden for that field's window, which
		// requires the context to be an Activity.
		if(et != null) {
			((InputMethodManager) ((Activity) center.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(et.getWindowToken(), 0);
		}
	}
	
	
	/**
	 * Switches to the logged-in page and rebuilds the user line from the saved preferences, so
	 * those must be written before this is called.
	 */
	public final void refreshUserInfo(){
		loginView.setVisibility(View.GONE);
		loggedInView.setVisibility(View.VISIBLE);
		
		String userName = AppPrefs.getUserName(getContext());
		String userEmail = AppPrefs.getUserEmail(getContext());
		
		if(StringUtils.isNumberBegin(userName))
			userInfoText.setText("用户名：" + userName);
		else
			userInfoText.setText("用户名：" + userName + "\n邮\t 箱：" + userEmail);
		
	}


	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		// One Intent is shared by all the branches; each branch sets its own target class.
		Intent intent = new Intent();
		
		switch (view.getId()) {
		case R.id.cash_account_item:
			// Only this item checks for a logged-in member; with a null or empty memberId the tap
			// does nothing.
			if(YddStationApplicaotion.memberId != null && !"".equals(YddStationApplicaotion.memberId)) {
				intent.setClass(getContext(), CashAccount.class);
				getContext().startActivity(intent);
				
				((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
			break;
			
		case R.id.ticket_item:
			intent.setClass(getContext(), MyDoDoTicket.class);
			getContext().startActivity(intent);
			
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
			
		case R.id.distance_item:
			// The dialog rows come from R.array.distance_select. Their order must match the
			// indexes that DistanceSelectListener maps to distances.
			String[] dialogList = getResources().getStringArray(R.array.distance_select);

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle("请选择");
			builder.setItems(dialogList, new DistanceSelectListener(this));
			builder.create().show();
			break;
			
		case R.id.change_password_item:
			intent.setClass(getContext(), ChangePsdActivity.class);
			getContext().startActivity(intent);
			
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
			
		case R.id.bind_weibo_item:
			intent.setClass(getContext(), BindWeiboActivity.class);
			getContext().startActivity(intent);
			
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
			
		case R.id.logout_click_button:
			// Clears the in-memory id to "" and the saved id, name and email to null, then shows
			// the login form under the login title.
			YddStationApplicaotion.memberId = "";
			AppPrefs.setMemberId(getContext(), null);
			AppPrefs.setUserName(getContext(), null);
			AppPrefs.setUserEmail(getContext(), null);
			
			loggedInView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.titile)).setText("登录");
			break;
			
		case R.id.find_password_text:
			intent.setClass(getContext(), FindPasswordActivity.class);
			getContext().startActivity(intent);
			
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
			
		case R.id.login_click_button:
			try {
				String loginName = accountInput.getText().toString();
				String loginPassword = passwordInput.getText().toString();
				// The account is checked before the password, so when both are empty only the
				// account prompt appears.
				if(TextUtils.isEmpty(loginName))  {
					ToastUtils.showMessage(getContext(), "请填写账号信息");
				} else if(TextUtils.isEmpty(loginPassword)) {
					ToastUtils.showMessage(getContext(), "请填写密码");
				} else {
					HttpClient client = new HttpClient();
					RequestParams params = new RequestParams();
					
					params.put("loginname", loginName);
					// Only the hex digest from HashUtils is sent, never the typed password. If the
					// algorithm is unavailable, the exception is printed and no request is made.
					String digestPassword = HashUtils.digestToHex(loginPassword, "UTF-8");
					
					params.put("loginpassword", digestPassword);
					
					String url = ApiUrls.loginUrl;
					// LoginCallback handles the reply; this method does not switch pages itself.
					client.post(url, params, new LoginCallback(this));
				}
			}catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.register_click_button:
			// Started for a result with request code 103 through the host activity, so the result
			// goes to that activity's onActivityResult, not to this view.
			intent.setClass(getContext(), RegisterActivity.class);
			

			((Activity)getContext()).startActivityForResult(intent, 103);
			
			((Activity)getContext()).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
			
		case R.id.toggle_password:
			
			// Showing the password uses HideReturnsTransformationMethod with the visible icon.
			// Hiding it masks the text again with PasswordTransformationMethod and sets the icon
			// to transparent.
			if(!passwordVisible) {
				passwordVisible = !passwordVisible;
				togglePasswordIcon.setImageResource(R.drawable.password_visible);
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				passwordVisible = !passwordVisible;
				togglePasswordIcon.setImageResource(android.R.color.transparent);
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
			
		case R.id.clear_user_account:
			if(accountInput != null) accountInput.setText("");
			break;
			
		case R.id.clear_user_password:
			if(passwordInput != null) passwordInput.setText("");
			break;

		default:
			break;
		}
		
	}
}
