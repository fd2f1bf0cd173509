/*
 * Holds a token and a message; it has setters only, so nothing here reads them back.
 */
package com.bravavex.survey.bean;

/**
 * Reply of the alipay check.
 */
public class AlipayCheck {
	private String accessToken;
	private String message;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
