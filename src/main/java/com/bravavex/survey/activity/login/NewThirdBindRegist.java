/*
 * Lets a user who signed in through a third-party account either link it to a phone-number account
 * or skip linking. onCreate copies the third-party credentials from the launching intent's extras
 * into fields that both background tasks later send. register2 checks the inputs and runs
 * LoginTask, which posts them with the phone number and password to LOGINANDBIND. pass runs
 * PassTask, which posts only the credentials to PASSBIND. Both callbacks turn the reply into a
 * Member; on result 1 with user status 1 they save it, store it on the application and open
 * MainActivity in place of this screen.
 */
package com.bravavex.survey.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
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
 * 绑定用户界面
 */
public class NewThirdBindRegist extends BaseActivity{

	/**
	 * Phone-number input; the shared textWatcher shows or hides ib_a from its length.
	 */
	private EditText 	et_phoneNumEt;
	private EditText 	et_passWordEt;
	/**
	 * Clear buttons for the phone (ib_a) and password (ib_4) fields, shown only while their field
	 * holds text.
	 */
	private ImageButton ib_a;
	private ImageButton ib_4;
	
	/**
	 * Third-party login values read once in onCreate and sent unchanged by LoginTask and PassTask.
	 */
	String phoneIMEI;
	String from;
	String openid;
	String accesstoken;
	String expirationDate;
	String create;
	String openkey;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The device ID is sent as devicetoken by both tasks.
		TelephonyManager tm = (TelephonyManager) this .getSystemService(TELEPHONY_SERVICE);  
	    phoneIMEI = tm .getDeviceId();  
		
		Intent intent = getIntent();
		// The intent must carry extras with a "from" value, since equals is called on it below.
		from = intent.getExtras().getString("from");
		openid = intent.getExtras().getString("openid");
		accesstoken = intent.getExtras().getString("accesstoken");
		expirationDate = intent.getExtras().getString("expirationDate");
		create = intent.getExtras().getString("create");
		// renren and weibo are ruled out first, so in effect openkey is read only when from is
		// "qqweibo"; for every other source it stays null.
		if(!from.equals("renren")&&!from.equals("weibo"))
		{
			// only Tencent Weibo logins carry an openkey
			if(from.equals("qqweibo"))
			{
				openkey = intent.getExtras().getString("openkey");
			}
		}
		
