/*
 * Receives broadcasts; its onReceive takes no action on the given context or intent.
 */
package cn.dorteza.tour.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverDate extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
