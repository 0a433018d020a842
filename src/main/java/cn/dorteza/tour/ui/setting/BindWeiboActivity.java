/*
 * Shows whether the user's Weibo account is bound and lets them bind it. updateBindStatus runs
 * from onStart, so the label is refreshed each time the screen becomes visible again, including
 * after the authorization flow returns. Tapping the bind row starts SSO authorization through an
 * SsoHandler when the stored token is empty or expired. Otherwise it opens a dialog to change or
 * unbind the account. onActivityResult passes results to that handler so authorization can
 * complete.
 */
package cn.dorteza.tour.ui.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.share.sinaweibo.AccessTokenKeeper;
import cn.dorteza.tour.widget.TitleBar;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import org.apache.commons.lang.StringUtils;

public class BindWeiboActivity extends BaseActivity {

	RelativeLayout bindLayout;
	TextView bindStatusText;
	
	/**
	 * Null until the first tap on the bind row; onActivityResult checks for that.
	 */
	private SsoHandler ssoHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bindweibo);
		
		activity = this;     
		
		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setRightVisible(false);  
		titleBar.show();
		titleBar.setTitle(getResources().getString(R.string.bind_weibo));	
		
		bindLayout = (RelativeLayout) findViewById(R.id.bindWeiboLayout);
		bindLayout.setOnClickListener(this);
		
		bindStatusText = (TextView) findViewById(R.id.bindWeiboStateTextView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		updateBindStatus();		
	}

	/**
	 * A Weibo uid stored by AccessTokenKeeper counts as bound. Without one, a stored token also counts,
	 * but only if it is non-empty and its expiry is still after the current time in milliseconds.
	 */
	final void updateBindStatus(){
		if(AccessTokenKeeper.readUid(activity) != 0){
			bindStatusText.setText(getResources().getString(R.string.bind_status_bound));
		}else{
			Oauth2AccessToken accessToken = AccessTokenKeeper.read(activity);
			if(!StringUtils.isEmpty(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()){
				bindStatusText.setText(getResources().getString(R.string.bind_status_bound));
			}else{
				bindStatusText.setText(getResources().getString(R.string.bind_status_unbound));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Results that arrive before any authorization was started in this instance are ignored;
	    // exceptions from the callback are printed and swallowed.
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
		case R.id.bindWeiboLayout:			
			
			Oauth2AccessToken accessToken = AccessTokenKeeper.read(activity);
			// This is the same token test as updateBindStatus but without the uid check, so a
			// stored uid with an expired token still leads to a new authorization.
			if(StringUtils.isEmpty(accessToken.getToken()) || accessToken.getExpiresTime() <= System.currentTimeMillis()){
				Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.hostel-app.example/");
				// A new handler replaces any earlier one, so onActivityResult forwards to the most
				// recent authorization.
				ssoHandler = new SsoHandler(this, weibo);  
				ssoHandler.authorize(new BindWeiboAuthListener(this));

			}else{
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	    builder.setTitle("请选择");
        	    // Item 0 is change and item 1 is unbind; setItems gives BindWeiboDialogListener
        	    // the chosen index, and the listener also holds this activity.
        	    builder.setItems(new String[] {getResources().getString(R.string.change_weibo),getResources().getString(R.string.unbind_weibo)},
        	    		new BindWeiboDialogListener(this));
        	    AlertDialog dialog = builder.create();
        	    dialog.show();
			}
			
			break;			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here even on key repeat; every other key goes to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			afterFinish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}	
}
