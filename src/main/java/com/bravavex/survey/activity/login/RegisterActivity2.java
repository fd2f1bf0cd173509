/*
 * Drives the first step of account registration: it collects a phone number, password and
 * nickname, checks them locally, then posts them to the registration URL. While a field has focus
 * and holds text, its clear button is shown. The shared TextWatcher and the per-field focus
 * listeners keep those buttons in step as the user types or moves between fields. A
 * VerificationTask sends the form. When the server answers with result 1, the entered values are
 * saved through SpfUtil and control passes to InputVerificationActivity, and this screen closes.
 */
package com.bravavex.survey.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener{
	private EditText et_phoneNum;
	private EditText et_passWord;
	private EditText et_nickName;
	/**
	 * Clear buttons: ib_a belongs to the phone field, ib_b to the nickname field and ib_4 to the
	 * password field.
	 */
	private ImageButton ib_4;
	private ImageButton ib_b;
	private ImageButton ib_a;
	private CheckBox cb_sharepassword;
	TextView tv_register2;
	String phoneIMEI;
	EasyTracker easyTracker = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneIMEI = tm.getDeviceId();
		
		// The edit fields must already be assigned by initView at this point, otherwise these
		// calls would throw on null.
		et_phoneNum.addTextChangedListener(textWatcher);
		et_nickName.addTextChangedListener(textWatcher);
		et_passWord.addTextChangedListener(textWatcher);
		// A clear button is visible only while its own field is focused and non-empty, so at most
		// one shows at a time.
		et_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_phoneNum.getText().length()>0){
						ib_a.setVisibility(View.VISIBLE);
					}else{
						ib_a.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_a.setVisibility(View.INVISIBLE);
				}
			}
		});
		et_nickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_nickName.getText().length()>0){
						ib_b.setVisibility(View.VISIBLE);
					}else{
						ib_b.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_b.setVisibility(View.INVISIBLE);
				}
			}
		});
		// The password button uses GONE rather than INVISIBLE, so it gives up its layout space
		// when hidden.
		et_passWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					if(et_passWord.getText().length()>0){
						ib_4.setVisibility(View.VISIBLE);
					}else{
						ib_4.setVisibility(View.GONE);
					}
				}else{
					ib_4.setVisibility(View.GONE);
				}
			}
		});
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.register2;
	}
    /**
     * One watcher is shared by all three fields and is not told which one changed, so it checks
     * which field has focus and updates only that field's clear button.
     */
    TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(et_phoneNum.hasFocus()){
				if(et_phoneNum.getText().length()==0){
					ib_a.setVisibility(View.INVISIBLE);
				}else{
					ib_a.setVisibility(View.VISIBLE);
				}
			}
			if(et_nickName.hasFocus()){
				if(et_nickName.getText().length()==0){
					ib_b.setVisibility(View.INVISIBLE);
				}else{
					ib_b.setVisibility(View.VISIBLE);
				}
			}
			if(et_passWord.hasFocus()){
				if(et_passWord.getText().length()==0){
					ib_4.setVisibility(View.GONE);
				}else{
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
	
	/**
	 * These take a View so they can serve as click handlers; emptying the text fires the watcher,
	 * which then hides the matching clear button.
	 */
	public void clear1(View view){
		et_phoneNum.setText("");
	}
	public void clear2(View view){
		et_nickName.setText("");
	}
	public void clear3(View view){
		et_passWord.setText("");
	}
	
	@Override
	public void initView() {
		tv_register2 = (TextView)findViewById(R.id.tv_register2);
		tv_register2.setOnClickListener(this);
		findView(R.id.rl_Regist).setOnTouchListener(this);
		ib_a = (ImageButton)findViewById(R.id.ib_a);
		ib_b = (ImageButton)findViewById(R.id.ib_b);
		ib_4 = (ImageButton)findViewById(R.id.ib_4);
		cb_sharepassword = (CheckBox)findViewById(R.id.cb_sharepassword);
		et_passWord = (EditText) findViewById(R.id.passWordEt);
		// LengthFilter caps input at 20 characters; the second filter returns "" to drop a
		// single-space insertion, or null to accept input unchanged.
		et_passWord.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20),new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				  if(null ==source || " ".equals(source)){
					  return "";
				  }
				  // When StringUtil.isHanzi matches, the inserted text is replaced by whatever
				  // StringUtil.removeHanz returns.
				  if(StringUtil.isHanzi(source.toString())){
					  return StringUtil.removeHanz(source.toString());
				  }else{
					  return null;
				  }
			}
		}});
		et_phoneNum = (EditText) findViewById(R.id.phoneNumEt);
		et_nickName = (EditText) findViewById(R.id.nickNameEt);
		
		// setInputType resets the cursor, so each branch moves it back to the end of the text;
		// TYPE_CLASS_TEXT must be combined with the variation for the variation to apply.
		cb_sharepassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {  
                            //显示为文本  
                            et_passWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);  
                            //将光标移到EditText控件文本的最后  
                            et_passWord.setSelection(et_passWord.getText().toString().length());  
                } else {  
                	//显示为密码  
                	et_passWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                	//将光标移到EditText控件文本的最后  
                	et_passWord.setSelection(et_passWord.getText().toString().length());  
                }  
				
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_register2:
			// Checks run in a fixed order and stop at the first failure: phone empty, phone not
			// exactly 11 characters after trimming, password empty, password length, nickname
			// empty, nickname over 15 characters, then network.
			if(StringUtil.isEmpty(et_phoneNum.getText().toString().trim())){
				ToastUtil.makeToastInBottom("请输入手机号!",mActivity);
				return;
			}else if(et_phoneNum.getText().toString().trim().length()!=11){
				ToastUtil.makeToastInBottom("请输入正确格式的手机号!",mActivity);
				return;
			}
			if(StringUtil.isEmpty(et_passWord.getText().toString().trim())){
				ToastUtil.makeToastInBottom("密码不能为空!",mActivity);
				et_passWord.requestFocus();
				return;
			}
			// The 6 to 20 range is measured on the raw text, and the next check measures the
			// trimmed text; "  abcd  " has length 8 and passes here, but trims to 4 and is then
			// reported as too short.
			if(et_passWord.getText().toString().length()<6 || et_passWord.getText().toString().length()>20){
				ToastUtil.makeToastInBottom("请输入6到20位密码!",mActivity);
				return;
			}
			if(et_passWord.getText().toString().trim().length()<6){
				ToastUtil.makeToastInBottom("密码太短啦!",mActivity);
				et_passWord.requestFocus();
				return;
			}
			if(StringUtil.isEmpty(et_nickName.getText().toString().trim())){
				ToastUtil.makeToastInBottom("昵称不能为空!",mActivity);
				et_nickName.requestFocus();
				return;
			}
			if(et_nickName.getText().toString().trim().length()>15){
				ToastUtil.makeToastInBottom("昵称不能超过15个字符!",mActivity);
				return;
			}
			if(!isNetAvailable()){
				ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
				return;
			}else{
				ActivityUtil.dismissSoftKeyboard(mActivity);
				// The keyboard is dismissed before the task starts, so it does not cover the
				// progress dialog that the task shows.
				executeTask(new VerificationTask());
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		ActivityUtil.dismissSoftKeyboard(this);
	}
	/**
	 返回
	 */
	public void back(View view){
		finish();
	}
	/**
	  获取验证码
	 */
	private class VerificationTask extends AsyncWorker<HttpResult>{
		@Override
		public HttpResult execute() throws Exception {
			// The trimmed password is Base64-encoded from its default-charset bytes; the phone and
			// nickname are sent trimmed under the keys "cellphone" and "handle".
			String password =  Base64.encode(et_passWord.getText().toString().trim().getBytes());
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("cellphone", et_phoneNum.getText().toString().trim()));
			parames.add(new BasicNameValuePair("password", password));
			parames.add(new BasicNameValuePair("handle", et_nickName.getText().toString().trim()));
			return HttpUtil.postDataByForm(Urls.RESGITER, parames);
		}
		@Override
		public void callback(HttpResult paramT) {
			System.out.println("注册+++++"+paramT);
			// When handleFailResult returns true, the failure has been handled there and parsing
			// is skipped.
			if(handleFailResult(paramT)) return;
			JSONObject obj = null;
			try {
				obj = new JSONObject(paramT.getResult());
				int result = obj.getInt("result");
				// Only result 1 moves on; any other value, or a JSONException, leaves the user on
				// this screen with no message.
				if(result == 1){
					ToastUtil.makeToastInBottom("验证码已发送,请查收!",mActivity);
					// The values are read from the fields again and stored, because the
					// registration is completed later on the verification screen; the "from" extra
					// tells that screen that the request came from registration.
					SpfUtil.setVerificationCode(et_phoneNum.getText().toString().trim(), et_passWord.getText().toString().trim(), et_nickName.getText().toString().trim());
					Intent mIntent = new Intent(mActivity,InputVerificationActivity.class);
					mIntent.putExtra("from", "regist");
					startActivity(mIntent);
					finish();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		@Override
		public void showAsyncHandler() {
			// The progress dialog is shown while the request runs and dismissed in
			// closeAsyncHandler.
			mRotateProgressBar.setTitle("获取验证码...");
			mRotateProgressBar.show();
		}
		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
}
