/*
 * Looks up a Sina Weibo screen name for a uid and access token through the users/show.json
 * endpoint and shows it in an optional TextView. The isForLogin flag picks where the name is kept.
 * When it is false, the constructor opens a TokenDbService for the current member plus a progress
 * dialog, and doInBackground stores the name in the database. When it is true, onPostExecute saves
 * the name through SpfUtil and in GlobalValues.thirdLoginInfo. A null name ends onPostExecute
 * right after the dialog step.
 */
package com.bravavex.survey.thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.ThirdLoginInfo;
import com.bravavex.survey.bean.ThirdUser;
import com.bravavex.survey.db.TokenDbService;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 根据新浪微博的uid获取微博昵称异步线程
 * 
 */
public class GetSinaNickNameTask extends AsyncTask<Void, Void, String> {

	private static final String STR_SINA_WEIBO = "weibo";
	private TextView textView = null;
	private String strSinaUid;
	private String strSinaAccestoken;
	private BaseActivity activity;
	private Context context;
	private ProgressDialog proDia;
	private TokenDbService tokenService;
	private boolean isForLogin;
	private ThirdUser thirdUser;

	public GetSinaNickNameTask(BaseActivity activity, String strSinaUid,
			String strSinaAccestoken, TextView textView, boolean isForLogin,
			ThirdUser thirdUser) {

		this.strSinaUid = strSinaUid;
		this.strSinaAccestoken = strSinaAccestoken;
		this.thirdUser = thirdUser;
		this.activity = activity;
		if (textView != null) {
			this.textView = textView;
		}
		this.context = activity;
		// tokenService and proDia are created only when isForLogin is false, so in login mode both
		// stay null. The member's user id is read here, at construction time, and passed to
		// TokenDbService as a string.
		if (!isForLogin) {
			tokenService = new TokenDbService(context, MyApplication
					.getIntence().member.getUserId() + "");
			proDia = new ProgressDialog(context);
		}
		this.isForLogin = isForLogin;

	}

	@Override
	protected String doInBackground(Void... params) {
		HashMap<String, String> parames = new HashMap<String, String>();
		parames.put("uid", strSinaUid);
		parames.put("access_token", strSinaAccestoken);


		HttpResult httpResult;
		String strJson;
		String strSinanickname = null;
		try {
			// Any failure, such as a reply with no body or a missing screen_name, leaves null.
			httpResult = HttpUtil.getDataByHttpGet(GlobalValues.WEIBO_SERVER
					+ "/" + "users/show.json", parames, true);
			strJson = httpResult.getResult();
			if (strJson != null && strJson.length() > 0) {
				JSONObject jsonObject = new JSONObject(strJson);
				// The database write comes after the name is read, so nothing is stored when the
				// screen_name lookup throws.
				strSinanickname = jsonObject.getString("screen_name");
				if (!isForLogin) {
					tokenService.storeNicknameByFrom(GlobalValues.STR_SINAWEIBO, strSinanickname);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			strSinanickname = null;
		}
		return strSinanickname;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		if (isForLogin == false || proDia != null) {
			proDia.setMessage("正在绑定中.....");
			proDia.show();
		}

	}

	@Override
	protected void onPostExecute(String strSinanickname) {

		super.onPostExecute(strSinanickname);

		// An exception from dismiss is caught and logged, so the nickname is still shown and saved
		// afterwards.
		if (isForLogin == false || proDia != null) {
			try {
				proDia.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (strSinanickname == null) {
			return;
		}

		if (textView != null) {
			textView.setText(strSinanickname);
		}
	
		// In login mode the fetched nickname goes to preferences and to the global login info
		// instead of the database.
		if (isForLogin) {

			// A new ThirdLoginInfo with only the nickname set is handed to
			// SpfUtil.saveThirdLoginInfo, and the global login info object is updated in place as
			// well.
			ThirdLoginInfo thirdLoginInfo= new ThirdLoginInfo();
			thirdLoginInfo.setSinanickname(strSinanickname);
			SpfUtil.saveThirdLoginInfo(thirdLoginInfo);
			GlobalValues.thirdLoginInfo.setSinanickname(strSinanickname);
		}
	}

}
