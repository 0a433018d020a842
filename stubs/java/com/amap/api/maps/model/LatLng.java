/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls.
 */
package com.amap.api.maps.model;

public class LatLng {

	public final double latitude;

	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
