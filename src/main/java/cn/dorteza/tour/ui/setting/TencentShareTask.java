/*
 * Posts the share text and an image to Tencent Weibo on a background thread, using the credentials
 * it is given and the activity as the HttpCallback. It reads the text, flag and hotel from
 * TencentShareActivity only when run.
 */
package cn.dorteza.tour.ui.setting;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.model.AccountModel;

final class TencentShareTask implements Runnable {

	private AccountModel account;
	private TencentShareActivity tencentShareActivity;
	
	public TencentShareTask(TencentShareActivity activity, AccountModel account) {
		super();
		this.tencentShareActivity = activity;
		this.account = account;
	}

	@Override
	public void run() {
        WeiboAPI weiboAPI = new WeiboAPI(account );
        String content;
        // This uses the same 140-character limit as onActivityResult: longer text keeps 138
        // characters and gains two dots.
        if(tencentShareActivity.contentEditText.getText().toString().length() > 140 ){
            content =  tencentShareActivity.contentEditText.getText().toString().substring(0, 138) + ".." ;
        }else{
            content = tencentShareActivity.contentEditText.getText().toString();
        }
        // Only flag 1 uses the hotel cover image, so hotel must be set; any other value posts the
        // fixed image URL.
        if(tencentShareActivity.shareFlag == 1){
		    weiboAPI.addPicUrl(tencentShareActivity, content, null, 0, 0, 
		    		tencentShareActivity.hotel.getLargeCoverSrc(), 0, 0, tencentShareActivity, null, 0 );
        }else{
		    weiboAPI.addPicUrl(tencentShareActivity, content, null, 0, 0, 
		    		"http://img2.tourapp.example/files/cms/20130917012742.jpg", 0, 0, tencentShareActivity, null, 0 );		        	
        }
	}
}
