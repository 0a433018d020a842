/*
 * Stand-in for the Tencent Weibo SDK (not the real library). No Tencent Weibo client is
 * installed and nothing is posted anywhere: posts are kept in memory and answered at once.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;

	public long expiresIn;

	public String openID;

	public String openKey;
}
