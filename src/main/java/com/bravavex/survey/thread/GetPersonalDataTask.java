/*
 * Fetches personal-center data with an HTTP GET to Urls.PERSONAL_CENTER using an empty parameter
 * map, then parses the reply on the UI thread. A null HttpResult, caused by an exception in
 * doInBackground, shows a load-failure toast. Otherwise BaseActivity.handleFailResult gets the
 * first chance to handle the result. When it returns false, a JSON body with result equal to 1 and
 * a data key is passed to DomainUtils.getPersonalDataByJsonObject.
 */
package com.bravavex.survey.thread;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.DomainUtils;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonalDataTask extends AsyncTask<Void, Void, HttpResult> {
	private BaseActivity activity;
	private ProgressDialog proDia;

	public GetPersonalDataTask(BaseActivity activity) {
		this.activity = activity;
		proDia = new ProgressDialog(activity);
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		HashMap<String, String> parames = new HashMap<String, String>();
		HttpResult httpResult = null;
		try {
			httpResult = HttpUtil.getDataByHttpGet(Urls.PERSONAL_CENTER,
					parames, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;
	}

	@Override
	protected void onPostExecute(HttpResult result) {

		super.onPostExecute(result);
		System.out.println("分享---" + result);
		if (result == null) {

			proDia.dismiss();
			ToastUtil.makeToastInBottom("加载失败!", activity);
		} else {

			if (activity.handleFailResult(result)) {

			} else {
				JSONObject jsonObject;

				try {
					jsonObject = new JSONObject(result.getResult());

					// Replies without a result key, or with any other result value, are ignored
					// without a message; malformed JSON is only logged.
					if (jsonObject.has("result")
							&& jsonObject.getInt("result") == 1) {
						{

							if (!jsonObject.has("data")) {
								ToastUtil
										.makeToastInBottom("没有得到相关数据", activity);

							} else {
								DomainUtils.getPersonalDataByJsonObject(jsonObject);
							}

						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

}
