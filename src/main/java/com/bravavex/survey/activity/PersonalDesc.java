/*
 * Edits the user's personal signature. The save button checks that the trimmed text is at most 40
 * characters, then PersonalGetDesc posts it as "sign" in the background. On success with a data
 * message, it shows that message, sets result code 10026 for the caller and finishes. Every other
 * response only shows a toast and keeps the screen open.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDesc extends BaseActivity implements View.OnClickListener {

	private EditText et_desc;
	private TextView tv_save;
	private ImageButton ib_share_back;

	@Override
	public int getLayoutId() {
		return R.layout.changepersondesc;
	}

	@Override
	public void initView() {
		ib_share_back = (ImageButton) findViewById(R.id.ib_share_back);
		et_desc = (EditText) findViewById(R.id.et_desc);
		tv_save = (TextView) findViewById(R.id.tv_save);
		ib_share_back.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_share_back:
			finish();
			break;
		case R.id.tv_save:
			save();
			break;

		default:
			break;
		}

	}

	public void save() {
		// Counts the characters of the trimmed text: 40 passes and 41 is rejected, and spaces at
		// either end are not counted.
		if (et_desc.getText().toString().trim().length() > 40) {
			ToastUtil.makeToastInBottom("亲,个性签名不能超过40个字符!", mActivity);
		} else {
			if (isNetAvailable()) {
				executeTask(new PersonalGetDesc());

			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		}
	}

	private class PersonalGetDesc extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			// Any exception from the post is printed and swallowed, leaving hr null. callback then
			// reports this as a load failure without calling handleFailResult.
			HttpResult hr = null;
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("sign", et_desc.getText().toString().trim()));
			try {
				hr = HttpUtil.postDataByForm(Urls.CHANGEPERSONALDESC, parames);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hr;
		}

		@Override
		public void callback(HttpResult paramT) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			System.out.println("个人签名---" + paramT);
			if (paramT == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else if (!handleFailResult(paramT)) {
				try {
					JSONObject object = new JSONObject(paramT.getResult());
					if (object.getInt("result") == 1) {
						if (object.has("data")) {
							String toast = object.getJSONObject("data").getString("message");
							ToastUtil.makeToastInBottom(toast, mActivity);
							Intent intent = new Intent();
							// Result code 10026 with an empty intent tells the caller that the
							// signature was saved.
							setResult(10026, intent);
							finish();
						} else {
							// result 1 without data only shows a toast, and the screen stays open
							// with no result set.
							ToastUtil.makeToastInBottom("个性签名设置成功", mActivity);
						}

					} else {
						if (object.has("data")) {
							String toast = object.getJSONObject("data").getString("message");
							ToastUtil.makeToastInBottom(toast, mActivity);
						} else {
							ToastUtil.makeToastInBottom("个性签名设置失败", mActivity);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();

		}
	}

}
