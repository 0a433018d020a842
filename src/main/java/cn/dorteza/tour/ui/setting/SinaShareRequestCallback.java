/*
 * Logs the outcome of a Sina share request at debug level under tag TEST. On success it logs the
 * response text, on failure the exception and message, and onFinish does nothing.
 */
package cn.dorteza.tour.ui.setting;

import android.util.Log;

import cn.dorteza.tour.http.ApiCallback;

final class SinaShareRequestCallback extends ApiCallback<Object> {

	private SinaShareActivity sinaShareActivity;
	
	public SinaShareRequestCallback(SinaShareActivity sinaShareActivity) {
		this.sinaShareActivity = sinaShareActivity;
	}

	@Override
	protected void onSuccess(Object response) {
        Log.d("TEST",response.toString());
	}

	@Override
	protected void onFailure(Throwable e, String errorMessage) {
        Log.d("TEST",e.toString() + "\n" + errorMessage);
	}

	@Override
	protected void onFinish() {
	}

}
