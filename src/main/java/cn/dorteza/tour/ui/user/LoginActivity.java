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
  Intent mIntent;
  private boolean mIsOpenPwd = false;
  ProgressDialog progressDialog = null;
  ImageView userClose;
  private ImageView userPsdOpen;
  ImageView userPwdClose;
  
  private void bindTextWatcher(EditText paramEditText, String paramString)
  {
    paramEditText.addTextChangedListener(new LoginTextWatcher(this, paramString));
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if (paramInt2 == -1)
    {
      switch (paramInt1)
      {
      case 103: 
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, FillInOrderActivity.class);
        localIntent.putExtras(this.mIntent);
        localIntent.addFlags(268435456);
        startActivity(localIntent);
        overridePendingTransition(2130968576, 2130968577);
        finish();
        break;
      default: 
        break;
      }
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    Intent localIntent = new Intent();
    switch (paramView.getId())
    {
    default: 
      return;
    case 2131427380: 
      if (this.etUserName != null) {
        this.etUserName.setText("");
      }
      return;
    case 2131427384: 
      if (this.etUserPwd != null) {
        this.etUserPwd.setText("");
      }
      return;
    case 2131427588: 
      if (!this.mIsOpenPwd)
      {
        this.mIsOpenPwd = (true ^ this.mIsOpenPwd);
        this.userPsdOpen.setImageResource(2130837622);
        this.etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        return;
      }
      this.mIsOpenPwd = (true ^ this.mIsOpenPwd);
      this.userPsdOpen.setImageResource(17170445);
      this.etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
      return;
    case 2131427589: 
      localIntent.setClass(this.activity, FindPasswordActivity.class);
      startActivity(localIntent);
      overridePendingTransition(2130968576, 2130968577);
      return;
    case 2131427590: 
    {
      String str1 = this.etUserName.getText().toString();
      String str2 = this.etUserPwd.getText().toString();
      if (TextUtils.isEmpty(str1))
      {
        ToastUtils.showMessage(this.activity, "请填写账号信息");
        return;
      }
      if (TextUtils.isEmpty(str2))
      {
        ToastUtils.showMessage(this.activity, "请填写密码");
        return;
      }
      HttpClient localHttpClient = new HttpClient();
      RequestParams localRequestParams = new RequestParams();
      localRequestParams.put("loginname", str1);
      try
      {
        localRequestParams.put("loginpassword", HashUtils.digestToHex(str2, "UTF-8"));
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        localNoSuchAlgorithmException.printStackTrace();
      }
      localHttpClient.post(ApiUrls.loginUrl, localRequestParams, new LoginResultCallback(this));
      return;
    }
    case 2131427591: 
      localIntent.setClass(this.activity, RegisterActivity.class);
      startActivityForResult(localIntent, 103);
      overridePendingTransition(2130968576, 2130968577);
      return;
    case 2131427592: 
      localIntent.setClass(this.activity, FillInOrderActivity.class);
      localIntent.putExtras(this.mIntent);
      localIntent.addFlags(268435456);
      startActivity(localIntent);
      overridePendingTransition(2130968576, 2130968577);
      finish();
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903077);
    this.activity = this;
    this.mIntent = getIntent();
    TitleBar localTitleBar = TitleBar.getInstance(this.activity);
    localTitleBar.init();
    localTitleBar.setBackVisible(false);
    localTitleBar.show();
    localTitleBar.setTitle(getResources().getString(2131034270));
    this.etUserName = ((EditText)findViewById(2131427586));
    this.etUserPwd = ((EditText)findViewById(2131427587));
    this.userPsdOpen = ((ImageView)findViewById(2131427588));
    this.editForgotView = ((TextView)findViewById(2131427589));
    this.editFragSkip = ((TextView)findViewById(2131427592));
    this.btnLogin = ((Button)findViewById(2131427590));
    this.btnRegister = ((Button)findViewById(2131427591));
    this.userClose = ((ImageView)findViewById(2131427380));
    this.userClose.setOnClickListener(this);
    this.userPwdClose = ((ImageView)findViewById(2131427384));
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
