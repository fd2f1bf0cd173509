/*
 * Signs in with phone number and password. login checks both fields and the network, then
 * LoginTask posts the number, the Base64-encoded password and the device id read in onCreate. A
 * response with result 1 and a user status other than 0 is saved through SpfUtil and set as
 * mApp.member before MainActivity opens and this screen closes; any other response leaves the user
 * here.
 */
package com.bravavex.survey.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.LostPasswordActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 手机号+密码登录
 */
public class LoginActivity extends BaseActivity {
	private EditText et_phone;
	private EditText et_password;
	String phoneIMEI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Read once and sent as devicetoken with each login; getDeviceId needs the phone-state
		// permission and can return null on devices without telephony.
		phoneIMEI = tm.getDeviceId();
	}

	@Override
	public int getLayoutId() {
		return R.layout.login;
	}

	@Override
	public void initView() {
		findView(R.id.ll_login).setOnTouchListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
	}

	public void login(View v) {
		// Empty checks use trimmed text and move focus to the empty field so the user can type
		// straight away.
		if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
			et_phone.requestFocus();
			ToastUtil.makeToastInBottom("帐号不能为空!", mActivity);
		} else if (StringUtil.isEmpty(et_password.getText().toString().trim())) {
			et_password.requestFocus();
			ToastUtil.makeToastInBottom("密码不能为空!", mActivity);
		} else if (!isNetAvailable()) {
			showNetworkUnavailableTip();
		} else {
			// The keyboard is hidden before the task starts and its progress dialog appears.
			ActivityUtil.dismissSoftKeyboard(mActivity);
			executeTask(new LoginTask());
		}
	}

	/** 注册 */
	public void register(View v) {
		startActivity(new Intent(mActivity, RegisterActivity2.class));
	}

	/** 忘记密码 */
	public void lostPassword(View v) {
		startActivity(new Intent(mActivity, LostPasswordActivity.class));
	}

	public void back(View v) {
		finish();
	}

	private class LoginTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			// The trimmed password is converted to bytes in the platform default charset and
			// Base64-encoded before it is sent.
			String password = Base64.encode(et_password.getText().toString().trim().getBytes());
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("cellphone", et_phone.getText().toString().trim()));
			parames.add(new BasicNameValuePair("password", password));
			parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));
			parames.add(new BasicNameValuePair("devicetype", "2"));
			return HttpUtil.postDataByForm(Urls.LOGIN, parames);
		}

		@Override
		public void callback(HttpResult result) {
			if (handleFailResult(result)) {
				return;
			}
			Member member = HandlerHttpResult.handlerMember(result);
			// The server message is shown before the result check, so failed logins show it too.
			if (member.getMessage() != null) {
				ToastUtil.makeToastInBottom(member.getMessage(), mActivity);
			}
			if (member.getResult() != 1) {
				return;
			}
			// A status of 0 stops the login even when the server returned result 1, and nothing is
			// saved.
			if (member.getUserStatus() == 0) {
				ToastUtil.makeToastInBottom("您的账号已经被限制啦!", mActivity);
				return;
			}
			SpfUtil.saveMemberInfo(member);// 持久化会话
			// Set together with the saved copy before MainActivity starts, so the new screen finds
			// the member in the application object.
			mApp.member = member;
			startActivity(new Intent(mActivity, MainActivity.class));
			finish();
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("正在登录...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
}
