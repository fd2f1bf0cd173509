/*
 * Screen shown after a third-party sign-in (renren, weibo or qqweibo, taken from the "from"
 * extra), where the user either logs in to an existing account and binds the third-party identity
 * to it, or starts registering a new account. Both panels live in one layout; the setting field
 * records which one is visible, and loginandcheck and registandcheck swap them. The credentials
 * read in onCreate are either posted with the login form by LoginTask, or forwarded to
 * InputVerificationActivity once VerificationTask's request succeeds. A shared TextWatcher and
 * per-field focus listeners show each clear button only while its field is focused and holds text.
 */
package com.bravavex.survey.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.activity.LostPasswordActivity;
import com.bravavex.survey.activity.SurveyActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.ThirdUser;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.thread.GetSinaNickNameTask;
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

/**
 * onCreate uses the view fields right after super.onCreate, so initView must already have assigned
 * them by then.
 */
@SuppressLint("NewApi")
public class RegistAndLoginActivity extends BaseActivity {
	private ImageButton ib_login_phone;
	private ImageButton ib_login_passwrod;
	private ImageButton ib_login_click;
	private ImageButton ib_regist_phone;
	private ImageButton ib_regist_password;
	private ImageButton ib_regist_nickname;
	private LinearLayout lin_login;
	private LinearLayout lin_regist;
	private TextView tv_loginandcheck;
	private TextView tv_registandcheck;
	private TextView tv_descago;
	private TextView tv_descafter;
	private TextView tv_weibo;
	private EditText et_regist_phone;
	private EditText et_regist_password;
	private EditText et_regist_nickname;
	private EditText et_login_phone;
	private EditText et_login_password;
	private CheckBox cb_click;
	/**
	 * Which panel is shown: 1 means the login panel and 2 the register panel. It starts at -1, and
	 * onCreate sets it to 1 to match the layout's initial state.
	 */
	int setting = -1;
	private boolean ischeak;
	/**
	 * Third-party credentials copied from the launching intent. openkey is only filled when from
	 * is "qqweibo".
	 */
	String expirationDate, create, from, openid, accesstoken, openkey;
	/**
	 * Read from TelephonyManager in onCreate and sent by LoginTask as the devicetoken field.
	 */
	String phoneIMEI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		setting = 1;
		// getDeviceId needs the phone-state permission.
		phoneIMEI = tm.getDeviceId();
		Intent intent = getIntent();
		// The intent must carry extras, and "from" must be non-null, because it is dereferenced
		// with equals below and in several later methods.
		from = intent.getExtras().getString("from");
		openid = intent.getExtras().getString("openid");
		accesstoken = intent.getExtras().getString("accesstoken");
		expirationDate = intent.getExtras().getString("expirationDate");
		create = intent.getExtras().getString("create");
		// Sets the source label for the three known sources. Any other value leaves the label
		// unchanged and never reads openkey.
		if (from.equals("renren")) {
			tv_weibo.setText("人人微博");
		} else if (from.equals("weibo")) {
			tv_weibo.setText("新浪微博");
			new ThirdUser(accesstoken, new StringBuilder().append(openid).toString(), expirationDate, from, "", true, create, "");
			// For weibo only, the registration nickname field is handed to this task together with
			// the uid and token.
			new GetSinaNickNameTask(this, openid, accesstoken, et_regist_nickname, true, null).execute();
		} else if (from.equals("qqweibo")) {
			tv_weibo.setText("腾讯微博");
			openkey = intent.getExtras().getString("openkey");
		}
		// One watcher serves all five fields. It decides what to update from which field has
		// focus, not from which field changed.
		et_login_password.addTextChangedListener(textWatcher);
		et_login_phone.addTextChangedListener(textWatcher);
		et_regist_phone.addTextChangedListener(textWatcher);
		et_regist_password.addTextChangedListener(textWatcher);
		et_regist_nickname.addTextChangedListener(textWatcher);
		// Gaining focus shows the clear button only if the field already has text, and losing
		// focus always hides it. The watcher then keeps the button in step while typing.
		et_login_phone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_login_phone.getText().length() > 0) {
						ib_login_phone.setVisibility(View.VISIBLE);
					} else {
						ib_login_phone.setVisibility(View.GONE);
					}
				} else {
					ib_login_phone.setVisibility(View.GONE);
				}

			}
		});
		// The password field drives two buttons. ib_login_click is made INVISIBLE so it keeps its
		// layout space, while ib_login_passwrod is made GONE; the watcher applies the same pair.
		et_login_password.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_login_password.getText().length() > 0) {
						ib_login_click.setVisibility(View.VISIBLE);
						ib_login_passwrod.setVisibility(View.VISIBLE);
					} else {
						ib_login_click.setVisibility(View.INVISIBLE);
						ib_login_passwrod.setVisibility(View.GONE);
					}

				} else {
					ib_login_click.setVisibility(View.INVISIBLE);
					ib_login_passwrod.setVisibility(View.GONE);
				}

			}
		});
		et_regist_phone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_regist_phone.getText().length() > 0) {
						ib_regist_phone.setVisibility(View.VISIBLE);
					} else {
						ib_regist_phone.setVisibility(View.GONE);
					}
				} else {
					ib_regist_phone.setVisibility(View.GONE);
				}
			}
		});
		et_regist_nickname.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_regist_nickname.getText().length() > 0) {
						ib_regist_nickname.setVisibility(View.VISIBLE);
					} else {
						ib_regist_nickname.setVisibility(View.GONE);
					}
				} else {
					ib_regist_nickname.setVisibility(View.GONE);
				}

			}
		});
		et_regist_password.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et_regist_password.getText().length() > 0) {
						ib_regist_password.setVisibility(View.VISIBLE);
					} else {
						ib_regist_password.setVisibility(View.GONE);
					}
				} else {
					ib_regist_password.setVisibility(View.GONE);
				}
			}
		});
		// Hold-to-reveal: ACTION_DOWN switches to visible text and ACTION_UP masks it again. Each
		// switch moves the cursor back to the end of the text. Returning false leaves the event
		// unconsumed.
		ib_login_click.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					et_login_password.setSelection(et_login_password.getText().toString()
							.length());
					break;
				case MotionEvent.ACTION_UP:
					et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et_login_password.setSelection(et_login_password.getText().toString()
							.length());

					break;
				}
				return false;
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.regist_new;
	}

	@Override
	public void initView() {
		lin_login = (LinearLayout) this.findViewById(R.id.lin_login);
		lin_regist = (LinearLayout) this.findViewById(R.id.lin_regist);
		tv_loginandcheck = (TextView) this.findViewById(R.id.tv_loginandcheck);
		tv_registandcheck = (TextView) this.findViewById(R.id.tv_registandcheck);
		tv_weibo = (TextView) this.findViewById(R.id.tv_weibo);
		et_login_phone = (EditText) this.findViewById(R.id.et_login_phone);
		et_login_password = (EditText) this.findViewById(R.id.et_login_password);
		ib_login_phone = (ImageButton) this.findViewById(R.id.ib_login_phone);
		ib_login_click = (ImageButton) this.findViewById(R.id.ib_login_click);
		ib_login_passwrod = (ImageButton) this.findViewById(R.id.ib_login_passwrod);
		et_regist_phone = (EditText) this.findViewById(R.id.et_regist_phone);
		et_regist_password = (EditText) this.findViewById(R.id.et_regist_password);
		et_regist_nickname = (EditText) this.findViewById(R.id.et_regist_nickname);
		ib_regist_phone = (ImageButton) this.findViewById(R.id.ib_regist_phone);
		ib_regist_password = (ImageButton) this.findViewById(R.id.ib_regist_password);
		ib_regist_nickname = (ImageButton) this.findViewById(R.id.ib_regist_nickname);
		tv_descago = (TextView) this.findViewById(R.id.tv_descago);
		tv_descafter = (TextView) this.findViewById(R.id.tv_descafter);
		cb_click = (CheckBox) this.findViewById(R.id.cb_click);
		// Unlike the hold-to-reveal button on the login panel, this checkbox keeps the
		// registration password visible for as long as it stays checked.
		cb_click.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					et_regist_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					et_regist_password.setSelection(et_regist_password.getText().toString().length());
				} else {
					et_regist_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					et_regist_password.setSelection(et_regist_password.getText().toString().length());
				}
			}
		});
		tv_loginandcheck.getPaint().setFakeBoldText(true);
	}

	/**
	 * Switches to the login panel and does nothing if it is already shown. It restores the
	 * description and source label that registandcheck blanks, and moves the bold styling to the
	 * login tab.
	 */
	public void loginandcheck(View v) {
		if (setting != 1) {
			setting = 1;
			tv_descago.setText("我已有“赚零用”帐号，绑定");
			tv_descafter.setText("到已有帐号：");
			if (from.equals("renren")) {
				tv_weibo.setText("人人微博");
			} else if (from.equals("weibo")) {
				tv_weibo.setText("新浪微博");
			} else if (from.equals("qqweibo")) {
				tv_weibo.setText("腾讯微博");
			}
			TextPaint paint = tv_loginandcheck.getPaint();
			paint.setFakeBoldText(true);
			TextPaint paint1 = tv_registandcheck.getPaint();
			paint1.setFakeBoldText(false);
			lin_login.setVisibility(View.VISIBLE);
			lin_regist.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only when the login panel is showing, so repeated taps cannot re-run it. It clears the
	 * source label and the second description line, because they only apply to binding.
	 */
	public void registandcheck(View v) {
		if (setting == 1) {
			setting = 2;
			tv_descago.setText("我还没有“赚零用”帐号！现在开通：");
			tv_descafter.setText("");
			tv_weibo.setText("");
			TextPaint paint = tv_loginandcheck.getPaint();
			paint.setFakeBoldText(false);
			TextPaint paint1 = tv_registandcheck.getPaint();
			paint1.setFakeBoldText(true);
			lin_regist.setVisibility(View.VISIBLE);
			lin_login.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks run in order: empty phone, empty password, then network. The first failure focuses
	 * its field where applicable and shows a toast. Because values are trimmed first,
	 * whitespace-only input counts as empty.
	 */
	public void loginandbind(View v) {
		if (StringUtil.isEmpty(et_login_phone.getText().toString().trim())) {
			et_login_phone.requestFocus();
			ToastUtil.makeToastInBottom("帐号不能为空!", mActivity);
		} else if (StringUtil.isEmpty(et_login_password.getText().toString().trim())) {
			et_login_password.requestFocus();
			ToastUtil.makeToastInBottom("密码不能为空!", mActivity);
		} else {
			if (!isNetAvailable()) {
				showNetworkUnavailableTip();
			} else {
				ActivityUtil.dismissSoftKeyboard(mActivity);
				executeTask(new LoginTask());
			}
		}
	}

	/**
	 * Validation runs in a fixed order and stops at the first failure: phone present, phone
	 * well-formed with 11 characters, password present, length, nickname present, nickname length,
	 * network. For example, phone "13800001111" with password "  abc  " passes the length check (7
	 * characters) but fails the trimmed check (3 characters), so the user is told the password is
	 * too short.
	 */
	public void registbind(View v) {
		if (StringUtil.isEmpty(et_regist_phone.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入手机号!", mActivity);
		} else {
			if (!StringUtil.isPhoneNum(et_regist_phone.getText().toString().trim())
					|| et_regist_phone.getText().toString().trim().length() != 11) {
				ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
			} else {
				if (StringUtil.isEmpty(et_regist_password.getText().toString().trim())) {
					ToastUtil.makeToastInBottom("密码不能为空!", mActivity);
					et_regist_password.requestFocus();
				} else {
					// The 6 to 20 range is measured on the untrimmed text. The next branch catches
					// passwords that only reach 6 characters by padding with spaces.
					if (et_regist_password.getText().toString().length() < 6
							|| et_regist_password.getText().toString().length() > 20) {
						ToastUtil.makeToastInBottom("请输入6到20位密码!", mActivity);
					} else if (et_regist_password.getText().toString().trim().length() < 6) {
						ToastUtil.makeToastInBottom("密码太短啦!", mActivity);
						et_regist_password.requestFocus();
					} else if (StringUtil.isEmpty(et_regist_nickname.getText().toString().trim())) {
						ToastUtil.makeToastInBottom("昵称不能为空!", mActivity);
						et_regist_nickname.requestFocus();
					} else {
						// The limit of 15 counts Java chars of the trimmed nickname.
						if (et_regist_nickname.getText().toString().trim().length() > 15) {
							ToastUtil.makeToastInBottom("昵称不能超过15个字符!", mActivity);
						} else if (!isNetAvailable()) {
							ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
						} else {
							ActivityUtil.dismissSoftKeyboard(mActivity);
							executeTask(new VerificationTask());
						}
					}
				}
			}
		}
	}

	public void clearphone(View v) {
		et_login_phone.setText("");
	}

	public void clearpassword(View v) {
		et_login_password.setText("");
	}

	/**
	 * Opens password recovery on top of this screen without finishing it.
	 */
	public void wjmm(View v) {
		Intent intent = new Intent(mActivity, LostPasswordActivity.class);
		startActivity(intent);
	}

	public void registphoneclear(View v) {
		et_regist_phone.setText("");
	}

	public void registpasswordclear(View v) {
		et_regist_password.setText("");
	}

	public void registnicknameclear(View v) {
		et_regist_nickname.setText("");
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Login-and-bind request. execute builds and posts the form; callback receives the HttpResult
	 * and decides whether to leave this screen.
	 */
	private class LoginTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			// The trimmed password is Base64-encoded from its default-charset bytes, the same
			// encoding VerificationTask uses.
			String password = Base64.encode(et_login_password.getText().toString().trim().getBytes());
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("cellphone", et_login_phone.getText().toString().trim()));
			parames.add(new BasicNameValuePair("password", password));
			parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));
			parames.add(new BasicNameValuePair("devicetype", "2"));
			parames.add(new BasicNameValuePair("source", from));
			parames.add(new BasicNameValuePair("openid", openid));
			parames.add(new BasicNameValuePair("accesstoken", accesstoken));
			parames.add(new BasicNameValuePair("expirationDate", expirationDate));
			parames.add(new BasicNameValuePair("create", create));
			// openkey is added only for qqweibo, the only source for which onCreate reads it.
			if ("qqweibo".equals(from)) {
				parames.add(new BasicNameValuePair("openkey", openkey));
			}
			// The nickname sent is the one GlobalValues.thirdLoginInfo holds for the current
			// source.
			parames.add(new BasicNameValuePair("handname", GlobalValues.thirdLoginInfo.getNickNameByFrom(from)));
			return HttpUtil.postDataByForm(Urls.LOGINANDBIND, parames);
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("登录并且绑定--"+paramT);
			// When handleFailResult returns true, nothing else in this callback runs.
			if (handleFailResult(paramT)) {
				return;
			}
			Member member = HandlerHttpResult.handlerMember(paramT);
			// The member is stored and put on mApp before its result code is checked, so a reply
			// with a result other than 1 still replaces the saved member.
			SpfUtil.saveMemberInfo(member);
			mApp.member = member;
			if (member.getMessage() != null) {
				Toast.makeText(mActivity, member.getMessage(), Toast.LENGTH_SHORT).show();
			}
			if (member.getResult() != 1) {
				return;
			}
			// Status 1 opens SurveyActivity and closes this screen. Status 2, or any other value,
			// keeps the user here.
			switch (member.getUserStatus()) {
			case 1:
				Intent intent = new Intent(mActivity, SurveyActivity.class);
				startActivity(intent);
				finish();
				break;
			case 2:
				break;
			}
		}
	}

	/**
	 * 注册并且绑定
	 */
	private class VerificationTask extends AsyncWorker<HttpResult> {
		/**
		 * Sends only the phone, the encoded password and the nickname (as "handle"). The
		 * third-party fields are not sent here; the callback forwards them to the next screen
		 * instead.
		 */
		@Override
		public HttpResult execute() throws Exception {
			String password = Base64.encode(et_regist_password.getText().toString().trim().getBytes());
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("cellphone", et_regist_phone.getText().toString().trim()));
			parames.add(new BasicNameValuePair("password", password));
			parames.add(new BasicNameValuePair("handle", et_regist_nickname.getText().toString().trim()));
			return HttpUtil.postDataByForm(Urls.RESGITER, parames);
		}

		/**
		 * The raw result is parsed as JSON. Only result 1 moves on; other values do nothing beyond
		 * handleFailResult, and a parse error is just printed.
		 */
		@Override
		public void callback(HttpResult paramT) {
			System.out.println("注册并绑定"+paramT);
			if (handleFailResult(paramT)) {
				return;
			}
			JSONObject obj;
			try {
				obj = new JSONObject(paramT.getResult());
				if (obj.getInt("result") == 1) {
					ToastUtil.makeToastInBottom("验证码已发送,请查收!", mActivity);
					// The trimmed inputs are stored through SpfUtil before this activity finishes,
					// so they outlive it.
					SpfUtil.setVerificationCode(et_regist_phone.getText().toString().trim(), et_regist_password
							.getText().toString().trim(), et_regist_nickname.getText().toString().trim());
					Intent intent = new Intent(mActivity, InputVerificationActivity.class);
					intent.putExtra("expirationDate", expirationDate);
					intent.putExtra("create", create);
					intent.putExtra("from", from);
					intent.putExtra("openid", openid);
					intent.putExtra("accesstoken", accesstoken);
					// Mirrors LoginTask by forwarding openkey only for qqweibo.
					if (from.equals("qqweibo")) {
						intent.putExtra("openkey", openkey);
					}
					startActivity(intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared watcher for all five text fields. Only onTextChanged does any work.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Each block runs only for the focused field, so a single edit updates just that
			// field's buttons. For example, typing the first digit into an empty field makes its
			// clear button VISIBLE, and deleting back to length 0 makes it GONE.
			if (et_login_phone.hasFocus()) {
				if (et_login_phone.getText().length() == 0) {
					ib_login_phone.setVisibility(View.GONE);
				} else {
					ib_login_phone.setVisibility(View.VISIBLE);
				}
			}
			if (et_login_password.hasFocus()) {
				if (et_login_password.getText().length() == 0) {
					// Uses INVISIBLE for ib_login_click and GONE for ib_login_passwrod, matching
					// the focus listener so the layout does not shift differently depending on
					// which path hid it.
					ib_login_click.setVisibility(View.INVISIBLE);
					ib_login_passwrod.setVisibility(View.GONE);
				} else {
					ib_login_click.setVisibility(View.VISIBLE);
					ib_login_passwrod.setVisibility(View.VISIBLE);
				}
			}
			if (et_regist_phone.hasFocus()) {
				if (et_regist_phone.getText().length() == 0) {
					ib_regist_phone.setVisibility(View.GONE);
				} else {
					ib_regist_phone.setVisibility(View.VISIBLE);
				}
			}
			if (et_regist_nickname.hasFocus()) {
				if (et_regist_nickname.getText().length() == 0) {
					ib_regist_nickname.setVisibility(View.GONE);
				} else {
					ib_regist_nickname.setVisibility(View.VISIBLE);
				}
			}
			if (et_regist_password.hasFocus()) {
				if (et_regist_password.getText().length() == 0) {
					ib_regist_password.setVisibility(View.GONE);
				} else {
					ib_regist_password.setVisibility(View.VISIBLE);
				}
			}
		}

		// Empty because the TextWatcher interface requires this method.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Empty because the TextWatcher interface requires this method.
		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
