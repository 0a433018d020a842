/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls. It draws
 * no map; it keeps markers and camera moves and makes the callbacks the app waits for.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A camera change. */
public class n {

	public final CameraPosition position;

	n(CameraPosition position) {
		this.position = position;
	}
}
