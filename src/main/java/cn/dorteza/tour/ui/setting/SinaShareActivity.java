/*
 * Weibo share screen that prefills an editable post, either about a hotel passed in the intent or
 * a general recommendation of the app. Tapping share with a missing or expired stored token starts
 * SSO authorization through SinaShareAuthListener, and onActivityResult passes results to that
 * handler. With a valid token it calls postStatus, shows a success toast and finishes. postStatus
 * shortens text over 140 characters and posts it to the Weibo status update endpoint, sending the
 * response to SinaShareRequestCallback.
 */
package cn.dorteza.tour.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.http.HttpClient;
import cn.dorteza.tour.http.RequestParams;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.share.sinaweibo.AccessTokenKeeper;
import cn.dorteza.tour.utils.ToastUtils;
import cn.dorteza.tour.widget.TitleBar;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

public class SinaShareActivity extends BaseActivity{

	private RelativeLayout shareButton;
	EditText contentEdit;
	
	private Weibo weibo;
	
	private SsoHandler ssoHandler;
	
	/**
	 * Set only when the share flag extra is 1.
	 */
	private HotelEntity hotel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.share);
		
		activity = this;     
		
		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setRightVisible(false);  
		titleBar.show();
		titleBar.setTitle("新浪微博分享");	
		
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		
		shareButton = (RelativeLayout) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);		
		
		try {
			weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.hostel-app.example/");
			
			//是否是酒店分享
			int i = getIntent().getIntExtra("cn.dorteza.tour.shareflag", 0);
	        // Flag 1 means a hotel share; a missing flag defaults to 0 and gives the general text.
	        if(i == 1) {
	        	//获取酒店
	        	hotel = (HotelEntity) getIntent().getSerializableExtra("cn.dorteza.tour.hoteldetail");
	        	// If the hotel extra is absent, getSerializableExtra returns null, this call
	        	// throws, and the catch leaves the edit box without prefilled text.
	        	String name = hotel.getName();
	        	String address = hotel.getAddress();
	    		
	        	contentEdit.setText("我在 @途乐 的青旅通移动应用上发现位于 \""+address+"\" 的  \""+name+"\" 很赞，有空大家快来看看吧～   "+ "http://www.hostel-app.example/hotel/" + hotel.getHotelId());
	        } else {
	        	contentEdit.setText("推荐途乐旅行网的青旅通移动应用，低价住宿齐聚一堂，免费客栈排队求抢，赶快来下载试一试看吧～ "+ "http://www.hostel-app.example/hotel/events/cellphone.html");
	        }
			// Focus goes to the edit box so the user can edit the text before sharing.
			contentEdit.requestFocus();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Results that arrive before any authorization was started here are ignored; exceptions
	    // from the callback are printed and swallowed.
	    if (ssoHandler != null) {
            try {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
	
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()){
		case R.id.shareButton:
			
			Oauth2AccessToken token = AccessTokenKeeper.read(activity);
			
			// Null, empty and expired tokens all lead to authorization; this path posts nothing.
			if(token==null || TextUtils.isEmpty(token.getToken()) || token.getExpiresTime() <= System.currentTimeMillis()){
		        ssoHandler = new SsoHandler(this, weibo);  
		        ssoHandler.authorize(new SinaShareAuthListener(this));     			
			} else{
				//token有效！
				String s = contentEdit.getText().toString();
				// postStatus only starts the request; the toast and finish below run without
				// waiting for its result.
				postStatus(s);		
				
				ToastUtils.showMessage(activity, "已分享到新浪微博");				
				this.finish();
			}
			break;		
		}
	}
	
	void postStatus(String text){
		int length = 140;
		String suffix = "...";
		
		// Null or empty text sends nothing.
		if(text==null || "".equals(text)) return;
		
		if(text.length() > length){
			// Keeps 140 - 3 - 1 = 136 characters and adds the suffix, so a 200-character text
			// becomes 139 characters; text of exactly 140 is left whole.
			text = text.substring(0, length-suffix.length()-1) + suffix;
		} 
		
		Oauth2AccessToken accessToken = AccessTokenKeeper.read(activity);
		// The token is read and checked again here, so a call without a valid token does nothing.
		if(accessToken!=null && !TextUtils.isEmpty(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()){
			HttpClient httpClient = new HttpClient();
			RequestParams params = new RequestParams();
			// Form fields sent: the app key as source, the access token, and the possibly
			// shortened text as status.
			params.put("source", "YOUR_WEIBO_APP_KEY");
			params.put("access_token", accessToken.getToken());
			params.put("status", text);			
			
			httpClient.post("https://api.weibo.com/2/statuses/update.json", params, new SinaShareRequestCallback(this));
		}   	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts; repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			afterFinish();			
		}
		
		return false;
	}
	
}
