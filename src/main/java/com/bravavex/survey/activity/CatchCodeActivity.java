/*
 * Starts a phone-number change: the user enters an ID number, the login password and the new
 * number, and after local checks SendCodeTask asks the server to send a verification code to that
 * new number. The masked current number comes from the "phonename" extra. When the server answers
 * with result 1, the new number and password are stored through SpfUtil and passed, with the ID
 * number, to PhoneCodeCheckActivity, and this screen stays open beneath it.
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
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过身份验证修改手机号: 填写身份证号、登录密码和新手机号, 向新手机发送验证码
 */
public class CatchCodeActivity extends BaseActivity {
	private TextView tv_phonename;
	private EditText et_idcard;
	private EditText et_password;
	private EditText et_newphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String phonename = getIntent().getStringExtra("phonename");
		// Keeps the first three and the last four of eleven characters, so abcdefghijk becomes
		// abc****hijk; the extra must hold at least 11 characters.
		tv_phonename.setText(phonename.substring(0, 3) + "****" + phonename.substring(7, 11));
	}

	@Override
	public int getLayoutId() {
		return R.layout.catch_code;
	}

	@Override
	public void initView() {
		findView(R.id.ll_catchcode).setOnTouchListener(this);
		tv_phonename = (TextView) findViewById(R.id.tv_phonename);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_password = (EditText) findViewById(R.id.et_password);
		et_newphone = (EditText) findViewById(R.id.et_newphone);
	}

	public void submit(View v) {
		String idcard = et_idcard.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		// Checks stop at the first failure: ID number 15 or 18 characters, password 6 to 20
		// characters after trimming, new number exactly 11 characters, then network.
		if (idcard.length() != 15 && idcard.length() != 18) {
			ToastUtil.makeToastInBottom("请输入正确的身份证号!", mActivity);
		} else if (password.length() < 6 || password.length() > 20) {
			ToastUtil.makeToastInBottom("请输入6到20位密码!", mActivity);
		} else if (StringUtil.isEmpty(et_newphone.getText().toString().trim())
				|| et_newphone.getText().toString().trim().length() != 11) {
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
		} else if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
		} else {
			executeTask(new SendCodeTask());
		}
	}

	public void back(View v) {
		finish();
	}

	/** 向新手机号发送验证码 */
	private class SendCodeTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", et_newphone.getText().toString().trim());
			parames.put("type", "2");
			parames.put("verifyEnable", "false");
			return HttpUtil.getDataByHttpGet(Urls.SHENFENGYANZHENG, parames, true);
		}

		@Override
		public void callback(HttpResult result) {
			if (handleFailResult(result)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result.getResult());
				// The server message is shown for any result; only result 1 moves on to the code
				// check.
				if (jsonObject.has("data") && jsonObject.getJSONObject("data").has("message")) {
					ToastUtil.makeToastInBottom(jsonObject.getJSONObject("data").getString("message"), mActivity);
				}
				if (jsonObject.getInt("result") == 1) {
					// The fields are read again at response time, so any edits made while the
					// request was running are what get stored and passed on.
					String cellphone = et_newphone.getText().toString().trim();
					String password = et_password.getText().toString().trim();
					SpfUtil.setVerificationCode(cellphone, password, null);
					Intent intent = new Intent(mActivity, PhoneCodeCheckActivity.class);
					intent.putExtra("cellphone", cellphone);
					intent.putExtra("password", password);
					intent.putExtra("iscard", et_idcard.getText().toString().trim());
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("获取验证码...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// codeact's hooks run after the framework's onResume here and after its onPause below.
		codeact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		codeact.onPause(this);
	}
}
