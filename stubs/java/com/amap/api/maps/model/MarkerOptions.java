/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls.
 */
package com.amap.api.maps.model;

public class MarkerOptions {

	LatLng position;

	String title;

	String snippet;

	a icon;

	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions a(a icon) {
		this.icon = icon;
		return this;
	}
}
