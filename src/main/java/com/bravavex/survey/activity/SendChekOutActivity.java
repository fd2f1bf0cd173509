/*
 * Lets the user enter a password for the phone number passed in, checks it locally, and submits it
 * with the number to a verification endpoint. onCreate shows the number masked and wires listeners
 * that toggle the clear button, while initView binds the views, filters typed input and lets a
 * checkbox reveal the password. submit validates the input and starts NewPhonetask, whose callback
 * shows the server message and, on result 1, stores the credentials and opens PhoneCheckActivity.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendChekOutActivity extends BaseActivity{ 
	
	private TextView tv_phonename;
	private EditText et_password;
	private ImageButton ib_password;
	private CheckBox cb_sharepassword;
	
	/**
	 * Full phone number from the launching intent, used for the masked label, the cellphone
	 * request parameter and the hand-off to PhoneCheckActivity.
	 */
	private String phonename;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The extra must exist and hold at least 11 characters, or the substring calls throw; e.g.
		// 12345678901 becomes 123****8901, keeping the first three and last four digits.
		phonename = intent.getExtras().get("phonename").toString();
		String tel_a = phonename.substring(0,3);
		String tel_b = phonename.substring(7, 11);
		String tel = tel_a + "****" + tel_b;
		// With a member present the handle is prefixed, giving e.g. name(123****8901); otherwise
		// only the masked number shows.
		if (mApp.memberinfo != null) {
			Memberinfo memberinfo = mApp.memberinfo;
			tv_phonename.setText(memberinfo.getHandle()+"("+tel+")");
		}else{
			tv_phonename.setText(tel);
		}
		et_password.addTextChangedListener(textWatcher);
		// The clear button shows only while the field has focus and holds text; losing focus
		// always hides it.
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_password.getText().length() > 0) {
						ib_password.setVisibility(View.VISIBLE);
					} else {
						ib_password.setVisibility(View.INVISIBLE);
					}
				} else {
					ib_password.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.smssend;
	}

	@Override
	public void initView() {
		tv_phonename = (TextView) findViewById(R.id.tv_phonename);
		et_password = (EditText) findViewById(R.id.et_password);
		ib_password = (ImageButton) findViewById(R.id.ib_password);
		cb_sharepassword = (CheckBox) findViewById(R.id.cb_sharepassword);
		// Input is capped at 20 characters, matching the upper bound in submit. The second filter
		// drops only a source that is exactly one space, replaces text containing Hanzi with
		// StringUtil.removeHanz's result, and returns null to accept anything else unchanged.
		et_password.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(20),
				new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
					if (source == null || " ".equals(source)) {
						return "";
					}else if(StringUtil.isHanzi(source.toString())){
						return StringUtil.removeHanz(source.toString());
						}
					return null;
				}
			}
		});
		// Switches between visible and hidden password input, then setSelection moves the cursor
		// to the end of the current text.
		cb_sharepassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					et_password.setSelection(et_password.getText().toString().length());
				} else {
					et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et_password.setSelection(et_password.getText().toString().length());
				}
			}
		});
	}
	
	public void clear(View v){
		et_password.setText("");
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * Checks stop at the first failure: blank after trimming, raw length outside 6 to 20, trimmed
	 * length under 6, then no network. For example "  abcd  " has raw length 8, passes the second
	 * check and fails the third with trimmed length 4.
	 */
	public void submit(View v){
		if (StringUtil.isEmpty(et_password.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("密码不能为空!", mActivity);
			et_password.requestFocus();
		} else if(et_password.getText().toString().length() < 6 || et_password.getText().toString().length() > 20){
			ToastUtil.makeToastInBottom("请输入6到20位密码!", mActivity);
		}else if (et_password.getText().toString().trim().length() < 6) {
			ToastUtil.makeToastInBottom("密码太短啦!", mActivity);
			et_password.requestFocus();
		} else if (!isNetAvailable()) {
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
		} else {
			executeTask(new NewPhonetask());
		}
	}
	
	/*短信验证   老的接口*/
	private class NewPhonetask extends AsyncWorker<HttpResult> {
		/**
		 * Sends the trimmed password Base64-encoded with the number, type 1 and verifyEnable
		 * false; an exception is printed and swallowed, so the callback gets null.
		 */
		@Override
		public HttpResult execute() {
			HttpResult httpResult = null;
			String password1 = Base64.encode(et_password.getText().toString().trim().getBytes());
			
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", phonename);
			parames.put("type", "1");
			parames.put("password", password1);
			parames.put("verifyEnable", "false");
			try {
				httpResult = HttpUtil.getDataByHttpGet(Urls.SHENFENGYANZHENG, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return httpResult; 
		}
		
		/**
		 * Null shows a load-failure toast, and a result taken by handleFailResult ends here.
		 * Otherwise data.message is shown whatever the flag, and only result 1 saves the number
		 * and trimmed password and opens PhoneCheckActivity with from=old; a missing result key
		 * throws a JSONException that is printed and ignored.
		 */
		@Override
		public void callback(HttpResult result) {
			System.out.println("老的短信验证----"+result);
			if (result == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else if (handleFailResult(result)) {
				return;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result.getResult());
					if (jsonObject.has("data")) {
						JSONObject data = jsonObject.getJSONObject("data");
						if (data.has("message")) {
							ToastUtil.makeToastInBottom(data.getString("message"), mActivity);
						}
					}
					int flag = jsonObject.getInt("result");
					if (flag == 1) {
						Intent intent = new Intent(mActivity, PhoneCheckActivity.class);
						SpfUtil.setVerificationCode(phonename, et_password.getText().toString().trim(),null);
						intent.putExtra("from", "old");
						intent.putExtra("cellphone", phonename);
						intent.putExtra("password", et_password.getText().toString().trim());
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
}
	
	/*文本框text变化监听*/
	TextWatcher textWatcher = new TextWatcher() {
		// Only while focused: empty text hides the clear button with GONE and any text shows it,
		// whereas the focus listener uses INVISIBLE.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (et_password.hasFocus()) {
				if (et_password.getText().length() == 0) {
					ib_password.setVisibility(View.GONE);
				} else {
					ib_password.setVisibility(View.VISIBLE);
				}
			} 
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Forwards resume and pause to checkoutact; onStart reports this screen's name through
	 * googleupdate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		checkoutact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		checkoutact.onPause(this);
	}
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_账号管理_手机账号_短信验证修改界面");
	}

}
