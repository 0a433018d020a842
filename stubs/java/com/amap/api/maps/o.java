/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls. It draws
 * no map; it keeps markers and camera moves and makes the callbacks the app waits for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Camera change factory. */
public class o {

	public static n a(CameraPosition position) {
		return new n(position);
	}
}
