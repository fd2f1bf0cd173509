/*
 * Second step of a password reset for the phone number passed in the "cellphone" intent extra. The
 * user enters a verification code and a new password, and submit sends both with the number to
 * Urls.YZPASSWORDEDIT; on success it opens LoginActivity. A 120-second countdown driven by handler
 * keeps the resend button disabled and shows the seconds left. resetGet asks Urls.EDITPASSWORD for
 * a new code and restarts the countdown on success. Focus listeners and a shared TextWatcher show
 * or hide the small clear and show-password buttons next to the fields, and the network calls run
 * as AsyncWorker tasks whose callbacks update the UI.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordeditInputActivity extends BaseActivity {

	private EditText et_newpassword,et_yzcode;

	private ImageButton ib_p,ib_d,ib_4;
	
	private TextView tv_tel;
	/**
	 * Seconds left before the resend button is enabled again; the runnable in daojishi decrements
	 * it once per second, and onCreate and a successful resend set it to 120.
	 */
	private long countDownTime;
	/**
	 * Runs the countdown ticks. daojishi drops all its pending posts before starting a new chain,
	 * and onDestroy drops them too.
	 */
	Handler handler = new Handler();
	
	private Button btn_reset;
	
	/**
	 * Phone number the code is sent to and the password is reset for; both requests send it as the
	 * cellphone parameter.
	 */
	String cellphone="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// tv_tel and the other view fields are dereferenced here, so initView must already have
		// bound them by this point.
		cellphone=getIntent().getStringExtra("cellphone");
		tv_tel.setText(cellphone);
		
		// The button starts disabled showing "(120s)", and the first tick comes one second later.
		countDownTime = 120;
		
		if (countDownTime <= 0) {
			reset();
		} else {
			reset1();
			daojishi();
		}
		
		// Both fields share one watcher, which tells them apart by focus.
		et_newpassword.addTextChangedListener(textWatcher);
		et_yzcode.addTextChangedListener(textWatcher);
		
		et_yzcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_yzcode.getText().length()>0){
						ib_d.setVisibility(View.VISIBLE);
						ib_4.setVisibility(View.VISIBLE);
					}else{
						ib_d.setVisibility(View.INVISIBLE);
						ib_4.setVisibility(View.GONE);
					}
				}else{
					ib_d.setVisibility(View.INVISIBLE);
					ib_4.setVisibility(View.GONE);
				}
			}
		});
		et_newpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_newpassword.getText().length()>0){
						ib_p.setVisibility(View.VISIBLE);
						
					}else{
						ib_p.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_p.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Pressing the eye button shows the password as plain text and releasing it masks it
		// again. The cursor is put back at the end after each input type change. Returning false
		// leaves the event unconsumed.
		ib_p.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					et_newpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					et_newpassword.setSelection(et_newpassword.getText().toString().length());
					break;
				case MotionEvent.ACTION_UP:
					et_newpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et_newpassword.setSelection(et_newpassword.getText().toString().length());
					default:
					break;
				}
				return false;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending ticks so the countdown runnable does not touch the button after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 倒计时
	 */
	private void daojishi() {
		// Cancelling pending posts first keeps a single tick chain; a second chain would make the
		// count fall by two each second.
		handler.removeCallbacksAndMessages(null);
		// Trace from 120: the first tick, after one second, makes it 119 and shows "(119s)". The
		// tick that takes it from 1 to 0 re-enables the button and posts nothing more, so the
		// button stays disabled for about 120 seconds.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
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
	
	/**
	 * Enabled state of the resend button, shown once the countdown reaches zero.
	 */
	public void reset(){
		btn_reset.setEnabled(true);
		btn_reset.setText("重获验证码");
		btn_reset.setTextColor(getResources().getColor(R.color.black));
		btn_reset.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}
	/**
	 * Disabled state showing the seconds left; called on every tick that stays above zero.
	 */
	public void reset1(){
		btn_reset.setEnabled(false);
		btn_reset.setText("重获验证码"+"("+countDownTime+"s)");
		btn_reset.setTextColor(getResources().getColor(R.color.white));
		btn_reset.setBackgroundResource(R.drawable.btn_bg_small_blue);
	}
	
	/**
	 * Click handler of the resend button; when offline it only shows a toast and sends nothing.
	 */
	public void resetGet(View view){
		if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!",mActivity);
			return;
		}
		executeTask(new Sendcode());
	}
	
	/**
	 * Requests a new code for cellphone. A result of 1 restarts the countdown from 120; any other
	 * result, or JSON that cannot be parsed, shows a failure toast.
	 */
	private class Sendcode extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", cellphone);
			result = HttpUtil.getDataByHttpGet(Urls.EDITPASSWORD, parames, true);
			return result;
		}

		@Override
		public void callback(HttpResult result) {

			// The body runs only when handleFailResult returns false for the result.
			if (!handleFailResult(result)) {
				try {
					JSONObject job=new JSONObject(result.getResult());
					int re=job.getInt("result");
					if (re==1) {
						ToastUtil.makeToastInBottom("验证码会在两分钟之内发送到您的手机,请注意查收!", mActivity);
						countDownTime = 120;
						daojishi();
					} else {
						ToastUtil.makeToastInBottom("验证码获取失败,请稍后重试!", mActivity);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeToastInBottom("验证码获取失败,请稍后重试!", mActivity);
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

	@Override
	public int getLayoutId() {

		return R.layout.lostpassword2;
	}

	@Override
	public void initView() {
		tv_tel=(TextView) findViewById(R.id.telTv);
		et_newpassword = (EditText) this.findViewById(R.id.et_newpassword);
		et_yzcode = (EditText) this.findViewById(R.id.et_yzcode);

		ib_p = (ImageButton) this.findViewById(R.id.ib_p);
		ib_d = (ImageButton) this.findViewById(R.id.ib_d);
		ib_4 = (ImageButton) this.findViewById(R.id.ib_4);
		
		btn_reset=(Button) findViewById(R.id.resetBtn);
		
		// Caps the new password at 20 characters and filters each insertion. Returning null keeps
		// the text as typed. Returning "" drops it when the source is null or equal to the
		// one-space String. Text for which StringUtil.isHanzi is true is replaced by whatever
		// removeHanz returns.
		et_newpassword.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(20), new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source,
							int start, int end, Spanned dest,
							int dstart, int dend) {
						// 获取到字符串如果含有中文，则不输入
						if (source != null && !" ".equals(source)) {
							if (StringUtil.isHanzi(source.toString())) {
								return StringUtil.removeHanz(source
										.toString());
							}
							return null;
						}
						return "";
					}
				} });
	}

	/**
	 * Checks run in order and stop at the first failure, focusing the field concerned: the code
	 * must be present, the password must be non-blank after trimming, and its untrimmed length
	 * must be 6 to 20. Example: "   " fails as blank, "abc12" fails on length, and "abc123" goes
	 * on to the network check and the request.
	 */
	public void submit(View v) {
		if (StringUtil.isEmpty(et_yzcode.getText().toString().trim())) {
			et_yzcode.requestFocus();
			ToastUtil.makeToastInBottom("请输入验证码!", mActivity);
			return;
		}
		if (StringUtil.isEmpty(et_newpassword.getText().toString().trim())) {
			et_newpassword.requestFocus();
			ToastUtil.makeToastInBottom("密码不能为空!", mActivity);
			return;
		}
		if(et_newpassword.getText().toString().length()<6||et_newpassword.getText().toString().length()>20){
			et_newpassword.requestFocus();
			ToastUtil.makeToastInBottom("请输入6到20位密码!", mActivity);
			return;
		}
		if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!",
					mActivity);
			return;
		}
		executeTask(new checkalipay());
		
	}

	public void clear1(View v) {
		et_newpassword.setText("");
	}

	public void clear2(View v) {
		et_yzcode.setText("");
	}

	/**
	 * Sends the phone number, the trimmed code and the trimmed new password, encoded with Base64,
	 * to Urls.YZPASSWORDEDIT. The fields are read when execute runs.
	 */
	private class checkalipay extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			byte[] b=et_newpassword.getText().toString().trim().getBytes();
			String password=Base64.encode(b);
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", cellphone);
			parames.put("code", et_yzcode.getText().toString().trim());
			parames.put("password",password );
			result = HttpUtil.getDataByHttpGet(Urls.YZPASSWORDEDIT, parames,true);
			return result;
		}

		@Override
		public void callback(HttpResult result) {

			if (!handleFailResult(result)) {
				try {
					JSONObject job=new JSONObject(result.getResult());
					// Any result other than 1 shows the server's data.message. A JSON error,
					// including a missing message, shows the generic failure toast, and the user
					// stays on this screen.
					if (job.getInt("result")!=1) {
						ToastUtil.makeToastInBottom(job.getJSONObject("data").getString("message"), mActivity);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeToastInBottom("密码修改失败,请稍后重试!", mActivity);
					return;
				}
				// Reached only when result is 1: opens LoginActivity and finishes this screen so
				// Back does not return to it.
				ToastUtil.makeToastInBottom("密码修改成功!", mActivity);
					Intent intent=new Intent(mActivity,LoginActivity.class);
					startActivity(intent);
					finish();
			}

		}

		@Override
		public void showAsyncHandler() {

			mRotateProgressBar.setTitle("请稍后...");
			mRotateProgressBar.show();

		}

		@Override
		public void closeAsyncHandler() {

			mRotateProgressBar.dismiss();
		}

	}
	
	/* 监控 Editext文本变化以设置删除按钮 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the focused field's button is updated, since the watcher is attached to both
			// fields and the callback does not say which field changed.
			if (et_yzcode.hasFocus()) {
				if (et_yzcode.getText().length() == 0) {
					ib_d.setVisibility(View.INVISIBLE);
				} else {
					ib_d.setVisibility(View.VISIBLE);
				}
			}
			if (et_newpassword.hasFocus()) {
				if (et_newpassword.getText().length() == 0) {
					ib_p.setVisibility(View.INVISIBLE);
					ib_4.setVisibility(View.GONE);
				} else {
					ib_p.setVisibility(View.VISIBLE);
					ib_4.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	public void back(View v){
		finish();
	}

}
