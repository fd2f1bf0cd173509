// Stand-in for the Tencent Weibo Android SDK's OAuthV2 (com.tencent.weibo.oauthv2.OAuthV2): the
// values a Tencent Weibo sign-in grants (access token, openid, openkey, expiry in seconds, the
// client's IP, the granted scope), filled in by whoever performs the sign-in. (The package's
// TencentOauth2AccessToken and TencentOauthListener are the app's own, in src/main/java.)
package com.tencent.weibo.oauthv2;

public class OAuthV2 {

	private String accessToken = "";

	private String openid = "";

	private String openkey = "";

	private String expiresIn = "";

	private String clientIP = "";

	private String scope = "all";

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
