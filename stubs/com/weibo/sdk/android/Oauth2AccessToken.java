// Stand-in for the old Sina Weibo Android SDK (com.weibo.sdk.android): the token a sign-in
// grants, with its expiry time.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private String mAccessToken = "";

	/** Milliseconds since 1970; 0 = not known. */
	private long mExpiresTime = 0;

	public Oauth2AccessToken() {
	}

	/**
	 * @param expiresIn seconds from now
	 */
	public Oauth2AccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/** A token is there and has not expired (an expiry not known, 0, does not expire it). */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mAccessToken) && (mExpiresTime == 0 || System.currentTimeMillis() < mExpiresTime);
	}

	public String getToken() {
		return mAccessToken;
	}

	public void setToken(String accessToken) {
		mAccessToken = accessToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		mExpiresTime = expiresTime;
	}
}
