package cn.dorteza.tour.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    switch (paramView.getId())
    {
    case 2131427484: 
      this.userName.setText("");
      return;
    case 2131427485: 
    {
      String str = this.userName.getText().toString();
      if (TextUtils.isEmpty(str))
      {
        ToastUtils.showMessage(this.activity, "请输入手机号或邮箱");
        return;
      }
      if ((HtmlUtils.matchesNumber(str)) && (HtmlUtils.matchesPhone(str))) {
        return;
      }
      HttpClient localHttpClient = new HttpClient();
      RequestParams localRequestParams = new RequestParams();
      localRequestParams.put("emailOrMobile", str);
      localHttpClient.post(ApiUrls.forgetPasswordUrl, localRequestParams, new FindPasswordResultCallback(this));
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
    setContentView(2130903064);
    this.activity = this;
    TitleBar localTitleBar = TitleBar.getInstance(this.activity);
    localTitleBar.init();
    localTitleBar.setBackVisible(true);
    localTitleBar.setBackIcon(2130837510);
    localTitleBar.show();
    localTitleBar.setTitle("找回密码");
    localTitleBar.backButton.setOnClickListener(new FindPasswordAssistListener(this));
    this.userName = ((EditText)findViewById(2131427483));
    this.btnSubmit = ((Button)findViewById(2131427485));
    this.btnSubmit.setOnClickListener(this);
    this.ivClear = ((ImageView)findViewById(2131427484));
    this.ivClear.setOnClickListener(this);
    this.userName.addTextChangedListener(new FindPasswordTextWatcher(this));
  }
}
