/*
 * Handles the two-item dialog for a bound Weibo account. Item 0 opens the Sina share screen, item
 * 1 unbinds the account, and any other index does nothing.
 */
package cn.dorteza.tour.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;

import cn.dorteza.tour.share.sinaweibo.AccessTokenKeeper;
import cn.dorteza.tour.utils.AppPrefs;

final class BindWeiboDialogListener implements DialogInterface.OnClickListener {
	
	private BindWeiboActivity activity;
	
	public BindWeiboDialogListener(BindWeiboActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		switch (which) {
		case 0:
			//分享到微博  
            intent.setClass(activity.context, SinaShareActivity.class);
            intent.putExtra("cn.dorteza.tour.shareflag", 0 );
            activity.startActivity(intent);
			break;
		case 1:
			//解除绑定
            AccessTokenKeeper.clear(activity.context);
            // The saved token and the uid are both cleared before updateBindStatus runs, so the
            // refresh reads the emptied values.
            AppPrefs.setWeiboUid(activity.context, "");
            activity.updateBindStatus();
			break;
		default:
			break;
		}
	}
	
}
