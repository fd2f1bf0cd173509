package com.bravavex.survey.thread;

import android.os.AsyncTask;

import com.tencent.weibo.oauthv2.TencentOauth2AccessToken;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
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
	 * 发表到腾讯微博(Urls.QQWEIBOURLS), 在后台线程调用. 成功返回 null, 失败返回提示文字
	 */
	public static String share(String content, TencentOauth2AccessToken token) {
		List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
		parames.add(new BasicNameValuePair("format", "json"));
		parames.add(new BasicNameValuePair("content", content));
		parames.add(new BasicNameValuePair("oauth_consumer_key", "YOUR_TENCENT_APP_KEY"));
		parames.add(new BasicNameValuePair("access_token", token.getmAccessToken()));
		parames.add(new BasicNameValuePair("openid", token.getOpenId()));
		parames.add(new BasicNameValuePair("oauth_version", "2.a"));
		parames.add(new BasicNameValuePair("scope", "all"));
		try {
			HttpResult result = HttpUtil.postDataByForm(Urls.QQWEIBOURLS, parames);
			if (result.getResult() == null) {
				return "分享失败,请检查网络是否畅通!";
			}
			// 腾讯微博的返回: ret 为 0 表示成功, 否则 msg 为原因
			JSONObject json = new JSONObject(result.getResult());
			if (json.optInt("ret", -1) == 0) {
				return null;
			}
			return "分享失败: " + json.optString("msg");
		} catch (Exception e) {
			e.printStackTrace();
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
