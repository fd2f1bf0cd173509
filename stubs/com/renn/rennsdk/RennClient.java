// Stand-in for the Renren Android SDK (com.renn.rennsdk.RennClient). Renren sign-in is a service
// that is not rebuilt: login() answers as a user who grants access, with a user id and a token
// made at random, and tells the LoginListener on the main thread, as after the real sign-in page.
package com.renn.rennsdk;

import java.util.Random;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {

	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	private static RennClient instance;

	private String appId;

	private String apiKey;

	private String secretKey;

	private String scope;

	private String tokenType;

	private LoginListener loginListener;

	private Long uid;

	private AccessToken accessToken;

	private final RennService rennService = new RennService(this);

	private RennClient() {
	}

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
		this.appId = appId;
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void login(Activity activity) {
		uid = 100000000L + new Random().nextInt(900000000);
		accessToken = new AccessToken(UUID.randomUUID().toString().replace("-", ""));
		final LoginListener listener = loginListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onLoginSuccess();
				}
			});
		}
	}

	public boolean isLogin() {
		return accessToken != null;
	}

	/** The signed-in user's id; null before login. */
	public Long getUid() {
		return uid;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public RennService getRennService() {
		return rennService;
	}
}
