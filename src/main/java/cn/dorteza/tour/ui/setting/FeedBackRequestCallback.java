package cn.dorteza.tour.ui.setting;

import android.util.Log;
import android.widget.Toast;

import cn.dorteza.tour.R;
import cn.dorteza.tour.http.ApiCallback;

/**
 * Success and error take the same path, except for the toast. Each hides the keyboard, closes the
 * feedback screen and shows its toast, then dismisses the progress dialog only if one exists.
 */
final class FeedBackRequestCallback extends ApiCallback {

	FeedBack feedBack;
	
	public FeedBackRequestCallback(FeedBack feedBack) {
		this.feedBack = feedBack;
	}
	@Override
	public void onSuccess(Object object) {
		feedBack.hideKeyboard(feedBack.feedbackEdit);
		feedBack.finshActivity();	
		
		Toast.makeText(feedBack, "反馈成功", Toast.LENGTH_LONG).show();
		
		if (feedBack.progressDialog != null ) {
			feedBack.progressDialog.dismiss();
		}
		
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(Throwable e, String errorMsg) {
		feedBack.hideKeyboard(feedBack.feedbackEdit);
		feedBack.finshActivity();
		Log.e("user feedback ", "entering feedback page...");
		Toast.makeText(feedBack, R.string.main_network_error, Toast.LENGTH_LONG).show();
		
		if (feedBack.progressDialog != null ) {
			feedBack.progressDialog.dismiss();
		}
	}

}
