/*
 * Stand-in for the WeChat SDK (not the real library), under the names the app calls. WeChat is not
 * installed unless a test says so; sent requests are kept, nothing leaves the machine.
 */
package com.tencent.mm.sdk.openapi;

/** A send-message request: transaction, message and scene (0 chat, 1 moments). */
public class d {

	public String a;

	public WXMediaMessage b;

	public int c_3;
}
