/*
 * Submits a real name and ID number for identity checking. Optional description and tip extras
 * replace the layout's texts. On result 1 the screen sets RESULT_OK for its caller and closes; any
 * other result opens IdCardNoAccessActivity with the server message and also closes, leaving the
 * caller with the default cancelled result.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证验证: 提交真实姓名和身份证号; 验证不通过时转到 IdCardNoAccessActivity
 */
public class IdentityVerification extends BaseActivity {
	private TextView tv_description;
	private TextView tv_tip;
	private EditText et_realname;
	private EditText et_idcard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 个人资料进入时没有说明和提示, 只有调查列表会带上
		String description = getIntent().getStringExtra("identityAuthDescription");
		String tip = getIntent().getStringExtra("identityAuthTip");
		// A null extra keeps the text the layout already shows.
		if (description != null) {
			tv_description.setText(description);
		}
		if (tip != null) {
			tv_tip.setText(tip);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.identity_verification;
	}

	@Override
	public void initView() {
		findView(R.id.ll_identity).setOnTouchListener(this);
		tv_description = (TextView) findViewById(R.id.tv_description);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
	}

	public void submit(View v) {
		String idcard = et_idcard.getText().toString().trim();
		// Checks stop at the first failure: name present, ID number 15 or 18 characters after
		// trimming, then network.
		if (StringUtil.isEmpty(et_realname.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入真实姓名!", mActivity);
		} else if (idcard.length() != 15 && idcard.length() != 18) {
			ToastUtil.makeToastInBottom("请输入正确的身份证号!", mActivity);
		} else if (!isNetAvailable()) {
			showNetworkUnavailableTip();
		} else {
			executeTask(new IdentityTask());
		}
	}

	public void back(View v) {
		finish();
	}

	private class IdentityTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("realName", et_realname.getText().toString().trim()));
			parames.add(new BasicNameValuePair("idCard", et_idcard.getText().toString().trim()));
			return HttpUtil.postDataByForm(Urls.shenfengyanzheng, parames);
		}

		@Override
		public void callback(HttpResult result) {
			if (handleFailResult(result)) {
				return;
			}
			try {
				JSONObject json = new JSONObject(result.getResult());
				String message = null;
				// message stays null when data or data.message is missing; success then falls back
				// to a fixed text and the failure screen receives a null failMessage.
				if (json.has("data") && json.getJSONObject("data").has("message")) {
					message = json.getJSONObject("data").getString("message");
				}
				if (json.getInt("result") == 1) {
					ToastUtil.makeToastInBottom(message != null ? message : "身份验证成功!", mActivity);
					// Set before finish so the caller's onActivityResult receives RESULT_OK.
					setResult(RESULT_OK);
				} else {
					// 验证未通过
					Intent it = new Intent(mActivity, IdCardNoAccessActivity.class);
					it.putExtra("failMessage", message);
					startActivity(it);
				}
				// Runs after both outcomes; if parsing throws first, it is skipped and the form
				// stays open.
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("正在验证...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
}
