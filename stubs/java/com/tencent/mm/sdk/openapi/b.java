/*
 * Stand-in for the WeChat SDK (not the real library), under the names the app calls. WeChat is not
 * installed unless a test says so; sent requests are kept, nothing leaves the machine.
 */
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

/** The WeChat API handle. */
public class b {

	/**
	 * Starts false, so every send fails until a test sets it, whereas the SDK checks the device
	 * for WeChat.
	 */
	static boolean installed;

	/** Requests sent while installed. */
	public static final List<d> sent = new ArrayList<d>();

	/** Only a test calls this. */
	public static void setInstalled(boolean value) {
		installed = value;
	}

	/** Registers the app id. */
	public boolean a(String appId) {
		return true;
	}

	/** Whether WeChat is installed. */
	public boolean a() {
		return installed;
	}

	/** Sends a request; false when WeChat is not installed. */
	public boolean a(d request) {
		if (!installed) {
			return false;
		}
		sent.add(request);
		return true;
	}
}
