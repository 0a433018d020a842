/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls.
 */
package com.amap.api.maps.model;

/** Camera position builder. */
public class b {

	private LatLng target;

	private float zoom;

	private float tilt;

	private float bearing;

	public b a(LatLng target) {
		this.target = target;
		return this;
	}

	public b a(float zoom) {
		this.zoom = zoom;
		return this;
	}

	public b b(float bearing) {
		this.bearing = bearing;
		return this;
	}

	public b c(float tilt) {
		this.tilt = tilt;
		return this;
	}

	public CameraPosition a() {
		return new CameraPosition(target, zoom, tilt, bearing);
	}
}
