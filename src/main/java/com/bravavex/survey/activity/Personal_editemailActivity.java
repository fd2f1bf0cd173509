/*
 * Lets the user set or change the profile email, confirmed with a password, and asks the server to
 * send a verification mail. onCreate requires the Intent extras MYEMAIL and IS_SET_PASSWORD and
 * chooses the password prompt from the latter. It then picks the visible panels from the current
 * email and mApp.memberinfo.isEmailAuth(), recording the choice in check. Tapping tv_save
 * validates the email and password and runs EmailTask. On a server result of 1, the callback
 * stores the email, persists it with SpfUtil and opens the blocking dialog built by Dialog(),
 * whose buttons finish with result code 333. check also selects what onResume, onPause and onStart
 * report.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Memberinfo;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.DisplayFocusChange;
import com.bravavex.survey.util.DisplayWatcher;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Personal_editemailActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText email;
	private TextView tv_save;

	/**
	 * Holds the confirmation dialog while it is shown. Being static, it is shared by every
	 * instance of this activity, and it is set back to null when the dialog is dismissed.
	 */
	static Dialog build;
	private TextView tv_checkemail;
	private ImageButton btnClose;
	private LinearLayout lin_checkemail;
	private LinearLayout lin_yanzhengemail;
	private TextView tv_email;
	private LinearLayout lin_weiyanzheng;
	private TextView mTv_promote;
	/** 密码输入框 */
	private EditText mEt_password;
	/** 显示密码复选框 */
	private CheckBox mCb_show;
	/** 清除密码按钮 */
	private ImageButton mBtn_clear_psd;
	public static final String MYEMAIL = "myemail";
	/** 标记是否设置了密码 在此页面邮箱有修改 则必须输入登录密码 */
	public static final String IS_SET_PASSWORD = "IS_SET_PASSWORD";
	String myemail = "";
	private LinearLayout lin_isyanzheng;
	/**
	 * True only when the passed email is non-empty and not yet verified; it stays false for a
	 * verified or empty email.
	 */
	private boolean check;
	private boolean isSetPassowrd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A missing extra ends onCreate with an IllegalArgumentException, so every caller must put
		// both values in the Intent.
		if (!intent.hasExtra(MYEMAIL)) {
			throw new IllegalArgumentException("must set value: '" + MYEMAIL
					+ "' in Intent " + " 必须传入邮箱地址");
		}

		if (!intent.hasExtra(IS_SET_PASSWORD)) {
			throw new IllegalArgumentException("must set value: '"
					+ IS_SET_PASSWORD + "' in Intent " + "必须传入是否设置了密码");
		}

		// 是否设置了密码
		isSetPassowrd = intent.getBooleanExtra(IS_SET_PASSWORD, false);
		// 已经设置了密码
		if (isSetPassowrd) {
			// Only the prompt and hint change here; onClick demands a non-blank password in both
			// cases.
			mTv_promote.setText(getString(R.string.need_password));
			mEt_password.setHint(getString(R.string.login_password));
		} else {
			// 没有设置密码
			mTv_promote.setText(getString(R.string.initial_password));
			mEt_password.setHint(getString(R.string.set_password));
		}

		mCb_show
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Both branches keep TYPE_CLASS_TEXT and change only the variation,
						// visible versus masked.
						if (isChecked) {
							// "显示密码"，会将密码显示为纯文本，否则为暗文显示密码
							mEt_password
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							// 指定输入模式为密码
							mEt_password
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});

		Memberinfo member = mApp.memberinfo;
		myemail = intent.getStringExtra(MYEMAIL);
		email.setText(myemail);

		// Each match overwrites email2, so with one '@' it is the first four characters of the
		// part before it, or fewer if that part is shorter. For a local part "abcdefg" it becomes
		// "abcd", which is displayed as "abcd*****" followed by everything from the first '@'
		// onward.
		String email2 = null;
		Pattern p = Pattern.compile("(.*?)@");
		Matcher m = p.matcher(myemail);
		while (m.find()) {
			email2 = m.group(1).substring(0, Math.min(4, m.group(1).length()));
		}
		// A verified email is only displayed masked, with the check panel and the unverified panel
		// hidden.
		if (member.isEmailAuth()) {
			check = false;
			StatService.onEvent(this, "extra_p_verifyEmail", "更多_个人资料_发送验证邮件", 1);
			lin_checkemail.setVisibility(View.GONE);
			tv_email.setText("邮箱: " + email2 + "*****"
					+ myemail.substring(myemail.indexOf("@")));
			lin_weiyanzheng.setVisibility(View.GONE);
		} else {
			// An empty email hides both panels and leaves check false. A non-empty unverified
			// email is shown in full with the check panel visible.
			if (myemail.equals("")) {
				lin_yanzhengemail.setVisibility(View.GONE);
				lin_weiyanzheng.setVisibility(View.GONE);
			} else {
				check = true;
				StatService.onEvent(this, "extra_p_Email", "更多_个人资料_修改邮件", 1);
				lin_yanzhengemail.setVisibility(View.GONE);
				lin_checkemail.setVisibility(View.VISIBLE);
				tv_email.setText(myemail);
			}
		}

		email.setOnFocusChangeListener(new DisplayFocusChange(btnClose));
		email.addTextChangedListener(new DisplayWatcher(btnClose));

		mEt_password
				.setOnFocusChangeListener(new DisplayFocusChange(mBtn_clear_psd));
		mEt_password.addTextChangedListener(new DisplayWatcher(mBtn_clear_psd));

	}

	@Override
	public int getLayoutId() {

		return R.layout.p_editemail;
	}

	@Override
	public void initView() {
		tv_save = (TextView) findViewById(R.id.tv_save);
		email = (EditText) findViewById(R.id.email);
		tv_checkemail = (TextView) findViewById(R.id.tv_checkemail);
		btnClose = (ImageButton) findViewById(R.id.btnClose);
		lin_checkemail = (LinearLayout) findViewById(R.id.lin_checkemail);
		lin_yanzhengemail = (LinearLayout) findViewById(R.id.lin_yanzhengemail);
		tv_email = (TextView) findViewById(R.id.tv_email);
		lin_weiyanzheng = (LinearLayout) findViewById(R.id.lin_weiyanzheng);
		lin_isyanzheng = (LinearLayout) findViewById(R.id.lin_isyanzheng);


		mTv_promote = (TextView) findViewById(R.id.tv_promote);
		mEt_password = (EditText) findViewById(R.id.et_password);
		mCb_show = (CheckBox) findViewById(R.id.cb_show);
		mBtn_clear_psd = (ImageButton) findViewById(R.id.btn_clear_psd);

		tv_save.setOnClickListener(this);
		tv_checkemail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			// The email format is checked before the password; both checks use the trimmed text
			// that is sent.
			if (email.getText() != null
					&& StringUtil.isEamil(email.getText().toString().trim())) {
				// A blank password gets the short toast from R.string.passwardInputInfo, while the
				// other failures use the bottom toast.
				if (mEt_password.getText() == null
						|| TextUtils.isEmpty(mEt_password.getText().toString().trim())) {
					ToastUtil.makeShortToast(this,
							getString(R.string.passwardInputInfo));
					return;
				}
				if (isNetAvailable()) {
					executeTask(new EmailTask());
				} else {
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
			} else {
				ToastUtil.makeToastInBottom("请输入正确格式的邮箱!", mActivity);
				return;
			}
			break;
		// Reveals the check panel by hiding lin_yanzhengemail, the same switch onCreate makes for
		// an unverified email.
		case R.id.tv_checkemail:
			lin_yanzhengemail.setVisibility(View.GONE);
			lin_checkemail.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void Dialog() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.emailcheckdialog, null);

		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		// Consumes Back key events with repeat count 0, so Back cannot close the dialog. Together
		// with setCancelable(false), the dialog can only be left through the two buttons below.
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0)
					return true;
				else
					return false; // 默认返回 false
			}
		};
		build.setOnKeyListener(keylistener);
		build.setCancelable(false);
		// The dialog is shown before its child views are looked up; they come from the inflated
		// view, which is already set as its content.
		build.show();

		TextView tv_emailcheck = (TextView) view.findViewById(R.id.tv_emailcheck);
		// The address shown is re-read from the field, matching what EmailTask sent.
		tv_emailcheck.setText("验证邮件已发至"+email.getText().toString().trim());
		Button btn_backtomain = (Button) view.findViewById(R.id.btn_backtomain);
		btn_backtomain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both buttons do the same thing: return result code 333 to the caller, drop the
				// static dialog and close the activity.
				Intent intent = new Intent(mActivity, PersonaldataActivity.class);
				setResult(333, intent);
				build.dismiss();
				build = null;
				finish();
			}
		});
		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
		ib_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonaldataActivity.class);
				setResult(333, intent);
				build.dismiss();
				build = null;
				finish();
			}
		});

	}

	/**
	 * Shared clear handler that dispatches on the clicked view's id; any other id does nothing.
	 */
	public void clear(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			email.setText("");
			break;
		case R.id.btn_clear_psd:
			mEt_password.setText("");
			break;
		}
	}

	public void back(View v) {
		finish();
	}

	private class EmailTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("email", email.getText()
					.toString().trim()));
			// The trimmed password is turned into bytes in the platform default charset and
			// Base64-encoded before being posted with the email.
			parames.add(new BasicNameValuePair("password", Base64.encode(mEt_password
					.getText().toString().trim().getBytes())));

			return HttpUtil.postDataByForm(Urls.VERIFYEMAIL, parames);
		}

		@Override
		public void callback(HttpResult httpResult) {
			// Only HTTP 200 is handled. A result of 1 updates and persists mApp.memberinfo before
			// showing the dialog. Any other result shows data.message when the response contains
			// both keys, and otherwise shows nothing.
			if (httpResult.getRequestCode() == 200) {
				try {
					System.out.println("邮箱--" + httpResult);
					JSONObject object = new JSONObject(httpResult.getResult());
					if (object.getInt("result") == 1) {
						mApp.memberinfo.setEmail(email.getText().toString()
								.trim());
						SpfUtil.saveUserInfo(mApp.memberinfo);
						Dialog();
					} else if (object.has("data")) {
						JSONObject json = object.getJSONObject("data");
						if (json.has("message")) {
							ToastUtil.makeToastInBottom(
									json.getString("message"), mActivity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.setTitle("设置邮箱...");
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
		// check is already set by onCreate, which runs before onStart and onResume, so these calls
		// see the panel choice made there.
		editmailact.onResume(this,check);
	}

	@Override
	public void onPause() {
		super.onPause();
		editmailact.onPause(this,check);
	}
	@Override
	public void onStart() {
		super.onStart();
		// An empty email leaves check false, so that screen is reported under the same name as the
		// verified-email screen.
		if (check) {
			googleupdate("更多_个人资料_修改邮箱界面");
		}else {
			googleupdate("更多_个人资料_发送验证邮件界面");
		}
		
	}
}
