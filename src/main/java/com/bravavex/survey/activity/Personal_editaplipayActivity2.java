/*
 * Lets the user enter or change the Alipay account on their profile and send it to the server.
 * onCreate fills the two fields from the Intent extras "myapliay" and "username". It locks the
 * account field when mApp.memberinfo reports the account as authenticated, and it always locks the
 * name field. A tap on tv_savea validates both fields and then runs AlipayTask. When the server
 * answers result 1, AlipayTask's callback stores the new account in mApp.memberinfo, persists it
 * with SpfUtil and finishes the screen with result code 222.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Personal_editaplipayActivity2 extends BaseActivity implements
		View.OnClickListener {
	private EditText et_alipay;
	private ImageButton btnClose;
	private TextView tv_savea;
	private ImageButton btnClose2;
	private EditText et_accountname;
	String myapliay = "";
	String username = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views used below are read straight after super.onCreate, so initView must already
		// have assigned them by then.
		Intent intent = getIntent();

		myapliay = intent.getStringExtra("myapliay");
		username = intent.getStringExtra("username");
		
		// Both branches show the passed account; only an authenticated account is made read-only.
		if (mApp.memberinfo.isAlipayAccountAuth()) {
			et_alipay.setText(myapliay);
			et_alipay.setEnabled(false);
		}else {
			et_alipay.setText(myapliay);
		}
		
		
		// The name field is never editable, so the non-empty name check in onClick passes only
		// when the "username" extra held non-blank text.
		et_accountname.setText(username);
		et_accountname.setEnabled(false);
		// Together, the two listeners keep btnClose visible exactly while et_alipay has focus and
		// holds text. They are attached after setText, so the initial fill does not toggle the
		// button.
		et_alipay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_alipay.getText().length() > 0) {
						btnClose.setVisibility(View.VISIBLE);
					} else {
						btnClose.setVisibility(View.INVISIBLE);
					}
				} else {
					btnClose.setVisibility(View.INVISIBLE);
				}
			}
		});
		et_alipay.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Changes made while the field is unfocused leave the button as the focus listener
				// last set it.
				if (et_alipay.hasFocus()) {
					if (et_alipay.getText().length() == 0) {
						btnClose.setVisibility(View.INVISIBLE);
					} else {
						btnClose.setVisibility(View.VISIBLE);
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
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.p_editalipay2;
	}

	@Override
	public void initView() {
		tv_savea = (TextView) findViewById(R.id.tv_savea);
		btnClose2 = (ImageButton) findViewById(R.id.btnClose2);
		btnClose = (ImageButton) findViewById(R.id.btnClose);
		et_alipay = (EditText) findViewById(R.id.et_alipaya);
		et_accountname = (EditText) findViewById(R.id.et_accountname);
		tv_savea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_savea:
			StatService.onEvent(this, "extra__p_Alipay", "更多_个人资料_支付宝", 1);
			// The checks run in the order name, account, account format, network; the first
			// failing one shows its toast and nothing is sent.
			if (StringUtil.isEmpty(et_accountname.getText().toString().trim())) {
				ToastUtil.makeToastInBottom("请输入对应支付宝帐号的姓名!", mActivity);
				return;
			}
			if (StringUtil.isEmpty(et_alipay.getText().toString().trim())) {
				ToastUtil.makeToastInBottom("请输入支付宝帐号!", mActivity);
				return;
			}
			// The account is rejected only when StringUtil.isPhoneNum and StringUtil.isEamil both
			// return false for the trimmed text.
			if (!StringUtil.isPhoneNum(et_alipay.getText().toString().trim())
					&& !StringUtil.isEamil(et_alipay.getText().toString()
							.trim())) {
				ToastUtil.makeToastInBottom("请输入正确格式的支付宝帐号!", mActivity);
				return;
			}
			if (isNetAvailable()) {
				executeTask(new AlipayTask());
			} else {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
			break;

		default:
			break;
		}
	}

	public void btnClose(View v) {
		et_alipay.setText("");
	}

	public void btnClose2(View v) {
		et_accountname.setText("");
	}
	
	public void back(View v){
		finish();
	}

	private class AlipayTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			// Both values are read from the fields again here and trimmed the same way as in
			// onClick.
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("account", et_alipay.getText()
					.toString().trim()));
			parames.add(new BasicNameValuePair("accountname", et_accountname
					.getText().toString().trim()));

			// 通知服务器修改支付宝
			return HttpUtil.postDataByForm(Urls.EDITUSERINFO, parames);
		}

		@Override
		public void callback(HttpResult httpResult) {
			System.out.println("支付宝修改--" + httpResult);
			// Only HTTP 200 with a JSON result of 1 changes anything. Other codes or results leave
			// the screen open with no message, and parse errors are only printed.
			if (httpResult.getRequestCode() == 200) {
				try {
					JSONObject object = new JSONObject(httpResult.getResult());
					if (object.getInt("result") == 1) {
						// 1表示修改成功
						mApp.memberinfo.setAccount(et_alipay.getText()
								.toString().trim());
						SpfUtil.saveUserInfo(mApp.memberinfo);
						ToastUtil.makeToastInBottom("支付宝修改成功!", mActivity);

						Intent intent = new Intent(mActivity,
								PersonaldataActivity.class);
						// Result code 222 tells the calling screen that the Alipay account
						// changed; the Intent carries no extras.
						setResult(222, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("设置支付宝...");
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
		editaplipayact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		editaplipayact.onPause(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_个人资料_支付宝账号修改界面");
	}
}
