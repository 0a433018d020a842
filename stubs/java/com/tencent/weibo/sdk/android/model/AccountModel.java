/*
 * Stand-in for the Tencent Weibo SDK (not the real library). No Tencent Weibo client is
 * installed and nothing is posted anywhere: posts are kept in memory and answered at once.
 */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	private String accessToken;

	private long expiresIn;

	private String openID;

	private String openKey;

	private String refreshToken;

	private String name;

	private String nike;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNike(String nike) {
		this.nike = nike;
	}
}
