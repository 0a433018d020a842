/*
 * Lets the user edit a Tencent Weibo message and post it with an image; the initial text depends
 * on the share flag in the launching intent. Tapping share loads saved credentials. If the token
 * or open key is missing, it registers TencentShareAuthListener and starts SSO auth; otherwise it
 * shows the spinning loader and posts on a TencentShareTask thread. If auth falls back to the
 * Authorize screen, onActivityResult posts directly with freshly loaded credentials. Both post
 * paths pass this activity as the HttpCallback, so onResult closes the screen and shows a success
 * toast.
 */
package cn.dorteza.tour.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.model.HotelEntity;
import cn.dorteza.tour.widget.TitleBar;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class TencentShareActivity extends BaseActivity implements HttpCallback{

	/**
	 * The same model is reused across taps, and fillAccount overwrites its fields from saved
	 * preferences on every share press.
	 */
	private AccountModel accountModel = new AccountModel(); // 帐号授权信息
	EditText contentEditText;
	int shareFlag;	//分享标记。0：只分享客户端，1：分享客户端下载地址、酒店信息
	HotelEntity hotel;
	
    // 分享View
    private RelativeLayout shareButton;
    /**
     * The title bar instance also holds the loading layout and the two images that showLoading
     * spins.
     */
    private TitleBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tencent_share);
        // context must be set before TitleBar.getInstance reads it.
        context = this;
        loadingView = TitleBar.getInstance(context);
        loadingView.init();
        loadingView.setBackVisible(false);
        loadingView.setRightVisible(false);
        loadingView.setTitle("腾讯微博分享");
        
        contentEditText = (EditText) findViewById(R.id.message_edit);
        shareButton = (RelativeLayout) findViewById(R.id.btn_weibo_share);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        shareButton.setOnClickListener(this);
        
        try {
        	// A missing extra defaults to 0, the generic app share.
        	shareFlag = getIntent().getIntExtra("cn.dorteza.tour.shareflag", 0 );
        	if(shareFlag == 1){
        		// If the hotel extra is absent, hotel.getName throws and the catch logs it. The
        		// edit box then stays empty and no focus is requested.
        		hotel = (HotelEntity) getIntent().getSerializableExtra("cn.dorteza.tour.hoteldetail");
                String hotelName_ = hotel.getName();
                String hotelAddr_ = hotel.getAddress();
                contentEditText.setText("我在 @旅行家 的旅行驿站移动应用上发现位于 \""+hotelAddr_+ "\" 的  \""+hotelName_+"\" 很赞，有空大家快来看看吧～   http://www.tourapp.example/hotel/"+hotel.getHotelId());
        	}else{
        		contentEditText.setText(getResources().getString(R.string.share_content));
        	}
			// An exception above skips this line, so focus is requested only after the text was
			// set.
			contentEditText.requestFocus();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	/**
     * 从本地读取已保存的授权账号信息填充到 accountModel_
     */
    private  AccountModel fillAccount(AccountModel accountModel_) {
        // Each value comes from the SDK's shared-preference store, and
        // TencentShareAuthListener.onAuthPassed writes most of these keys. The passed model is
        // filled in place and returned.
        accountModel_.setAccessToken(Util.getSharePersistent(this, "ACCESS_TOKEN"));
        // EXPIRES_IN is parsed only when present and non-empty, because Long.valueOf throws on an
        // empty string; otherwise the model keeps its previous expiry.
        if (!"".equals(Util.getSharePersistent(this, "EXPIRES_IN")) && Util.getSharePersistent(this, "EXPIRES_IN") != null) {
        	accountModel_.setExpiresIn(Long.valueOf(Util.getSharePersistent(this, "EXPIRES_IN")));
        }
        accountModel_.setOpenID( Util.getSharePersistent(this, "OPEN_ID"));
        accountModel_.setOpenKey(Util.getSharePersistent(this, "OPEN_KEY"));
        accountModel_.setRefreshToken(Util.getSharePersistent(this, "REFRESH_TOKEN"));
        accountModel_.setName(Util.getSharePersistent(this, "NAME"));
        accountModel_.setNike(Util.getSharePersistent(this, "NICK"));
        return accountModel_;
    }
     
	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the share button is handled here.
		super.onClick(v);
       	 switch (v.getId()) {
         case R.id.btn_weibo_share:
    		 // Without a network connection nothing is loaded, and a network error toast is shown
    		 // instead.
    		 if(isNetworkAvailable()){
    			 AccountModel account = fillAccount(accountModel);
    			 // Auth is needed when either the access token or the open key is null or empty.
    			 if("".equals(account.getAccessToken()) || account.getAccessToken() ==null || "".equals(account.getOpenKey()) || account.getOpenKey() ==null){
    				// A non-numeric APP_KEY value makes Long.valueOf throw a NumberFormatException
    				// here.
    				long app_id =  Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
    				String app_Sec = Util.getConfig().getProperty("APP_KEY_SEC");
    				// On success the listener only saves credentials, so the post happens on a
    				// later tap, when the saved token and key lead to the else branch.
    				AuthHelper.register(this.getApplicationContext(), app_id, app_Sec, new TencentShareAuthListener(TencentShareActivity.this));
    				com.tencent.weibo.sdk.android.component.sso.AuthHelper.auth(TencentShareActivity.this, "");
    			 }else{
    				// The spinner is not hidden here; the screen closes when onResult runs.
    				showLoading();
    				// Posting runs off the UI thread, and the task reads contentEditText,
    				// shareFlag and hotel from this activity.
    				new Thread(new TencentShareTask(TencentShareActivity.this, account)).start();
    			 }
    		 }else{
    			 Toast.makeText(this, R.string.system_network_error, Toast.LENGTH_LONG).show();
    		 }
         break;
		}
	}



    /**
     * 授权完成后的回调，读取已保存的授权信息并分享
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 matches the one TencentShareAuthListener uses for the Authorize screen.
		// resultCode and data are not checked, so posting is tried whenever that screen returns.
		if (requestCode == 2){ // 未安装微博客户端或版本不匹配时，由 Authorize 页面授权后返回
		    try {
		    	showLoading();
		    	// A fresh AccountModel is filled here instead of accountModel, reading whatever
		    	// credentials are saved in preferences at this point.
		    	WeiboAPI weiboAPI = new WeiboAPI(fillAccount(new AccountModel()));
		        String content;
		        // Text longer than 140 characters is cut to its first 138 plus two dots, giving
		        // exactly 140; for example, 150 characters become 138 + "..".
		        if(contentEditText.getText().toString().length() > 140 ){
		            content =  contentEditText.getText().toString().substring(0, 138) + ".." ;
		        }else{
		            content = contentEditText.getText().toString();
		        }
		        // Flag 0 posts the fixed image URL; any other flag value posts the hotel's large
		        // cover image, which needs hotel to be set.
		        if(shareFlag == 0){
				    // This call is made directly on the UI thread rather than through
				    // TencentShareTask, with this activity as the HttpCallback.
				    weiboAPI.addPicUrl(TencentShareActivity.this, content, null, 0, 0, 
				        		"http://img2.tourapp.example/files/cms/20130917012742.jpg", 0, 0, TencentShareActivity.this, null, 0 );
		        }else{
				    weiboAPI.addPicUrl(TencentShareActivity.this, content, null, 0, 0, 
				        		hotel.getLargeCoverSrc(), 0, 0, TencentShareActivity.this, null, 0 );		        	
		        }
		    } catch (Exception  e) {
		        e.printStackTrace();
		    } 
		}
	} 
    
    private void showLoading(){
        // Shows the title bar's loading layout and spins two images in opposite directions.
        loadingView.loadingLayout.setVisibility(View.VISIBLE);
        // Each rotation turns 720 degrees, two full turns, about the image centre over 2000 ms. A
        // repeat count of -1 (Animation.INFINITE) makes it repeat forever.
        RotateAnimation rotateAnimation_ = new RotateAnimation(0,720f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation_.setDuration(2000);
        rotateAnimation_.setRepeatCount(-1);
        loadingView.loadingOuterImage.startAnimation(rotateAnimation_);
        RotateAnimation rotateAnimation2_ = new RotateAnimation(0,-720f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation2_.setDuration(2000);
        rotateAnimation2_.setRepeatCount(-1);
        loadingView.loadingInnerImage.startAnimation(rotateAnimation2_);
     }

	@Override
	public void onResult(Object object) {
		// Called with the post result; the screen closes and a success toast is shown whatever the
		// object holds.
		finish();
		 Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen and runs afterFinish; repeats from a
		// held key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
				finish();
				afterFinish();
				return false;
				}
				// Both branches return false, so no key event is reported as consumed here.
				return false;
	}
}
