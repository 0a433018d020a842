/*
 * Stand-in for the AMap location SDK (not the real library): the listener that receives positions.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
