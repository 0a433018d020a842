/*
 * Signs a member in with an account name and a hashed password, and links to password recovery,
 * registration and a skip path that goes straight to order filling. The intent that opened this
 * screen is kept in mIntent, so its extras can be forwarded to FillInOrderActivity. This happens
 * both when the user skips and when registration returns RESULT_OK for request code 103. All
 * buttons and icons share onClick, LoginTextWatcher instances tagged "1" and "2" watch the two
 * fields, and LoginResultCallback handles the login reply.
 */
package cn.dorteza.tour.ui.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.ui.station.FillInOrderActivity;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.HashUtils;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

import java.security.NoSuchAlgorithmException;

public class LoginActivity
  extends BaseActivity
{
  private Button btnLogin;
  private Button btnRegister;
  private TextView editForgotView;
  private TextView editFragSkip;
  private EditText etUserName;
  private EditText etUserPwd;
  /**
   * Launch intent saved in onCreate; its extras are copied onto the order-filling intent, so it
   * must be set before any click or result arrives.
   */
  Intent mIntent;
  /**
   * True while the password is shown as plain text; the is_show icon toggles it.
   */
  private boolean mIsOpenPwd = false;
  ProgressDialog progressDialog = null;
  ImageView userClose;
  private ImageView userPsdOpen;
  ImageView userPwdClose;
  
  private void bindTextWatcher(EditText editText, String viewType)
  {
    editText.addTextChangedListener(new LoginTextWatcher(this, viewType));
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are handled. Code 103 matches the request code used to start
    // RegisterActivity, so a completed registration continues to order filling and this screen
    // closes.
    if (resultCode == RESULT_OK)
    {
      switch (requestCode)
      {
      case 103: 
        Intent intent = new Intent();
        intent.setClass(this.activity, FillInOrderActivity.class);
        intent.putExtras(this.mIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
        break;
      default: 
        break;
      }
    }
  }
  
  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    // Created for every click, but only the navigation cases give it a target class.
    Intent intent = new Intent();
    switch (view.getId())
    {
    default: 
      return;
    case R.id.clear_imageview01: 
      if (this.etUserName != null) {
        this.etUserName.setText("");
      }
      return;
    case R.id.clear_imageview02: 
      if (this.etUserPwd != null) {
        this.etUserPwd.setText("");
      }
      return;
    case R.id.is_show: 
      // Switches between showing and masking the password; the icon changes between
      // show_password_bg_y and transparent to match the state.
      if (!this.mIsOpenPwd)
      {
        this.mIsOpenPwd = !this.mIsOpenPwd;
        this.userPsdOpen.setImageResource(R.drawable.show_password_bg_y);
        this.etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        return;
      }
      this.mIsOpenPwd = !this.mIsOpenPwd;
      this.userPsdOpen.setImageResource(android.R.color.transparent);
      this.etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
      return;
    case R.id.forget_password: 
      intent.setClass(this.activity, FindPasswordActivity.class);
      startActivity(intent);
      overridePendingTransition(R.anim.left_in, R.anim.left_out);
      return;
    case R.id.btn_login: 
    {
      String userName = this.etUserName.getText().toString();
      String password = this.etUserPwd.getText().toString();
      if (TextUtils.isEmpty(userName))
      {
        ToastUtils.showMessage(this.activity, "请填写账号信息");
        return;
      }
      if (TextUtils.isEmpty(password))
      {
        ToastUtils.showMessage(this.activity, "请填写密码");
        return;
      }
      HttpClient httpClient = new HttpClient();
      RequestParams params = new RequestParams();
      params.put("loginname", userName);
      try
      {
        // The password is sent as HashUtils' hex digest, not as the typed text.
        params.put("loginpassword", HashUtils.digestToHex(password, "UTF-8"));
      }
      catch (NoSuchAlgorithmException e)
      {
        e.printStackTrace();
      }
      httpClient.post(ApiUrls.loginUrl, params, new LoginResultCallback(this));
      return;
    }
    case R.id.btn_register: 
      intent.setClass(this.activity, RegisterActivity.class);
      // Started for a result so that onActivityResult can pick up a successful registration
      // through request code 103.
      startActivityForResult(intent, 103);
      overridePendingTransition(R.anim.left_in, R.anim.left_out);
      return;
    case R.id.btn_go_order: 
      intent.setClass(this.activity, FillInOrderActivity.class);
      intent.putExtras(this.mIntent);
      // Same forwarding as the registration path: the original extras, the new-task flag and the
      // slide animation. This screen then finishes, so pressing back does not return to login.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      overridePendingTransition(R.anim.left_in, R.anim.left_out);
      finish();
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login);
    // activity must be set before the title bar and the click handlers use it.
    this.activity = this;
    this.mIntent = getIntent();
    TitleBar titleBar = TitleBar.getInstance(this.activity);
    titleBar.init();
    titleBar.setBackVisible(false);
    titleBar.show();
    titleBar.setTitle(getResources().getString(R.string.login_text));
    this.etUserName = ((EditText)findViewById(R.id.account_edittext));
    this.etUserPwd = ((EditText)findViewById(R.id.password_edittext));
    this.userPsdOpen = ((ImageView)findViewById(R.id.is_show));
    this.editForgotView = ((TextView)findViewById(R.id.forget_password));
    this.editFragSkip = ((TextView)findViewById(R.id.btn_go_order));
    this.btnLogin = ((Button)findViewById(R.id.btn_login));
    this.btnRegister = ((Button)findViewById(R.id.btn_register));
    this.userClose = ((ImageView)findViewById(R.id.clear_imageview01));
    this.userClose.setOnClickListener(this);
    this.userPwdClose = ((ImageView)findViewById(R.id.clear_imageview02));
    this.userPwdClose.setOnClickListener(this);
    this.btnLogin.setOnClickListener(this);
    this.btnRegister.setOnClickListener(this);
    this.editForgotView.setOnClickListener(this);
    this.userPsdOpen.setOnClickListener(this);
    this.editFragSkip.setOnClickListener(this);
    bindTextWatcher(this.etUserName, "1");
    bindTextWatcher(this.etUserPwd, "2");
  }
}
