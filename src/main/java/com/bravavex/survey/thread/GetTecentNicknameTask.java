/*
 * Fetches the Tencent Weibo nickname for an authorized OAuthV2 session and shows it in an optional
 * TextView. The constructor opens a TokenDbService for the current member's user id and a progress
 * dialog, which is shown before the request and dismissed after it. doInBackground sends the
 * token, openid, client IP and scope from the OAuthV2 object to Urls.GETQQNICKNAME. It then reads
 * data.nick from the JSON reply and stores it in the database under GlobalValues.STR_QQWEIBO.
 */
package com.bravavex.survey.thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.weibo.oauthv2.OAuthV2;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.db.TokenDbService;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获得腾讯微博的nickname异步线程
 * 
 */
public class GetTecentNicknameTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private TextView textView = null;
	private OAuthV2 oauth;
	private ProgressDialog proDia;
	private TokenDbService tokenService;

	public GetTecentNicknameTask(Context context, OAuthV2 oauth,
			TextView textView) {
		this.context = context;
		if (textView != null) {
			this.textView = textView;
		}
		this.oauth = oauth;
		tokenService = new TokenDbService(context, MyApplication.getIntence()
				.member.getUserId() + "");
		proDia = new ProgressDialog(context);

	}

	@Override
	protected String doInBackground(Void... params) {
		HashMap<String, String> parames = new HashMap<String, String>();
		parames.put("format", "json");
		parames.put("oauth_consumer_key", "YOUR_TENCENT_APP_KEY");
		parames.put("access_token", oauth.getAccessToken());
		parames.put("openid", oauth.getOpenid());
		parames.put("clientip", oauth.getClientIP());
		parames.put("oauth_version", "2.a");
		parames.put("scope", oauth.getScope());

		// This starts as an empty string rather than null, so a failure before the nick is read
		// sets the TextView to empty text instead of skipping it.
		String nickname = "";
		HttpResult httpResult;
		try {
			httpResult = HttpUtil.getDataByHttpGet(Urls.GETQQNICKNAME,
					parames, true);
			String strJson = httpResult.getResult();
			if (strJson != null && strJson.length() > 0) {
				// getJSONObject and getString throw when data or nick is missing, and the catch
				// only logs the error.
				JSONObject jsonroot = new JSONObject(strJson);
				JSONObject jsondata = jsonroot.getJSONObject("data");
				nickname = jsondata.getString("nick");
				tokenService.storeNicknameByFrom(GlobalValues.STR_QQWEIBO,
						nickname);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return nickname;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		proDia.setMessage("正在绑定中.....");
		proDia.show();
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		proDia.dismiss();

		if (textView != null) {
			textView.setText(result);
		}
	}

}
