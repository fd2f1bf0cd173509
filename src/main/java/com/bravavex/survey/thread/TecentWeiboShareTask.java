/*
 * Posts content to Tencent Weibo in the background with a saved token. On success onPostExecute
 * shows "分享成功!" and, when isCloseActivity is set, finishes the activity. Otherwise it shows the
 * error text that share returned.
 */
package com.bravavex.survey.thread;

import android.os.AsyncTask;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.TencentOauth2AccessToken;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ToastUtil;

import org.json.JSONObject;

/**
 * 用已保存的腾讯微博 token 发一条微博; 成功时提示, 需要时关闭界面
 */
public class TecentWeiboShareTask extends AsyncTask<Void, Void, String> {

	private BaseActivity activity;
	private String content;
	private TencentOauth2AccessToken token;
	private boolean isCloseActivity;

	public TecentWeiboShareTask(BaseActivity activity, String content, TencentOauth2AccessToken token,
			boolean isCloseActivity) {
		this.activity = activity;
		this.content = content;
		this.token = token;
		this.isCloseActivity = isCloseActivity;
	}

	/**
	 * 由腾讯微博 SDK 发表(t/add), 在后台线程调用. 成功返回 null, 失败返回提示文字
	 */
	public static String share(String content, TencentOauth2AccessToken token) {
		// The OAuthV2 gets only the stored access token and open id.
		OAuthV2 oAuth = new OAuthV2();
		oAuth.setAccessToken(token.getmAccessToken());
		oAuth.setOpenid(token.getOpenId());
		try {
			String result = new TAPI("2.a").add(oAuth, "json", content, oAuth.getClientIP());
			// 腾讯微博的返回: ret 为 0 表示成功, 否则 msg 为原因
			JSONObject json = new JSONObject(result);
			// A missing ret reads as -1, so a reply without it counts as a failure. Example:
			// {"ret":0} returns null; {"ret":3,"msg":"x"} returns "分享失败: x".
			if (json.optInt("ret", -1) == 0) {
				return null;
			}
			return "分享失败: " + json.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
			// Network errors and unparsable replies both end here with the generic network
			// message.
			return "分享失败,请检查网络是否畅通!";
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ToastUtil.makeToastInBottom("正在分享...", activity);
	}

	@Override
	protected String doInBackground(Void... params) {
		return share(content, token);
	}

	@Override
	protected void onPostExecute(String error) {
		super.onPostExecute(error);
		if (error == null) {
			ToastUtil.makeToastInBottom("分享成功!", activity);
			if (isCloseActivity) {
				activity.finish();
			}
		} else {
			ToastUtil.makeToastInBottom(error, activity);
		}
	}
}
