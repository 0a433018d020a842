/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls. It draws
 * no map; it keeps markers and camera moves and makes the callbacks the app waits for.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/** The map: markers, camera and listeners. */
public class a {

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<com.amap.api.maps.model.i> markers = new ArrayList<com.amap.api.maps.model.i>();

	private CameraPosition camera;

	private c infoWindowAdapter;

	private e infoWindowClickListener;

	/** Adds a marker with the options' current values. */
	public com.amap.api.maps.model.i a(MarkerOptions options) {
		com.amap.api.maps.model.i marker = new com.amap.api.maps.model.i(options);
		markers.add(marker);
		return marker;
	}

	/** Clears every marker. */
	public void a() {
		markers.clear();
	}

	public List<com.amap.api.maps.model.i> getMarkers() {
		return markers;
	}

	public void a(MyLocationStyle style) {
	}

	/** Shows the my-location layer. */
	public void b() {
	}

	public void a(p source) {
	}

	public void a(i listener) {
	}

	public void a(e listener) {
		infoWindowClickListener = listener;
	}

	public void a(c adapter) {
		infoWindowAdapter = adapter;
	}

	/** The map is loaded as soon as the listener is set. */
	public void a(final g listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.d();
			}
		});
	}

	/**
	 * Sets the camera at once, ignores duration and never calls callback, whereas the SDK animates
	 * the move and then calls back.
	 */
	public void a(n update, long duration, b callback) {
		camera = update.position;
	}

	/** A tap on a marker's info window: the adapter fills it, then the click listener runs. */
	public void clickInfoWindow(com.amap.api.maps.model.i marker) {
		if (infoWindowAdapter != null) {
			infoWindowAdapter.b(marker);
		}
		if (infoWindowClickListener != null) {
			infoWindowClickListener.a(marker);
		}
	}
}
