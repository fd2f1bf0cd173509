/*
 * Collects the SMS code for a phone number change and shows a resend countdown. onCreate reads
 * from, cellphone and password from the Intent, masks the number and computes the seconds left
 * from the stored code's send time. daojishi then lowers countDownTime once per second through
 * handler and switches the resend button between its disabled countdown state and its enabled
 * state. submit sends the code with VerificationTask, whose request depends on whether from is
 * "old". resetGet asks for a new code with resendCode, which restarts the countdown at 120
 * seconds.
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

//发送验证码界面
public class PhoneCheckActivity extends BaseActivity {
	private EditText et_checkcode;
	private Button btn_resetBtn;
	String from;
	private TextView tv_phonenumber;
	/**
	 * Seconds left before a resend is allowed; daojishi lowers it, and a successful resend sets it
	 * to 120.
	 */
	private long countDownTime;
	private Handler handler = new Handler();
	/**
	 * Stored code whose send time, in seconds since the epoch, getTime subtracts from the current
	 * time; it must not be null when getTime runs.
	 */
	private VerificationCode code;
	/**
	 * Set from mApp.memberinfo only when that exists; otherwise it stays null and is sent as null
	 * in the non-old check.
	 */
	String loginName;
	String cellphone;
	String password;
	Dialog build;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent Type = getIntent();
		// getExtras() must not be null, and cellphone must have at least 11 characters for the
		// masking below.
		from = Type.getExtras().getString("from");
		cellphone = Type.getExtras().getString("cellphone");
		password = Type.getExtras().getString("password");

		if (mApp.memberinfo != null) {
			Memberinfo member = mApp.memberinfo;
			loginName = member.getCellphone();

		}

		String tel_a = cellphone.substring(0, 3);
		String tel_b = cellphone.substring(7, 11);
		String tel = tel_a + "****" + tel_b;
		tv_phonenumber.setText("已向" + tel + "发送验证码，请在输入框中填写验证码完成注册。（验证码2分钟内有效）");
		code = SpfUtil.getVerificationCode(2);
		countDownTime = getTime(2);

		// If the code was sent two minutes ago or more, the button is enabled at once; otherwise
		// the countdown resumes from the remaining seconds.
		if (countDownTime <= 0) {
			reset();
		} else {
			reset1();
			daojishi();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the pending countdown tick so it cannot touch the button after the activity is
		// gone, and dismisses the dialog so it is not left attached.
		handler.removeCallbacksAndMessages(null);
		if (build != null) {
			build.dismiss();
			build = null;
		}
		super.onDestroy();
	}

	private void daojishi() {
		// Drops any earlier chain first, so repeated calls (such as a resend during a running
		// countdown) never tick twice per second.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			public void run() {
				// Each tick, one second after the last, lowers the count by one. Starting from 3,
				// the button shows 2s, then 1s, and is enabled at 0. Only the non-zero branch
				// posts the next tick.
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

	public void reset1() {
		btn_resetBtn.setEnabled(false);
		btn_resetBtn.setText("重获验证码(" + countDownTime + "s)");
		btn_resetBtn.setTextColor(getResources().getColor(R.color.white));
		btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}

	// 确认提交
	public void submit(View v) {
		if (StringUtil.isEmpty(et_checkcode.getText().toString().toString())) {
			ToastUtil.makeToastInBottom("请输入验证码!", mActivity);
			return;
		} else {

			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
				return;
			}

			executeTask(new VerificationTask());

		}

	}

	/**
	 * Shows a success dialog that can only be left through its close button: the back key is
	 * consumed on its first press and cancelling is disabled. The close button opens
	 * PersonaldataActivity with backtype task and finishes this screen.
	 */
	public void Dialogshitdown() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.phonenumbercheckok, null);
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else {
					return false; // 默认返回 false
				}
			}
		};
		build.setOnKeyListener(keylistener);
		build.setCancelable(false);
		build.show();

		TextView tv_warn = (TextView) view.findViewById(R.id.tv_warn);
		String tel_a = cellphone.substring(0, 3);
		String tel_b = cellphone.substring(7, 11);
		String tel = tel_a + "****" + tel_b;
		tv_warn.setText("新手机账号：" + tel);

		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);

		ib_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonaldataActivity.class);
				intent.putExtra("backtype", "task");
				startActivity(intent);
				finish();
			}
		});

	}

	// 重新获取验证码
	public void resetGet(View v) {
		if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
			return;
		}
		executeTask(new resendCode());

	}

	/**
	 * Seconds remaining in a window of min minutes. With min 2 and a code sent 45 seconds ago, 120
	 * - 45 gives 75. The result goes negative once the window has passed.
	 */
	public long getTime(int min) {
		return (min * 60) - (System.currentTimeMillis() / 1000 - code.getSendTime());
	}

	public int getLayoutId() {
		return R.layout.checksms;
	}

	public void initView() {

		et_checkcode = (EditText) findViewById(R.id.et_checkcode);
		btn_resetBtn = (Button) findViewById(R.id.resetBtn);
		tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
	}

	// 返回功能
	public void back(View v) {
		finish();

	}

	private class VerificationTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			HttpResult result = null;
			// When from is "old", the current number is checked with a GET of cellphone and code,
			// and errors are printed and give null. Any other value posts loginName, cellphone and
			// code as a form, and errors from that call propagate out of execute.
			if (from.equals("old")) {
				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("cellphone", cellphone);
				parames.put("code", et_checkcode.getText().toString());
				try {
					result = HttpUtil.getDataByHttpGet(Urls.OLDCHECKCODE,
							parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
				parames.add(new BasicNameValuePair("loginName", loginName));
				parames.add(new BasicNameValuePair("cellphone", cellphone));
				parames.add(new BasicNameValuePair("code", et_checkcode.getText()
						.toString()));
				result = HttpUtil.postDataByForm(Urls.NEXCEHCKCODE, parames);
			}

			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("发送验证码====" + result);
			// handleFailResult decides whether the result was already dealt with; otherwise the
			// parsed Member's message is shown, and result 1 moves on to the next step.
			if (handleFailResult(result)) {
				return;
			}
			Member member = null;
			member = HandlerHttpResult.handlerMember(result);
			
			if (member.getMessage() != null) {
				ToastUtil.makeToastInBottom(member.getMessage(), mActivity);
			}
			
			// On success, the old-number flow goes on to entering a new number, while the
			// new-number flow ends in the success dialog.
			if(member.getResult() == 1){
				if(from.equals("old")){
					Intent intent = new Intent(mActivity, NewPhoneNumberActivity.class);
					startActivity(intent);
				}else{
					Dialogshitdown();
				}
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

	private class resendCode extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			HttpResult result = null;
			// The password is trimmed and Base64-encoded before sending; a null password throws
			// here.
			String password1 = Base64.encode(password.toString().trim()
					.getBytes());
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", cellphone);
			// Type 1 requests a code for the old number and type 2 for the new one, matching the
			// branch in VerificationTask.
			if (from.equals("old")) {

				parames.put("type", "1");
			} else {

				parames.put("type", "2");
			}
			parames.put("password", password1);
			parames.put("verifyEnable", "false");
			try {
				result = HttpUtil.getDataByHttpGet(Urls.SHENFENGYANZHENG,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("重新获取验证码" + result);
			if (handleFailResult(result)) {
				return;
			}

			try {
				JSONObject jsRoot1 = new JSONObject(result.getResult());
				int code = jsRoot1.getInt("result");
				if (code == 1) {
					ToastUtil.makeToastInBottom("验证码已发送,请查收!", mActivity);
					// Restarts the countdown at 120 seconds, the two-minute validity shown to the
					// user.
					countDownTime = 120;
					daojishi();
				}

			} catch (JSONException e) {

				// A body that is not JSON, or that lacks an int result, is printed and ignored,
				// leaving the button as it was.
				e.printStackTrace();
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
}
