/*
 * Stand-in for the AMap maps SDK (not the real library), under the names the app calls. It draws
 * no map; it keeps markers and camera moves and makes the callbacks the app waits for.
 */
package com.amap.api.maps;

/** Marker click listener. */
public interface i {
}
