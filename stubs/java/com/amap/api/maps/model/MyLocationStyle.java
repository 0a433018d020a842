/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

	public MyLocationStyle a(a icon) {
		return this;
	}

	public MyLocationStyle a() {
		return this;
	}

	public MyLocationStyle b() {
		return this;
	}
}
