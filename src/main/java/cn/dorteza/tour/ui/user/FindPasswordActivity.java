/*
 * Asks for a phone number or email and, on submit, posts it as emailOrMobile to the
 * forgot-password endpoint; FindPasswordResultCallback handles the reply. The clear icon and the
 * submit button send their clicks to onClick, and a FindPasswordTextWatcher watches the input
 * field. The title bar's back button is handled by FindPasswordAssistListener instead.
 */
package cn.dorteza.tour.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.utils.HtmlUtils;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

public class FindPasswordActivity
  extends BaseActivity
{
  private Button btnSubmit;
  ImageView ivClear;
  private EditText userName;
  
  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    switch (view.getId())
    {
    case R.id.clear_imageview: 
      // Clearing empties the field; the watcher added in onCreate sees this change like any other
      // edit.
      this.userName.setText("");
      return;
    case R.id.btn_submit: 
    {
      String str = this.userName.getText().toString();
      // Empty input stops here with a toast, and no request is sent.
      if (TextUtils.isEmpty(str))
      {
        ToastUtils.showMessage(this.activity, "请输入手机号或邮箱");
        return;
      }
      if ((HtmlUtils.matchesNumber(str)) && (HtmlUtils.matchesPhone(str))) {
        return;
      }
      HttpClient httpClient = new HttpClient();
      RequestParams params = new RequestParams();
      params.put("emailOrMobile", str);
      httpClient.post(ApiUrls.forgetPasswordUrl, params, new FindPasswordResultCallback(this));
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
    setContentView(R.layout.find_password);
    // activity is set first because the title bar and the toast in onClick both read it.
    this.activity = this;
    TitleBar titleBar = TitleBar.getInstance(this.activity);
    titleBar.init();
    titleBar.setBackVisible(true);
    titleBar.setBackIcon(R.drawable.assist_icon);
    titleBar.show();
    titleBar.setTitle("找回密码");
    titleBar.backButton.setOnClickListener(new FindPasswordAssistListener(this));
    this.userName = ((EditText)findViewById(R.id.user_mobile_or_email));
    this.btnSubmit = ((Button)findViewById(R.id.btn_submit));
    this.btnSubmit.setOnClickListener(this);
    this.ivClear = ((ImageView)findViewById(R.id.clear_imageview));
    this.ivClear.setOnClickListener(this);
    this.userName.addTextChangedListener(new FindPasswordTextWatcher(this));
  }
}
