/*
 * Lets a signed-in member change their password through three fields, each with a clear icon. On
 * submit the fields are checked in order, then posted to the modify-password endpoint, and
 * ChangePsdResultCallback handles the reply. Each field gets a ChangePsdTextWatcher tagged "1",
 * "2" or "3", so one watcher class can tell the old, new and confirmation fields apart. This
 * activity is the click handler for the submit button and all three clear icons, registered in
 * onCreate.
 */
package cn.dorteza.tour.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorteza.tour.R;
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
  
  /**
   * Each watcher receives this activity together with the tag of the field it watches.
   */
  private void bindTextWatcher(EditText editText, String viewType)
  {
    editText.addTextChangedListener(new ChangePsdTextWatcher(this, viewType));
  }
  
  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    switch (view.getId())
    {
    case R.id.clear_imageview01: 
      if (this.etOldPsd != null) {
        this.etOldPsd.setText("");
      }
      return;
    case R.id.clear_imageview02: 
      if (this.etNewPsd != null) {
        this.etNewPsd.setText("");
      }
      return;
    case R.id.clear_imageview03: 
      if (this.compFormPsd != null) {
        this.compFormPsd.setText("");
      }
      return;
    case R.id.btn_submit_change: 
    {
      String oldPassword = this.etOldPsd.getText().toString();
      String newPassword = this.etNewPsd.getText().toString();
      String confirmPassword = this.compFormPsd.getText().toString();
      // The checks stop at the first failure and show a toast. Old, new and confirm must all be
      // non-empty, confirm must equal new, and new must differ from old. For example, old "a", new
      // "b", confirm "b" passes and is posted, while new "a" would be rejected.
      if (TextUtils.isEmpty(oldPassword))
      {
        ToastUtils.showMessage(this.activity, "请输入原来的密码");
        return;
      }
      if (TextUtils.isEmpty(newPassword))
      {
        ToastUtils.showMessage(this.activity, "请输入新密码");
        return;
      }
      if (TextUtils.isEmpty(confirmPassword))
      {
        ToastUtils.showMessage(this.activity, "请输入确认密码");
        return;
      }
      if (!confirmPassword.equals(newPassword))
      {
        ToastUtils.showMessage(this.activity, "两次输入密码不一致");
        return;
      }
      if (newPassword.equals(oldPassword))
      {
        ToastUtils.showMessage(this.activity, "新密码不能和旧密码相同");
        return;
      }
      HttpClient httpClient = new HttpClient();
      RequestParams params = new RequestParams();
      params.put("memberId", YddStationApplicaotion.memberId);
      try
      {
        // The old password is sent as the hex digest produced by HashUtils, not as the typed text.
        params.put("oldPassword", HashUtils.digestToHex(oldPassword, "UTF-8"));
      }
      catch (NoSuchAlgorithmException e)
      {
        e.printStackTrace();
      }
      params.put("newPassword", newPassword);
      httpClient.post(ApiUrls.modifyPasswordUrl, params, new ChangePsdResultCallback(this));
      return;
    }
    default: 
      return;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.change_psd);
    // activity must be set before the title bar and the toast calls in onClick use this.activity.
    this.activity = this;
    TitleBar titleBar = TitleBar.getInstance(this.activity);
    titleBar.init();
    titleBar.setBackVisible(false);
    titleBar.show();
    titleBar.setTitle("修改密码");
    this.etOldPsd = ((EditText)findViewById(R.id.old_psd_edittext));
    this.etNewPsd = ((EditText)findViewById(R.id.new_psd_edittext));
    this.compFormPsd = ((EditText)findViewById(R.id.re_password_edittext));
    this.btnSubmit = ((Button)findViewById(R.id.btn_submit_change));
    this.btnSubmit.setOnClickListener(this);
    this.imgOldPsd = ((ImageView)findViewById(R.id.clear_imageview01));
    this.imgOldPsd.setOnClickListener(this);
    this.imgNewPsd = ((ImageView)findViewById(R.id.clear_imageview02));
    this.imgNewPsd.setOnClickListener(this);
    this.imgCompPsd = ((ImageView)findViewById(R.id.clear_imageview03));
    this.imgCompPsd.setOnClickListener(this);
    bindTextWatcher(this.etOldPsd, "1");
    bindTextWatcher(this.etNewPsd, "2");
    bindTextWatcher(this.compFormPsd, "3");
  }
}
