/*
 * Registration screen. It collects an account, a password and its confirmation, validates them
 * locally on submit, then posts the account to the registration-check URL through a
 * RegisterResultCallback that receives the account and the confirmed password. A
 * RegisterTextWatcher toggles each field's clear icon, and clicking an icon empties its field. The
 * static helpers take the activity explicitly: one hides the keyboard for a field, and the other
 * posts the account, password and app id to the registration URL with a RegisterCallback.
 */
package cn.dorteza.tour.ui.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
    /**
     * 登录帐号编辑框
     */
    EditText accountEdit;
    /**
     * 登录密码编辑框
     */
    private EditText passwordEdit;
    /**
     * 登录密码确认编辑框
     */
    private EditText confirmEdit;
    /**
     * 确定按钮
     */
    private Button submitButton;
    /**
     * 清除用户名按钮
     */
    ImageView accountClear;
    /**
     * 清除密码按钮
     */
    ImageView passwordClear;
    /**
     * 清除密码确认按钮
     */
    ImageView confirmClear;
    /**
     * 进度显示框
     */
    ProgressDialog progressDialog = null;

    /**
     * Sets up the title bar with the back button shown and the right item hidden. It routes the
     * submit button and the three clear icons to this activity's onClick and attaches a watcher to
     * each field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_accountbinding);
        // Must be assigned before TitleBar.getInstance below receives it, and before any toast in onClick
        // uses it.
        activity = this;
        TitleBar titleBar = TitleBar.getInstance(activity);
        titleBar.init();
        titleBar.setBackVisible(true);
        titleBar.setRightVisible(false);
        titleBar.show();
        titleBar.setTitle(getResources().getString(R.string.account_regedit));
        accountEdit = (EditText) findViewById(R.id.account_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        confirmEdit = (EditText) findViewById(R.id.acconfir_edit);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        accountClear = (ImageView) findViewById(R.id.account_clear);
        accountClear.setOnClickListener(this);
        passwordClear = (ImageView) findViewById(R.id.password_clear);
        passwordClear.setOnClickListener(this);
        confirmClear = (ImageView) findViewById(R.id.confirm_clear);
        confirmClear.setOnClickListener(this);
        // 添加输入框输入监听
        addInputWatcher(accountEdit, "1");
        addInputWatcher(passwordEdit, "2");
        addInputWatcher(confirmEdit, "3");
    }

    private void addInputWatcher(EditText editText, String viewType) {
        // A new watcher is created for each field; its type string is how it picks the clear icon
        // to toggle.
        editText.addTextChangedListener(new RegisterTextWatcher(RegisterActivity.this, viewType));
    }

    /**
     * 隐藏软键盘
     */
    static void hideSoftInput(RegisterActivity activity, EditText editText) {
        // A null field is ignored; otherwise the keyboard is hidden using that field's window
        // token.
        if (editText != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 提交注册信息
     */
    static void register(RegisterActivity activity, String account, String password) {
        // Sends emailOrMobile, password and appType, taken from ApiUrls.appId; the response goes
        // to a RegisterCallback bound to the given activity.
        HttpClient httpClient = new HttpClient();
        RequestParams entity = new RequestParams();
        entity.put("emailOrMobile", account);
        entity.put("password", password);
        entity.put("appType", ApiUrls.appId);
        httpClient.post(ApiUrls.registerUrl, entity, new RegisterCallback(activity));
    }

    @Override
    public void onClick(View v) {
        // The base activity's onClick runs first for every click, before the ids below are
        // matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.account_clear:// 清除登录账号
                if (accountEdit != null) {
                    accountEdit.setText("");
                }
                break;
            case R.id.password_clear:// 清除登录密码
                if (passwordEdit != null) {
                    passwordEdit.setText("");
                }
                break;
            case R.id.confirm_clear:// 清除确认密码
                if (confirmEdit != null) {
                    confirmEdit.setText("");
                }
                break;
            case R.id.submit_button:// 确定
                // The checks run in a fixed order, and only the first failure is toasted. Example:
                // password "abc12" with the same confirmation passes both emptiness checks and
                // fails the length check with the six-character message.
                String account = accountEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String confir = confirmEdit.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showMessage(activity, "请输入登录名");
                } else if (!HtmlUtils.matchesNumber(account) && !HtmlUtils.matchesPhone(account)) {
                    ToastUtils.showMessage(activity, "输入的不是合法的邮箱或手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMessage(activity, "请输入密码");
                } else if (TextUtils.isEmpty(confir)) {
                    ToastUtils.showMessage(activity, "请输入确认密码");
                } else if (password.length() < 6) {
                    ToastUtils.showMessage(activity, "密码长度不小于六位");
                } else if (!password.equals(confir)) {
                    ToastUtils.showMessage(activity, "两次输入密码不一致");
                } else if (HtmlUtils.matchesNumber(account) || HtmlUtils.matchesPhone(account)) {// 注册
                    HttpClient httpClient = new HttpClient();
                    RequestParams entity = new RequestParams();
                    entity.put("emailOrMobile", account);
                    httpClient.post(ApiUrls.registerCheckUrl, entity, new RegisterResultCallback(this, account, confir));
                }
                break;
            default:
                break;
        }
    }
}
