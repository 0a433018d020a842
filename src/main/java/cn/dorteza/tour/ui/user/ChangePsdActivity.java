package cn.dorteza.tour.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.HashUtils;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

import java.security.NoSuchAlgorithmException;

public class ChangePsdActivity
  extends BaseActivity
{
  private Button btnSubmit;
  private EditText compFormPsd;
  private EditText etNewPsd;
  private EditText etOldPsd;
  ImageView imgCompPsd;
  ImageView imgNewPsd;
  ImageView imgOldPsd;
  ProgressDialog progressDialog = null;
  
  private void bindTextWatcher(EditText paramEditText, String paramString)
  {
    paramEditText.addTextChangedListener(new ChangePsdTextWatcher(this, paramString));
  }
  
  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    switch (paramView.getId())
    {
    case 2131427380: 
      if (this.etOldPsd != null) {
        this.etOldPsd.setText("");
      }
      return;
    case 2131427384: 
      if (this.etNewPsd != null) {
        this.etNewPsd.setText("");
      }
      return;
    case 2131427388: 
      if (this.compFormPsd != null) {
        this.compFormPsd.setText("");
      }
      return;
    case 2131427389: 
    {
      String str1 = this.etOldPsd.getText().toString();
      String str2 = this.etNewPsd.getText().toString();
      String str3 = this.compFormPsd.getText().toString();
      if (TextUtils.isEmpty(str1))
      {
        ToastUtils.showMessage(this.activity, "请输入原来的密码");
        return;
      }
      if (TextUtils.isEmpty(str2))
      {
        ToastUtils.showMessage(this.activity, "请输入新密码");
        return;
      }
      if (TextUtils.isEmpty(str3))
      {
        ToastUtils.showMessage(this.activity, "请输入确认密码");
        return;
      }
      if (!str3.equals(str2))
      {
        ToastUtils.showMessage(this.activity, "两次输入密码不一致");
        return;
      }
      if (str2.equals(str1))
      {
        ToastUtils.showMessage(this.activity, "新密码不能和旧密码相同");
        return;
      }
      HttpClient localHttpClient = new HttpClient();
      RequestParams localRequestParams = new RequestParams();
      localRequestParams.put("memberId", YddStationApplicaotion.memberId);
      try
      {
        localRequestParams.put("oldPassword", HashUtils.digestToHex(str1, "UTF-8"));
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        localNoSuchAlgorithmException.printStackTrace();
      }
      localRequestParams.put("newPassword", str2);
      localHttpClient.post(ApiUrls.modifyPasswordUrl, localRequestParams, new ChangePsdResultCallback(this));
      return;
    }
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903052);
    this.activity = this;
    TitleBar localTitleBar = TitleBar.getInstance(this.activity);
    localTitleBar.init();
    localTitleBar.setBackVisible(false);
    localTitleBar.show();
    localTitleBar.setTitle("修改密码");
    this.etOldPsd = ((EditText)findViewById(2131427379));
    this.etNewPsd = ((EditText)findViewById(2131427383));
    this.compFormPsd = ((EditText)findViewById(2131427387));
    this.btnSubmit = ((Button)findViewById(2131427389));
    this.btnSubmit.setOnClickListener(this);
    this.imgOldPsd = ((ImageView)findViewById(2131427380));
    this.imgOldPsd.setOnClickListener(this);
    this.imgNewPsd = ((ImageView)findViewById(2131427384));
    this.imgNewPsd.setOnClickListener(this);
    this.imgCompPsd = ((ImageView)findViewById(2131427388));
    this.imgCompPsd.setOnClickListener(this);
    bindTextWatcher(this.etOldPsd, "1");
    bindTextWatcher(this.etNewPsd, "2");
    bindTextWatcher(this.compFormPsd, "3");
  }
}
