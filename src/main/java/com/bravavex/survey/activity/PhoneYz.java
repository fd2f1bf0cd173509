/*
 * Runs the first step of phone verification: it takes an 11-character phone number and asks the
 * server to send a code to it. The number is stored in mApp.SendPhoneNumber, where PhoneMessageYz
 * reads it on the next screen. On success, this screen starts PhoneMessageYz and closes itself.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************
 * Function: 单独手机验证
 **************************************************************************/
public class PhoneYz extends BaseActivity{

	private EditText ed_phonenumber;
	private LinearLayout lin_body;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.phoneyz;
	}

	@Override
	public void initView() {
		ed_phonenumber = (EditText) findViewById(R.id.ed_phonenumber);
		lin_body = (LinearLayout) findViewById(R.id.lin_body);
		lin_body.setOnTouchListener(this);
	}
	
	/**
	 * 提交进行手机验证
	 * @param v
	 */
	public void submit(View v) {
		// The input is trimmed before both the empty check and the length check.
		if (StringUtil.isEmpty(ed_phonenumber.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入手机号!", mActivity);
		}else if (ed_phonenumber.getText().toString().trim().length() != 11) {
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
		}else if (isNetAvailable()) {
			executeTask(new Regist());
		} else {
			mRotateProgressBar.dismiss();
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	/**
	 * 发送手机验证码
	 */
	private class Regist extends AsyncWorker<HttpResult>{

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("source", mPh.getString("SOURCE"));
			parames.put("openId", mApp.thirdOpenId);
			parames.put("cellphone", ed_phonenumber.getText().toString().trim());
			// The number is stored before the request runs, so the shared value changes even if
			// sending fails.
			mApp.SendPhoneNumber = ed_phonenumber.getText().toString().trim();
			HttpResult tempResult = null;
			try {
				// Any exception is swallowed and yields null, which callback reports as a load
				// failure.
				tempResult = HttpUtil.getDataByHttpGet(Urls.SENDPHONECODE,parames,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tempResult;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("手机验证发送验证码--"+result);
			if (result == null) {
				mRotateProgressBar.dismiss();
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			}else{
				if (handleFailResult(result)) {
					return;
				}
				try {
					JSONObject object = new JSONObject(result.getResult());
					// A reply without a "result" key shows nothing.
					if (object.has("result")) {
						if (object.getInt("result")==1) {
							Intent it = new Intent(mActivity,PhoneMessageYz.class);
							startActivity(it);
							// This screen is finished so going back from the code screen skips it.
							finish();
						} else {
							ToastUtil.makeToastInBottom("发送失败！", mActivity);
						}
					}
				} catch (JSONException e) {
					// Parse errors are only logged, with no message to the user.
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
