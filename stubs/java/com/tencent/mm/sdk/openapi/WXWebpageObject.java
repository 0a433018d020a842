/*
 * Stand-in for the WeChat SDK (not the real library), under the names the app calls. WeChat is not
 * installed unless a test says so; sent requests are kept, nothing leaves the machine.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
