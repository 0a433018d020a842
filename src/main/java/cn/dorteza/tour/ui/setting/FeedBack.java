/*
 * Feedback form where the user enters feedback text plus an optional mobile number and email.
 * Submitting posts them to the feedback API with the member id, app type and app version name.
 * Feedback text is required and the network must be available, otherwise a toast is shown and
 * nothing is sent. A progress dialog opens before the post and is kept in progressDialog. The
 * response goes to FeedBackRequestCallback.
 */
package cn.dorteza.tour.ui.setting;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.ui.pay.dialog.DialogUtils;
import cn.dorteza.tour.utils.ApiUrls;
import cn.dorteza.tour.widget.TitleBar;

public class FeedBack extends BaseActivity{

	private LinearLayout rootLayout;
	EditText feedbackEdit,mobileEdit,emailEdit;
	private Button submitButton;	
	/**
	 * Stays null until a submit passes both checks; then it holds the dialog from
	 * DialogUtils.showProgress.
	 */
	ProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.feedback);
		
		activity = this;     
		
		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setRightVisible(false);  
		titleBar.show();
		titleBar.setTitle("意见反馈");	
		
		rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
		
		feedbackEdit = (EditText) findViewById(R.id.feedbackEdit);
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		emailEdit = (EditText) findViewById(R.id.emailEdit);
		
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		
		// Touches on the root layout go to FeedBackTouchListener, which holds this activity.
		rootLayout.setOnTouchListener(new FeedBackTouchListener(this));
	}
	
	void hideKeyboard(EditText e){
		// A null field leaves the keyboard as it is; otherwise the soft keyboard is hidden for the
		// window that holds the field.
		if(e != null){
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(e.getWindowToken(), 0);
		}	
	}
	
	// 关闭页面并播放退出动画
	void finshActivity(){
		finish();
		afterFinish();
	}

	// Empties the three input fields

	void clearInputs(){
		feedbackEdit.setText("");
		mobileEdit.setText("");
		emailEdit.setText("");
	}
	
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()){
		case R.id.submitButton:
			try {			
				String s = feedbackEdit.getText().toString().trim();

				// Whitespace-only input trims to empty (for example "   " becomes "") and is
				// rejected with a toast before the network check.
				if("".equals(s)) {
					Toast.makeText(FeedBack.this, R.string.alert_feedback, Toast.LENGTH_LONG).show();
					return;
				}
				if(isNetworkAvailable()){
					progressDialog = DialogUtils.showProgress(activity, "正在提交");
					
					HttpClient httpClient = new HttpClient();
					RequestParams params = new RequestParams();
					// Mobile and email are sent trimmed even when empty; only the feedback text is
					// required.
					params.put("memberId", YddStationApplicaotion.memberId);
					params.put("feedback", feedbackEdit.getText().toString().trim());
					params.put("mobile", mobileEdit.getText().toString().trim());
					params.put("email", emailEdit.getText().toString().trim());
					params.put("appType", ApiUrls.appId);
					PackageManager pm = this.getPackageManager();
		            // If the package lookup fails, the error is printed and the request is still
		            // sent, without a version parameter.
		            try {
		        		PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
		        		params.put("version", String.valueOf(packageInfo.versionName));
		        	} catch (Exception e) {
		        		e.printStackTrace();
		        	}					
					httpClient.post(ApiUrls.addFeedbackUrl, params, new FeedBackRequestCallback(this));
					
				}else{
					Toast.makeText(FeedBack.this, R.string.no_network, Toast.LENGTH_LONG).show();
				}	
			} catch (Exception e) {
				// Any exception in the submit path is printed and swallowed.
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts; it hides the keyboard for the feedback field, then
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			hideKeyboard(feedbackEdit);
			this.finish();
			afterFinish();			
		} 		
		return false;
	}
	
}
