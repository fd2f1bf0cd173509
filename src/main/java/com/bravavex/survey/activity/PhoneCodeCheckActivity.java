/*
 * Verifies an SMS code for a phone number passed in by the caller, together with the password and
 * ID card extras, and lets the user request a new code after a two-minute countdown. onCreate
 * masks the number for display, reads the signed-in member's name and login, and starts the
 * countdown that daojishi advances once per second through handler. reset and reset1 switch the
 * resend button between its enabled and counting states. submit sends everything in
 * VerificationTask, and a result of 1 opens a non-cancelable dialog whose close button leads to
 * PersonaldataActivity. resendCode requests a new code and restarts the countdown at 120 seconds.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.bean.VerificationCode;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCodeCheckActivity extends BaseActivity
{
	private String cellphone;
	private String iscard;
	private String passwrod;
	/**
	 * Creation time in seconds, the base from which getTime measures elapsed time.
	 */
	private long nowtime;
	/**
	 * Seconds left before the resend button is enabled; shared by onCreate, daojishi's runnable
	 * and resendCode.
	 */
	private long countDownTime;
	/**
	 * Static dialog reference that the close listener dismisses and then sets back to null.
	 */
	static Dialog build;
	private EditText et_checkcode;
	private VerificationCode code;
	private Button btn_resetBtn;
	/**
	 * Main-thread handler that carries the countdown ticks; onDestroy clears it.
	 */
	private Handler handler = new Handler();
	private TextView tv_phonenumber;
	private String realName;
	private String loginName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		cellphone = intent.getExtras().getString("cellphone");
		passwrod = intent.getExtras().getString("password");
		iscard = intent.getExtras().getString("iscard");
		nowtime = System.currentTimeMillis() / 1000;
		// Without memberinfo, realName and loginName stay null and are posted as null values.
		if(mApp.memberinfo != null){
			Memberinfo member  = mApp.memberinfo;
			realName = member.getUserName();
			loginName = member.getCellphone();
		}
		{
			// Keeps the first three and last four characters of an 11-digit number, e.g.
			// 13812345678 becomes 138****5678; a number shorter than 11 characters throws, and
			// tv_phonenumber must already be bound by initView.
			String tel_a = cellphone.substring(0, 3);
			String tel_b = cellphone.substring(7, 11);
			String tel = tel_a + "****" + tel_b;
			this.tv_phonenumber.setText("已向" + tel + "发送验证码，请在输入框中填写验证码完成注册。（验证码2分钟内有效）");
		}
		code = SpfUtil.getVerificationCode(2);
		// nowtime was set just above, so elapsed time is about zero and this yields about 120
		// seconds, starting in the counting state.
		countDownTime = getTime(2);
		if (countDownTime <= 0) {
			reset();
		} else {
			reset1();
			daojishi();
		}
	}
	private void daojishi() {
		// Clearing pending runnables first keeps a single countdown when daojishi is called again
		// after a resend; two chains would each subtract one per second.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Each tick subtracts one and reschedules itself until zero, when reset enables
				// the button and the chain stops.
				countDownTime--;
				if (countDownTime <= 0) {
					reset();
				} else {
					reset1();
					handler.postDelayed(this, 1000);
				}
			}
		}, 1000);
	}
	
	public void reset() {
		btn_resetBtn.setEnabled(true);
		btn_resetBtn.setText("重获验证码");
		btn_resetBtn.setTextColor(getResources().getColor(R.color.black));
		btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}

	/**
	 * Disabled state showing the remaining seconds, e.g. "(95s)", refreshed on every tick.
	 */
	public void reset1() {
		btn_resetBtn.setEnabled(false);
		btn_resetBtn.setText("重获验证码(" + countDownTime + "s)");
		btn_resetBtn.setTextColor(getResources().getColor(R.color.white));
		btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}

	public void submit(View v) {
		if (StringUtil.isEmpty(et_checkcode.getText().toString().toString())) {
			ToastUtil.makeToastInBottom("请输入验证码!", mActivity);
			return;
		}else if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
			return;
		}
		this.executeTask(new VerificationTask());
	}
	
	private class VerificationTask extends AsyncWorker<HttpResult> {
		
		@Override
		public HttpResult execute() throws Exception {
			// The trimmed password's bytes, in the platform default charset, are Base64-encoded
			// before sending.
			String password1 = Base64.encode(passwrod.toString().trim().getBytes()); 
			List<BasicNameValuePair>  parames = new ArrayList<BasicNameValuePair>(); 
			parames.add(new BasicNameValuePair("loginName", loginName));
			parames.add(new BasicNameValuePair("realName", realName));
			parames.add(new BasicNameValuePair("password", password1));
			parames.add(new BasicNameValuePair("idCard",iscard));
			parames.add(new BasicNameValuePair("cellphone", cellphone));
			parames.add(new BasicNameValuePair("code", et_checkcode.getText().toString()));
			return HttpUtil.postDataByForm(Urls.PASSSHENFENGCHECK, parames);
		}
		@Override
		public void callback(HttpResult result) {
			System.out.println("发送验证码===="+result);
			if(handleFailResult(result)){
				return;
			}
			Member member = HandlerHttpResult.handlerMember(result);
			// A server message is shown whether or not the check passed; only a result of 1 opens
			// the success dialog.
			if(member.getMessage()!=null){
				ToastUtil.makeToastInBottom(member.getMessage(), mActivity);
			}
			if(member.getResult() == 1){
				Dialogshitdown();
			}
		}
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("提交验证码...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
	
	/**
	 * setCancelable(false) plus a key listener that consumes the first Back press keep the dialog
	 * up until its close button is pressed.
	 */
	public void Dialogshitdown() {

		View view = LayoutInflater.from(mActivity).inflate(R.layout.phonenumbercheckok, null);
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		DialogInterface.OnKeyListener keylistener =new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		};
		build.setOnKeyListener(keylistener);
		build.setCancelable(false);
		build.show();
		TextView tv_warn = (TextView) view.findViewById(R.id.tv_warn);
		String tel_a = cellphone.substring(0, 3);
		String tel_b = cellphone.substring(7, 11);
		String tel = tel_a + "****" + tel_b;
		tv_warn.setText("新手机账号："+tel);
		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
		ib_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the personal data screen with backtype "task", then dismisses and nulls
				// the static dialog before finishing.
				Intent in = new Intent(mActivity, PersonaldataActivity.class);
				in.putExtra("backtype","task");
				startActivity(in);
				build.dismiss();
				build = null;
				finish();
			}
		});
	}
	
	public void resetGet(View v){
		if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
			return;
		}
		this.executeTask(new resendCode());
	}
	
	private class resendCode extends AsyncWorker<HttpResult>{
		@Override
		public HttpResult execute() throws Exception {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", cellphone);
			// The number, type "2" and verifyEnable "false" are sent as GET parameters; an
			// exception is printed and a null result reaches the callback.
			parames.put("type","2");
			parames.put("verifyEnable", "false");
			HttpResult result = null;
			try {
				result = HttpUtil.getDataByHttpGet(Urls.SHENFENGYANZHENG,parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("重新获取验证码"+result);
			if (handleFailResult(result)) {
				return;
			}
			// returnResult stays null if the body is not JSON or lacks an integer result, so
			// neither the toast nor the restarted countdown follows.
			String returnResult = null;
			try {
				returnResult = new JSONObject(result.getResult()).getInt("result")+"";
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			if("1".equals(returnResult)){
				ToastUtil.makeToastInBottom("验证码已发送,请查收!", mActivity);
				
				// 120 seconds matches the getTime(2) window used when the screen opened.
				countDownTime = 120;
				daojishi();
			}
		}
		
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("重获验证码...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
	
	public long getTime(int minutes) {
		// For 2 minutes this is 120 minus the seconds since creation, e.g. 30 seconds after
		// onCreate it returns 90.
		return minutes * 60 - (System.currentTimeMillis() / 1000 - nowtime);
	}

	public void back(View v) {
		finish();
	}

	public void clear(View v) {
		et_checkcode.setText("");
	}

	@Override
	public int getLayoutId() {
		return R.layout.checksms;
	}

	@Override
	public void initView() {
		et_checkcode = (EditText) findViewById(R.id.et_checkcode);
		btn_resetBtn = (Button) findViewById(R.id.resetBtn);
		tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending tick so no runnable updates the button after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
