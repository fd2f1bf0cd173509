/*
 * Runs the second step of phone verification: it shows the masked number held in
 * mApp.SendPhoneNumber, lets the user type the SMS code and a password, and submits both to the
 * server. onCreate records a start time, and getTime turns it into the seconds left. The daojishi
 * countdown then ticks once a second on the shared handler, keeping the resend button disabled
 * until it reaches zero. resetGet asks the server for a new code and restarts the same countdown.
 * An SMS content observer is registered in onCreate and released, with all pending ticks, in
 * onDestroy.
 */
package com.bravavex.survey.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.VerificationCode;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SmsContentUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************
 * Function: 输入短信验证码
 **************************************************************************/
public class PhoneMessageYz extends BaseActivity{

	private TextView telTv;
	private EditText et_yzmEt;
	private Button btn_resetBtn;
	/**
	 * Main-thread handler used only for countdown ticks; daojishi and onDestroy clear every
	 * callback on it.
	 */
	private Handler handler = new Handler();
	/**
	 * Creation time in whole seconds, the reference point for getTime.
	 */
	private long nowtime;
	private VerificationCode code;
	/**
	 * Seconds left before the resend button is enabled again, decremented once per tick.
	 */
	private long countDownTime;
	private EditText ed_password;
	private SmsContentUtil smsContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views bound in initView are used right after this, so they must already be set when
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		//时间戳
		nowtime = System.currentTimeMillis()/1000;
		
		// SendPhoneNumber must be at least 11 characters or substring throws (PhoneYz allows
		// exactly 11); e.g. 12345678901 becomes 123****8901.
		String tel_a = mApp.SendPhoneNumber.substring(0, 3);
		
		String tel_b = mApp.SendPhoneNumber.substring(7, 11);
		String tel = tel_a+"****"+tel_b;
		telTv.setText("已向"+tel+"发送验证码，请在输入框中填写验证码完成注册。（验证码2分钟内有效）");
		
		// The observer is handed et_yzmEt so it can act on that field when the SMS store changes;
		// it is unregistered in onDestroy.
		smsContent = new SmsContentUtil(this, new Handler(), et_yzmEt);

		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
		code = SpfUtil.getVerificationCode(2);
		// Called just after nowtime is set, so getTime(2) gives 120 - 0 = 120 and the countdown
		// branch normally runs.
		countDownTime = getTime(2);
		if (countDownTime <= 0) {
			reset();
		}else {
			reset1();
			daojishi();
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.phonemessageyz;
	}

	@Override
	public void initView() {
		telTv = (TextView) findViewById(R.id.telTv);
		et_yzmEt = (EditText) findViewById(R.id.yzmEt);
		btn_resetBtn = (Button) findViewById(R.id.resetBtn);
		ed_password=(EditText) findViewById(R.id.ed_password);
	}
	
	/***********************************************************************
	 * Function : 返回
	 ***********************************************************************/
	public void back(View v) {
		finish();
	}
	/***********************************************************************
	 * Function : 完成
	 ***********************************************************************/
	public void submit(View v) {
		// The code field is checked as typed, without trimming.
		if (StringUtil.isEmpty(et_yzmEt.getText().toString().toString())) {
			ToastUtil.makeToastInBottom("请输入验证码!", mActivity);
		}else if (StringUtil.isEmpty(ed_password.getText().toString())) {
			ToastUtil.makeToastInBottom("请输入密码!", mActivity);
		}else if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
		}else if (isNetAvailable()) {
			executeTask(new Regist());
		} else {
			mRotateProgressBar.dismiss();
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	
	public void reset() {
		btn_resetBtn.setEnabled(true);
		btn_resetBtn.setText("重获验证码");
		btn_resetBtn.setTextColor(getResources().getColor(R.color.black));
		btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}
	public void reset1() {
		btn_resetBtn.setEnabled(false);
		btn_resetBtn.setText("重获验证码(" + countDownTime + "s)");
		btn_resetBtn.setTextColor(getResources().getColor(R.color.white));
		btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}
	/***********************************************************************
	 * Function : 重获验证码
	 ***********************************************************************/
	public void resetGet(View v) {
		if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
		}else {
			executeTask(new resendCode());			
		}
	}

	/**
	 * Returns the seconds remaining of a min-minute window since nowtime; e.g. min 2 with 30 s
	 * elapsed gives 120 - 30 = 90.
	 */
	public long getTime(int min) {
		long countTime = min * 60;// 限定的时间
		long nowTime = System.currentTimeMillis() / 1000;// 当前时间
		return countTime - (nowTime - nowtime);
	}
	
	/**
	 * 注册接口
	 */
	private class Regist extends AsyncWorker<HttpResult>{

		@Override
		public HttpResult execute() {
			// The password is trimmed and Base64-encoded before sending, while the code goes as
			// typed.
			String password = Base64.encode(ed_password.getText().toString().trim().getBytes());
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("source", mPh.getString("SOURCE"));
			parames.put("openId", mApp.thirdOpenId);
			parames.put("cellphone", mApp.SendPhoneNumber);
			parames.put("code", et_yzmEt.getText().toString());
			parames.put("password", password);
			HttpResult tempResult = null;
			try {
				// Any exception is swallowed and yields null, which callback reports as a load
				// failure.
				tempResult = HttpUtil.getDataByHttpGet(Urls.YZPHONECODE,parames,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tempResult;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("单独手机验证--"+result);
			if (result == null) {
				mRotateProgressBar.dismiss();
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			}else{
				if (handleFailResult(result)) {
					return;
				}
				try {
					JSONObject object = new JSONObject(result.getResult());
					// A reply without a "result" key shows no message and leaves the screen open.
					if (object.has("result")) {
						if (object.getInt("result")==1) {
							ToastUtil.makeToastInBottom("手机已验证!", mActivity);
							finish();
						} else {
							ToastUtil.makeToastInBottom("发送失败！", mActivity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeToastInBottom("加载失败!", mActivity);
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
	
	/**
	 * 重新发送验证码
	 */
	private class resendCode extends AsyncWorker<HttpResult>{

		@Override
		public HttpResult execute() throws Exception {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("source", mPh.getString("SOURCE"));
			parames.put("openId", mApp.thirdOpenId);
			parames.put("cellphone",mApp.SendPhoneNumber);
			HttpResult tempResult = null;
			try {
				tempResult = HttpUtil.getDataByHttpGet(Urls.SENDPHONECODE,parames,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tempResult;
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("重新发送验证码--"+result);
			if (handleFailResult(result)) {
				return;
			}
			try {
				JSONObject object = new JSONObject(result.getResult());
				if (object.getInt("result")==1) {
					ToastUtil.makeToastInBottom("验证码已发送,请查收!", mActivity);
					// Restarts a 120-second window; the button label changes only on the first
					// tick, one second later.
					countDownTime = 2*60;
					daojishi();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
		
	}
	
	private void daojishi() {
		// Clearing earlier ticks first stops a resend from running two countdowns at double speed.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Trace from 120: after one second the button shows 119s, and after 120 ticks it
				// reaches 0 and reset enables the button.
				countDownTime--;
				if (countDownTime <= 0) {
					reset();
				} else {
					reset1();
					handler.postDelayed(this, 1000);// 1秒钟
				}
			}
		}, 1000);
	}
	
	@Override
	protected void onResume() {
		isBackGroundToForeGroud = false;
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Stops pending ticks so they cannot update views after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (smsContent != null) {
			getContentResolver().unregisterContentObserver(smsContent);
		}
		super.onDestroy();
	}
	
}
