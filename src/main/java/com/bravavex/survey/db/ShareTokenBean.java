/*
 * Holds one saved share token. There are getters for the access token and open id, and setters for
 * all four values.
 */
package com.bravavex.survey.db;

/**
 * 分享token: a row of the token table of ShareTokenDB, read by ShareDBDao.getShareToken.
 */
public class ShareTokenBean {
	private String accessToken;
	private String openId;
	private String session_key;
	private String session_sercet;

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public void setSession_sercet(String session_sercet) {
		this.session_sercet = session_sercet;
	}
}
