/*
 * Contact page with rows that open the website in a browser, open a share dialog, or fill the
 * dialer with a service number. Each tap on the share row builds a new dialog. Its Weibo, QQ,
 * confirm and cancel rows go to listener classes that receive this activity. shareToWeixin builds
 * a WeChat web-page message with the app icon as thumbnail and sends it through wxApi, which
 * onCreate sets up with the app id. A text view shows the version name read from AppPrefs.
 */
package cn.dorteza.tour.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.app.BaseActivity;
import cn.dorteza.tour.app.YddStationApplicaotion;
import cn.dorteza.tour.utils.AppPrefs;
import cn.dorteza.tour.utils.HtmlUtils;
import cn.dorteza.tour.widget.TitleBar;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ContactUs extends BaseActivity{

	private RelativeLayout websiteLayout,shareLayout,phoneLayout;
	/**
	 * Created in onCreate and used by shareToWeixin, so sharing relies on onCreate having run.
	 */
	com.tencent.mm.sdk.openapi.b wxApi;
	
	/**
	 * Holds only the most recently built share dialog.
	 */
	Dialog shareDialog;
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contactus);
		
		// wxApi is created and given the app id before any row on this screen can be tapped.
		wxApi =  com.tencent.mm.sdk.openapi.e.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a("YOUR_WECHAT_APP_ID");
		
		activity = this;     
		
		TitleBar titleBar = TitleBar.getInstance(activity);
		titleBar.init();
		titleBar.setRightVisible(false);  
		titleBar.show();
		titleBar.setTitle("联系我们");	
		findViewById(R.id.backBtn).setOnClickListener(this);
		
		websiteLayout = (RelativeLayout) findViewById(R.id.websiteLayout);
		websiteLayout.setOnClickListener(this);		
		
		shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
		shareLayout.setOnClickListener(this);		
		
		phoneLayout = (RelativeLayout) findViewById(R.id.phoneLayout);
		phoneLayout.setOnClickListener(this);		
		
		versionText = (TextView) findViewById(R.id.versionText);
		versionText.setText(AppPrefs.getAppVersionName(activity));
	}
	
	// Shares the app's web page through WeChat: to a chat when toSession is true, else to the timeline
	void shareToWeixin(boolean toSession){
		// When wxApi.a() returns false, a toast is shown instead of sharing; the network check
		// comes next, and without a network nothing is sent either.
		if(wxApi.a()){
			if(isNetworkAvailable()){
				WXTextObject textObject = new WXTextObject();
				textObject.text = "来自青旅通";
				new WXMediaMessage().mediaObject = textObject;
				
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://www.hostel-app.example/hotel/events/cellphone.html";
				// The message wraps the web page; its title, description and thumbnail are set
				// below.
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = "青旅通";
				msg.description = "国内最大的旅游景点客栈-青旅通手机客户端，可预订全国各大景区30000家，经济型酒店、特色客栈、青年旅社、精品酒店、度假酒店、短租公寓等休闲旅游住宿产品。 ";
				// The launcher icon is decoded from resources and converted to PNG bytes by
				// HtmlUtils for the thumbnail.
				msg.thumbData = HtmlUtils.bitmapToPngBytes(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
				
				com.tencent.mm.sdk.openapi.d req = new com.tencent.mm.sdk.openapi.d();
				// Set to the current time in milliseconds as text, so requests made in different
				// milliseconds carry different values.
				req.a = "" + System.currentTimeMillis();
				req.b = msg;
				if(toSession){
					req.c_3 = 0;
				}else{
					req.c_3 = 1;
				}
				wxApi.a(req);
			}else{
				Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()){
		case R.id.backBtn:
			this.finish();				
			break;		
		case R.id.websiteLayout:
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.hostel-app.example/?utm_source=app&utm_medium=android&utm_campaign=contactUs")));
			break;
		case R.id.shareLayout:
    		// Builds an untitled dialog with a transparent window background.
    		shareDialog = new Dialog(ContactUs.this);  
    		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);      
    		shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  	
    		// The back key cancels the dialog; a touch outside it does not.
    		shareDialog.setCanceledOnTouchOutside(false);
    		shareDialog.setCancelable(true);  
    		shareDialog.show();       
    		// The layout is set after show(); the row lookups below depend on it, because
    		// findViewById on the dialog searches this layout.
    		shareDialog.setContentView(R.layout.sharedialog);

    		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
    		// Stretches the dialog to the screen width stored on the application class.
    		lp.width = YddStationApplicaotion.screenWidth;
    		shareDialog.getWindow().setAttributes(lp);  
    		
    		RelativeLayout weiboLayout = (RelativeLayout) shareDialog.findViewById(R.id.weiboShareLayout);
    		weiboLayout.setOnClickListener(new ContactUsSinaShareListener(ContactUs.this));
    		RelativeLayout confirmLayout = (RelativeLayout) shareDialog.findViewById(R.id.confirmShareLayout);
    		confirmLayout.setOnClickListener(new ContactUsConfirmListener(ContactUs.this));
    		RelativeLayout cancelLayout = (RelativeLayout) shareDialog.findViewById(R.id.cancelShareLayout);
    		cancelLayout.setOnClickListener(new ContactUsCancelListener(ContactUs.this));
    		RelativeLayout qqLayout = (RelativeLayout) shareDialog.findViewById(R.id.qqShareLayout);
    		qqLayout.setOnClickListener(new ContactUsTencentShareListener(ContactUs.this));
			break;		
		case R.id.phoneLayout:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			startActivity(new Intent("android.intent.action.DIAL",Uri.parse("tel:"+"4001234567")));
			break;		
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
			afterFinish();
		} 
		return false;
	}
}