		// Both fields must already be bound by initView at this point, or these calls fail on
		// null.
		et_phoneNumEt.addTextChangedListener(textWatcher);
		et_passWordEt.addTextChangedListener(textWatcher);
	}
	
	/**
	 * Shared by both fields; each change updates only the clear button of the field that has
	 * focus, so text changed in an unfocused field leaves its button as it was.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(et_phoneNumEt.hasFocus()){
				// Deleting the last character hides the button; typing the first shows it again.
				if(et_phoneNumEt.getText().length() == 0){
					ib_a.setVisibility(View.GONE);
				}else{
					ib_a.setVisibility(View.VISIBLE);
				}
			}
			if(et_passWordEt.hasFocus()){
				if(et_passWordEt.getText().length() == 0){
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

	@Override
	public int getLayoutId() {
		return R.layout.resgist_new_third;
	}

	@Override
	public void initView() {
		et_phoneNumEt = (EditText) findViewById(R.id.phoneNumEt);
		et_passWordEt = (EditText) findViewById(R.id.passWordEt);
		ib_a = (ImageButton) findViewById(R.id.ib_a);
		ib_4 = (ImageButton) findViewById(R.id.ib_4);
	}
	
	public void register2(View v){
		// Checks run in order and stop at the first failure: an empty phone number, then an empty
		// password, then no network; only when all pass is the keyboard hidden and the task
		// started.
		if(StringUtil.isEmpty(et_phoneNumEt.getText().toString().trim())){
			et_phoneNumEt.requestFocus();
			ToastUtil.makeToastInBottom("帐号不能为空!", mActivity);
		}else if(StringUtil.isEmpty(et_passWordEt.getText().toString().trim())){
			et_passWordEt.requestFocus();
			ToastUtil.makeToastInBottom("密码不能为空!", mActivity);
		}else if(!isNetAvailable()){
			showNetworkUnavailableTip();
		}else{
			ActivityUtil.dismissSoftKeyboard(mActivity);
			executeTask(new LoginTask());
		}
		
		
	}
	
	public void clear1(View v){
		et_phoneNumEt.setText("");
	}
	
	public void clear3(View v){
		et_passWordEt.setText("");
	}
	
	private class LoginTask extends AsyncWorker<HttpResult>{
		
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}
		
		@Override
		public void callback(HttpResult result) {
			// On any reply, a non-null message is shown as a short toast (0 is
			// Toast.LENGTH_SHORT), even when the login failed.
			System.out.println("登录并且绑定--" + result);
			Member member = HandlerHttpResult.handlerMember(result);
			
			if(member.getMessage() != null){
				Toast.makeText(mActivity, member.getMessage(), 0).show();
			}
			
			// Only result 1 goes on to the status check; status 0 means the account is restricted
			// and this screen stays open, status 1 is a successful login, and any other status
			// does nothing.
			if(member.getResult() == 1){
				switch (member.getUserStatus()) {
				case 0:
					ToastUtil.makeToastInBottom("您的账号已经被限制啦!", mActivity);
					break;
				case 1:
					// The member is both saved to preferences and set on the application before
					// MainActivity starts.
					SpfUtil.saveMemberInfo(member);
					mApp.member = member;
					Intent intent = new Intent(mActivity,MainActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
		}
		
		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
		
		@Override
		public HttpResult execute() throws Exception {
			// Both values are trimmed as in register2's checks, so a whitespace-only entry never
			// reaches this point.
			String password = Base64.encode(et_passWordEt.getText().toString().trim().getBytes());
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("cellphone", et_phoneNumEt.getText().toString().trim()));
			parames.add(new BasicNameValuePair("password", password));
			parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));
			parames.add(new BasicNameValuePair("devicetype", 2 + ""));
			
			parames.add(new BasicNameValuePair("source", from));
			parames.add(new BasicNameValuePair("openid", openid));
			parames.add(new BasicNameValuePair("accesstoken", accesstoken));
			parames.add(new BasicNameValuePair("expirationDate", expirationDate));
			parames.add(new BasicNameValuePair("create", create));
			// Mirrors onCreate, so openkey is added only for the source whose openkey was read.
			if("qqweibo".equals(from))
			{	
			parames.add(new BasicNameValuePair("openkey", openkey));
			}
			// The nickname is looked up from the shared third-party login info using the same
			// source key.
			parames.add(new BasicNameValuePair("handname", GlobalValues.thirdLoginInfo.getNickNameByFrom(from)));
			
			return HttpUtil.postDataByForm(Urls.LOGINANDBIND, parames);
		}
	}
	
	
	public void pass(View v)
	{
		// No input checks or network check here, unlike register2.
		executeTask(new PassTask());
	}
	
	private class PassTask extends AsyncWorker<HttpResult>{
		
		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}
		
		@Override
		public void callback(HttpResult result) {
			System.out.println("跳过绑定--" + result);
			Member member = HandlerHttpResult.handlerMember(result);
			
			if(member.getMessage() != null){
				Toast.makeText(mActivity, member.getMessage(), 0).show();
			}
			
			// Same handling as LoginTask: only result 1 with user status 1 saves the member and
			// opens MainActivity.
			if(member.getResult() == 1){
				switch (member.getUserStatus()) {
				case 0:
					ToastUtil.makeToastInBottom("您的账号已经被限制啦!", mActivity);
					break;
				case 1:
					SpfUtil.saveMemberInfo(member);
					mApp.member = member;
					Intent intent = new Intent(mActivity,MainActivity.class);
					startActivity(intent);
					finish();
					break;
				default:
					break;
				}
			}
		}
		
		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
		
		@Override
		public HttpResult execute() throws Exception {
			// Same request as LoginTask without cellphone and password, sent to the skip-binding
			// URL instead.
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));
			parames.add(new BasicNameValuePair("devicetype", 2 + ""));
			
			
			parames.add(new BasicNameValuePair("source", from));
			parames.add(new BasicNameValuePair("openid", openid));
			parames.add(new BasicNameValuePair("accesstoken", accesstoken));
			parames.add(new BasicNameValuePair("expirationDate", expirationDate));
			parames.add(new BasicNameValuePair("create", create));
			if("qqweibo".equals(from))
			{	
			parames.add(new BasicNameValuePair("openkey", openkey));
			}
			parames.add(new BasicNameValuePair("handname", GlobalValues.thirdLoginInfo.getNickNameByFrom(from)));
			
			return HttpUtil.postDataByForm(Urls.PASSBIND, parames);
		}
	}

	
	public void back(View v){
		finish();
	}
}
