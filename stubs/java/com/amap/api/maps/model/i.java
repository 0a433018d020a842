/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls.
 */
package com.amap.api.maps.model;

/** A marker on the map. */
public class i {

	public final LatLng position;

	private final String title;

	private final String snippet;

	public final a icon;

	public i(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	/** The title. */
	public String d() {
		return title;
	}

	/** The snippet. */
	public String e() {
		return snippet;
	}
}
