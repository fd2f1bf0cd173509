/*
 * Logs in with a third-party account. The constructor reads the device id and builds a progress
 * dialog, and onPreExecute shows it. doInBackground posts the authorization data as a form to
 * Urls.SNSLOGINNEW. onPostExecute dismisses the dialog and routes on the returned member: type 1
 * with user status 1 goes to MainActivity, and type 0 goes to NewThirdBindRegist with the
 * authorization data as extras. A Sina login that reaches the main page also writes its binding to
 * the "snsbind" preferences and to ShareDBDao, where OauthTokenManager reads it.
 */
package com.bravavex.survey.thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.login.NewThirdBindRegist;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.ThirdUser;
import com.bravavex.survey.db.ShareDBDao;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 第三方(新浪微博)账号登录: 把授权信息交给 Urls.SNSLOGINNEW. 已绑定的正常用户进入主页面,
 * 未绑定的进入完善信息界面
 */
public class SnsLoginAsyncTask extends AsyncTask<Void, Void, HttpResult> {

	private BaseActivity activity;
	private ThirdUser thirdUser;
	/**
	 * Name of the platform; it is sent as "source", put in the bind Intent and compared with
	 * GlobalValues.STR_SINAWEIBO.
	 */
	private String from;
	private String deviceToken;
	private ProgressDialog proDia;

	public SnsLoginAsyncTask(BaseActivity activity, ThirdUser thirdUser, String from) {
		this.activity = activity;
		this.thirdUser = thirdUser;
		this.from = from;
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Read on the calling thread when the task is built, and posted later as "devicetoken".
		deviceToken = tm.getDeviceId();
		proDia = new ProgressDialog(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		proDia.setMessage("正在登录...");
		proDia.show();
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
		parames.add(new BasicNameValuePair("accesstoken", thirdUser.getAccessToken()));
		parames.add(new BasicNameValuePair("openid", thirdUser.getUid()));
		parames.add(new BasicNameValuePair("source", from));
		parames.add(new BasicNameValuePair("devicetype", "2"));
		parames.add(new BasicNameValuePair("devicetoken", deviceToken));
		parames.add(new BasicNameValuePair("expirationDate", thirdUser.getExpires_in()));
		parames.add(new BasicNameValuePair("create", thirdUser.getCreate_Date()));
		parames.add(new BasicNameValuePair("handname", thirdUser.getNickName()));
		try {
			return HttpUtil.postDataByForm(Urls.SNSLOGINNEW, parames);
		} catch (Exception e) {
			e.printStackTrace();
			// Any network or parse failure becomes a null result, which onPostExecute hands to
			// activity.handleFailResult.
			return null;
		}
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		// The dialog is dismissed before the early return, so it is closed on every path.
		proDia.dismiss();
		if (activity.handleFailResult(result)) {
			return;
		}
		Member member = HandlerHttpResult.handlerMember(result);
		// A member is saved as the session unless it is type 1 with a user status other than 1.
		// Such a member is neither saved nor forwarded. Example: type 0 is saved and sent to bind;
		// type 1 with status 1 is saved and enters; type 1 with status 2 only sees the message.
		if (member.getType() != 1 || member.getUserStatus() == 1) {
			SpfUtil.saveMemberInfo(member);// 持久化会话
			MyApplication.mApp.member = member;
		}
		// 首次登录显示欢迎语
		if (null != member.getMessage()) {
			Toast.makeText(activity, member.getMessage(), Toast.LENGTH_SHORT).show();
		}
		switch (member.getType()) {
		case 1:
			// 已注册的正常用户直接进入主页面
			if (member.getUserStatus() == 1) {
				// Only a Sina login records the binding for later sharing.
				if (GlobalValues.STR_SINAWEIBO.equals(from)) {
					saveSinaBind(member);
				}
				activity.startActivity(new Intent(activity, MainActivity.class));
				// Finishing the login screen keeps Back on the main page from returning to it.
				activity.finish();
			}
			break;
		case 0: // 未绑定, 去完善信息
			// The bind screen gets the posted authorization values, without the device fields or
			// nickname. Unlike the type 1 path, this screen is not finished.
			Intent intent = new Intent(activity, NewThirdBindRegist.class);
			intent.putExtra("from", from);
			intent.putExtra("openid", thirdUser.getUid());
			intent.putExtra("accesstoken", thirdUser.getAccessToken());
			intent.putExtra("expirationDate", thirdUser.getExpires_in());
			intent.putExtra("create", thirdUser.getCreate_Date());
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 记下新浪微博的绑定信息, 分享时使用
	 */
	private void saveSinaBind(Member member) {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences.Editor editor = activity.getSharedPreferences("snsbind", 0).edit();
		editor.putString("sina_source", from);
		editor.putString("sina_openid", thirdUser.getUid());
		editor.putString("sina_accesstoken", thirdUser.getAccessToken());
		editor.putString("sina_expirationdate", thirdUser.getExpires_in());
		editor.putString("sina_create", thirdUser.getCreate_Date());
		editor.putString("logintype", "sina");
		editor.commit();

		String userId = member.getUserId() + "";
		ShareDBDao shareDBDao = new ShareDBDao(activity);
		// Same update-or-insert step as OauthTokenManager.store, keyed by the server's user id and
		// source "sina". Only the access token is stored, so the open id column stays null.
		if (shareDBDao.selectUserId(userId, "sina")) {
			shareDBDao.updateShareToken(userId, "sina", thirdUser.getAccessToken(), null, null, null);
		} else {
			shareDBDao.insertShareToken(userId, "sina", thirdUser.getAccessToken(), null, null, null);
		}
	}
}
