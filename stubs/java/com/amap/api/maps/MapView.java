/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls. It draws
 * no map; it keeps markers and camera moves and makes the callbacks the app waits for.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/** A view that draws nothing and holds one map. */
public class MapView extends View {

	private final a map = new a();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public a a() {
		return map;
	}

	public void a(Bundle savedInstanceState) {
	}

	public void b() {
	}

	public void b(Bundle outState) {
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}
}
