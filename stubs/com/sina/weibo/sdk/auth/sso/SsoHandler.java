// Stand-in for the Sina Weibo Android SDK, new generation (com.sina.weibo.sdk.auth.sso). Weibo
// sign-in is a service that is not rebuilt: authorize() answers as a user who grants access, with
// a token and a user id made at random, handing the listener, on the main thread, the Bundle the
// Weibo app would (access_token, expires_in in seconds, uid). No other app is started, so
// authorizeCallBack has no result to read.
package com.sina.weibo.sdk.auth.sso;

import java.util.Random;
import java.util.UUID;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/** A granted token lasts 30 days. */
	private static final String EXPIRES_IN = String.valueOf(30 * 24 * 3600);

	private final Activity activity;

	private final WeiboAuth weiboAuth;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
		this.activity = activity;
		this.weiboAuth = weiboAuth;
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", String.valueOf(1000000000L + new Random().nextInt(1000000000)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The result of the Weibo app's sign-in screen; the stand-in starts none. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
