/*
 * Fetches the text to share to third-party sites from Urls.SHARE and writes it into the given
 * EditText. The request runs in doInBackground with no parameters. onPostExecute first lets
 * BaseActivity.handleFailResult claim the result, then parses the JSON body. If result is 1 and a
 * data key is present, the field is filled with data; if result is 1 without data, the field is
 * left untouched; any other result value fills it with a built-in default text.
 */
package com.bravavex.survey.thread;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.EditText;

import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

// 获取分享到第三方网站的内容
public class GetShareContentTask extends AsyncTask<Void, Void, HttpResult> {
	private BaseActivity activity;
	private EditText editText;
	private ProgressDialog proDia;


	public GetShareContentTask(BaseActivity activity, EditText editText) {
		this.activity = activity;
		proDia = new ProgressDialog(activity);
		this.editText = editText;
	}

	@Override
	protected HttpResult doInBackground(Void... params) {
		HashMap<String, String> parames = new HashMap<String, String>();

		HttpResult httpResult = null;
		try {
			httpResult = HttpUtil.getDataByHttpGet(Urls.SHARE, parames, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;
	}

	@Override
	protected void onPostExecute(HttpResult result) {

		super.onPostExecute(result);
		System.out.println("分享---" + result);
		// A null result means the GET threw in doInBackground.
		if (result == null) {

			proDia.dismiss();
			ToastUtil.makeToastInBottom("加载失败!", activity);
		} else {

			if (activity.handleFailResult(result)) {

			} else {
				JSONObject jsonObject;

				try {
					jsonObject = new JSONObject(result.getResult());

					// When the result key is absent nothing is written, so the EditText keeps
					// whatever it held.
					if (jsonObject.has("result")) {
						if (jsonObject.getInt("result") == 1) {

							if (!jsonObject.has("data")) {
								
							} else {
								editText.setText(jsonObject.getString("data"));
							}

						} else {
							String sharecontent="排队、等人、WC……小块零散时间、真是无聊又难挨！哎，赚个外快怎么样？答调查，拿现金！";
							editText.setText(sharecontent);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	

}
