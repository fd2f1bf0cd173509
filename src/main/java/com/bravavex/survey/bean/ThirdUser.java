/*
 * Carries the result of a third-party login: token, user id, expiry, source, nickname, success
 * flag, creation date and open key, all set by the full constructor or by setters with no checks.
 */
package com.bravavex.survey.bean;

/**
 * 第三方用户信息
 * 
 */
public class ThirdUser {
	// 第三方AccessToken
	private String accessToken;
	// 第三方返回的用户唯一标识
	private String uid;
	// AccessToken过期时间
	private String expires_in;
	// 第三方来源
	private String from;
	// 第三方昵称
	private String nickName;
	// 第三方是否登录成功，成功为true，失败为false
	private boolean isLoginSuccess;
	/**
	 * Creation date kept as a raw String; nothing here parses it or relates it to expires_in.
	 */
	private String create_Date;
	private String openKey;

	/**
	 * Leaves every String null and the success flag false until setters fill them.
	 */
	public ThirdUser() {
	}

	/**
	 * Arguments map to fields in the order they are declared, so a caller swapping two String
	 * arguments gets no compile error.
	 */
	public ThirdUser(String accessToken, String uid, String expires_in,
			String from, String nickName, boolean isLoginSuccess,
			String create_Date, String openKey) {
		this.accessToken = accessToken;
		this.uid = uid;
		this.expires_in = expires_in;
		this.from = from;
		this.nickName = nickName;
		this.isLoginSuccess = isLoginSuccess;
		this.create_Date = create_Date;
		this.openKey = openKey;
	}

	@Override
	public String toString() {
		// Lists all eight fields in declaration order, accessToken and openKey included.
		return "ThirdUser [accessToken=" + accessToken + ", uid=" + uid
				+ ", expires_in=" + expires_in + ", from=" + from
				+ ", nickName=" + nickName + ", isLoginSuccess="
				+ isLoginSuccess + ", create_Date=" + create_Date
				+ ", openKey=" + openKey + "]";
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isLoginSuccess() {
		return isLoginSuccess;
	}

	public void setLoginSuccess(boolean isLoginSuccess) {
		this.isLoginSuccess = isLoginSuccess;
	}

	public String getCreate_Date() {
		return create_Date;
	}

	public void setCreate_Date(String create_Date) {
		this.create_Date = create_Date;
	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}

}
