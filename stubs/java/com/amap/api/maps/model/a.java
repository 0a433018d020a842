/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker icon. */
public class a {

	public final Bitmap bitmap;

	private a(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static a a(Bitmap bitmap) {
		return new a(bitmap);
	}

	/** The default marker icon. */
	public static a a() {
		return new a(null);
	}
}
