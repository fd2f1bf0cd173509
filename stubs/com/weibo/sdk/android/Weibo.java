// Stand-in for the old Sina Weibo Android SDK (com.weibo.sdk.android.Weibo). Weibo sign-in is a
// service that is not rebuilt: authorize() answers as a user who grants access, with a token and
// a user id made at random. It sets accessToken, then hands the listener, on the main thread, the
// Bundle the sign-in page would: access_token, expires_in (seconds) and uid.
package com.weibo.sdk.android;

import java.util.Random;
import java.util.UUID;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Weibo {

	/** A granted token lasts 30 days. */
	private static final String EXPIRES_IN = String.valueOf(30 * 24 * 3600);

	private static Weibo instance;

	public Oauth2AccessToken accessToken;

	private String appKey;

	private String redirectUrl;

	public Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.appKey = appKey;
		instance.redirectUrl = redirectUrl;
		return instance;
	}

	public void authorize(Context context, final WeiboAuthListener listener) {
		String token = UUID.randomUUID().toString().replace("-", "");
		String uid = String.valueOf(1000000000L + new Random().nextInt(1000000000));
		accessToken = new Oauth2AccessToken(token, EXPIRES_IN);
		final Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", uid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
