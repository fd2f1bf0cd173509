/*
 * Handles Tencent Weibo authorization and posting to Tencent and Sina Weibo through one lazily
 * created shared instance. tencent_Oauth authorizes synchronously and reports to an OauthListener.
 * Each share method first checks for a token, then posts in an AsyncTask and passes the error
 * text, or null on success, to report. report then calls the ShareListener on the main thread.
 */
package com.bravavex.survey.oauth;

import android.app.Activity;
import android.os.AsyncTask;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;
import com.tencent.weibo.oauthv2.TencentOauth2AccessToken;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.thread.TecentWeiboShareTask;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.HttpManager;

import org.json.JSONObject;

/**
 * 第三方授权和分享: 腾讯微博授权, 分享到腾讯微博和新浪微博
 */
public class OauthAndShare {

	private static OauthAndShare instance;

	private OauthAndShare() {
	}

	/**
	 * Synchronized so two threads calling at once still get a single instance.
	 */
	public static synchronized OauthAndShare getInstance() {
		if (instance == null) {
			instance = new OauthAndShare();
		}
		return instance;
	}

	/**
	 * 腾讯微博授权: 成功时交给 listener.oauthTencentSuccess; isBind 为 true 时还把 token
	 * 存为当前登录用户的腾讯微博 token(分享时读取)
	 */
	public void tencent_Oauth(Activity activity, OauthListener listener, boolean isBind) {
		OAuthV2 oAuth = new OAuthV2();
		// On failure nothing is stored and only the fail callback runs.
		if (!OAuthV2Client.authorize(oAuth)) {
			listener.oauthTencentFail("授权失败");
			return;
		}
		// Storing is skipped when no member is logged in, even if isBind is true. The success
		// callback still runs.
		if (isBind && MyApplication.mApp.member != null) {
			TencentOauth2AccessToken token = new TencentOauth2AccessToken();
			token.setmAccessToken(oAuth.getAccessToken());
			token.setOpenId(oAuth.getOpenid());
			token.setExpiresIn(oAuth.getExpiresIn());
			new OauthTokenManager(activity, MyApplication.mApp.member.getUserId() + "").storeTencentToken(token);
		}
		listener.oauthTencentSuccess(oAuth);
	}

	/**
	 * 用腾讯微博 token 发一条微博, 结果交给 listener(主线程)
	 */
	public void tencent_Share(final String content, final ShareListener listener, final TencentOauth2AccessToken token) {
		if (token == null) {
			listener.shareFail("请先授权腾讯微博");
			return;
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Its return value goes to report unchanged: null counts as success, and anything
				// else becomes the failure message.
				return TecentWeiboShareTask.share(content, token);
			}

			@Override
			protected void onPostExecute(String error) {
				report(listener, error);
			}
		}.execute();
	}

	/**
	 * 用新浪微博 token 发一条微博(statuses/update), 结果交给 listener(主线程)
	 */
	public void sina_Share(final String content, final ShareListener listener, final Oauth2AccessToken token) {
		if (token == null) {
			listener.shareFail("请先授权新浪微博");
			return;
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WeiboParameters parames = new WeiboParameters();
				parames.add("access_token", token.getToken());
				parames.add("status", content);
				try {
					// 由新浪微博 SDK 发出
					String result = HttpManager.openUrl(GlobalValues.WEIBO_SERVER + "/statuses/update.json", "POST",
							parames, null);
					// 成功时返回发出的微博, 失败时返回 error 和 error_code
					JSONObject json = new JSONObject(result);
					if (json.has("error")) {
						// For example, a reply whose error field holds some text becomes 分享失败:
						// followed by that text.
						return "分享失败: " + json.optString("error");
					}
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, including a reply that is not valid JSON, gives this network
					// message.
					return "分享失败,请检查网络是否畅通!";
				}
			}

			@Override
			protected void onPostExecute(String error) {
				report(listener, error);
			}
		}.execute();
	}

	/**
	 * Called from onPostExecute, so listeners run on the main thread.
	 */
	private static void report(ShareListener listener, String error) {
		if (error == null) {
			listener.shareSuccess();
		} else {
			listener.shareFail(error);
		}
	}
}
