// Stand-in for the Sina Weibo Android SDK, new generation (com.sina.weibo.sdk.auth): the token a
// sign-in grants, read from the sign-in's Bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

	private String mUid = "";

	private String mAccessToken = "";

	/** Milliseconds since 1970; 0 = not known. */
	private long mExpiresTime = 0;

	/** Reads access_token, expires_in (seconds from now) and uid. */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (bundle != null) {
			token.mAccessToken = bundle.getString("access_token", "");
			token.mUid = bundle.getString("uid", "");
			String expiresIn = bundle.getString("expires_in");
			if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0")) {
				token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
			}
		}
		return token;
	}

	/** A token is there and has not expired. */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mAccessToken) && mExpiresTime != 0 && System.currentTimeMillis() < mExpiresTime;
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mAccessToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}
}
