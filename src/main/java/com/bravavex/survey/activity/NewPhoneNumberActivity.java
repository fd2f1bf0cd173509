/*
 * Collects a new phone number, sends it to the Urls.SHENFENGYANZHENG endpoint, and on success
 * opens PhoneCheckActivity with that number. submit checks the field and network before running
 * NewPhonetask, whose callback shows any server message and, when result is 1, stores the number
 * with SpfUtil and moves on. A focus listener and a text watcher keep the clear button shown only
 * while the field has focus and holds text.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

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

public class NewPhoneNumberActivity extends BaseActivity{
	private EditText et_newphonenumber;
	private ImageButton ib_newphonenumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both listeners use the views found in initView, so those fields must already be assigned
		// when this runs.
		et_newphonenumber.addTextChangedListener(textWatcher);
		et_newphonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				// On focus the clear button shows only if the field has text; losing focus always
				// hides it while keeping its space (INVISIBLE).
				if(hasFocus){
					if(et_newphonenumber.getText().length()>0){
						ib_newphonenumber.setVisibility(View.VISIBLE);
					}else{
						ib_newphonenumber.setVisibility(View.INVISIBLE);
					}
				}else{
					ib_newphonenumber.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	
	@Override
	public int getLayoutId() {
		return R.layout.newphonenumber;
	}

	@Override
	public void initView() {
		et_newphonenumber = (EditText)findViewById(R.id.et_newphonenumber);
		ib_newphonenumber = (ImageButton) findViewById(R.id.ib_newphonenumber);
	}
	/**
	 * 提交验证
	 * @param v
	 */
	public void submit(View v){
		// A field holding only spaces is empty after trim, so no request is sent for it.
		if(StringUtil.isEmpty(et_newphonenumber.getText().toString().trim())){
			ToastUtil.makeToastInBottom("请输入手机号!", mActivity);
			return;
		}else if(!isNetAvailable()){
			ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
			return;
		}else{
			executeTask(new NewPhonetask());
		}
	}
	
	/**
	 * 返回
	 * @param v
	 */
	public void back(View v){
		finish();
	}
	/**
	 * 删除输入的内容
	 * @param v
	 */
	public void clear(View v){
		et_newphonenumber.setText("");
	}
	private class NewPhonetask extends AsyncWorker<HttpResult>{
		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames =  new HashMap<String, String>();
			// The trimmed number is sent here, and the callback stores and forwards the
			// trimmed text as well.
			parames.put("cellphone", et_newphonenumber.getText().toString().trim());
			// Any exception from the request is printed and returns null, which the callback
			// reports as a load failure.
			parames.put("type", "2");
			parames.put("verifyEnable", "false");
			try {
				result = HttpUtil.getDataByHttpGet(Urls.SHENFENGYANZHENG, parames, true);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("新的短信验证----" + result);
			if (result == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else{
				if(handleFailResult(result)){
					
				}else{
					try {
						JSONObject jsonObject = new JSONObject(result.getResult());
						// The server's data.message is shown before result is checked, so a non-1
						// result can still produce a toast.
						if(jsonObject.has("data")){
							JSONObject dataObject = jsonObject.getJSONObject("data");
							if(dataObject.has("message")){
								ToastUtil.makeToastInBottom(dataObject.getString("message"), mActivity);
							}
						}
						// getInt throws JSONException when result is missing; the catch only
						// prints the trace, so the user then sees no toast.
						if(jsonObject.getInt("result")==1){
							Intent intent = new Intent(mActivity, PhoneCheckActivity.class);
							
							// The number is read again from the field here, so it is whatever the
							// field holds when the response arrives.
							SpfUtil.setVerificationCode(et_newphonenumber.getText().toString().trim(), null, null);
							intent.putExtra("from", "new");
							intent.putExtra("cellphone", et_newphonenumber.getText().toString().trim());
							intent.putExtra("password", "1");
							startActivity(intent);
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}
			}
		}
		
	}

	TextWatcher textWatcher = new TextWatcher(){
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(et_newphonenumber.hasFocus()){
				// While focused, an empty field removes the button with GONE, unlike the focus
				// listener's INVISIBLE, so its space in the layout is released.
				if(et_newphonenumber.getText().length()==0){
					ib_newphonenumber.setVisibility(View.GONE);
				}else{
					ib_newphonenumber.setVisibility(View.VISIBLE);
				}
			}
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		public void afterTextChanged(Editable s) {}
	};
}
