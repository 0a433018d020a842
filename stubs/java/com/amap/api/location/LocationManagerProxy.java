/*
 * Stand-in for the AMap location SDK (not the real library). There is no device here: it reports
 * the position that the run gives it through setLocation, or null when it gives none, to each
 * listener that asks.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private static AMapLocation current;

	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy() {
	}

	/** The position this run reports; null reports none. */
	public static void setLocation(AMapLocation location) {
		current = location;
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * Reports one position, on the main looper, whatever provider, minTime and minDistance say.
	 * The position is the one set when the call is made, and it may be null. The SDK instead
	 * locates the device and keeps sending updates.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		listeners.add(listener);
		final AMapLocation location = current;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destory() {
		listeners.clear();
	}
}
