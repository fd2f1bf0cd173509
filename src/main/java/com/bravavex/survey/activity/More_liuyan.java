/*
 * Shows a business inquiry form with name, phone and message fields and posts it as a form to
 * Urls.QIYELIUYAN on a background worker. Each contact field has a clear button, ib_a for the name
 * and ib_b for the phone. The focus listeners and the shared textWatcher keep each button visible
 * only while its field is focused and not empty, and clear1 and clear2 empty the matching field.
 * tijiao validates name, phone presence, phone format and message before running TijiaoTask.
 * TijiaoTask closes the screen with a thank-you toast once the result is not a failure.
 */
package com.bravavex.survey.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.baidu.mobstat.StatService;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 更多-->我是企业，我要调查
 */
public class More_liuyan extends BaseActivity {

	private EditText et_youname;
	private EditText et_youphonenum;
	private EditText et_inputopinion;
	private ImageButton ib_a;
	private ImageButton ib_b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fields are used right after this call, so initView must have assigned them by then;
		// textWatcher is already set because field initializers run when the object is built,
		// before onCreate.
		super.onCreate(savedInstanceState);
		// One watcher serves both fields, so its callback uses focus to decide which button to
		// update.
		et_youname.addTextChangedListener(textWatcher);
		et_youphonenum.addTextChangedListener(textWatcher);
		et_youname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the button only if the field already has text; losing focus
				// always hides it.
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					if (et_youname.getText().length() > 0) {
						ib_a.setVisibility(View.VISIBLE);
					} else {
						ib_a.setVisibility(View.INVISIBLE);
					}
				} else {
					// 此处为失去焦点时的处理内容
					ib_a.setVisibility(View.INVISIBLE);
				}
			}
		});
		et_youphonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					if (et_youphonenum.getText().length() > 0) {
						ib_b.setVisibility(View.VISIBLE);
					} else {
						ib_b.setVisibility(View.INVISIBLE);
					}
				} else {
					// 此处为失去焦点时的处理内容
					ib_b.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The callback is not told which field changed, so both are checked and only the
			// focused one's button is touched; text set on an unfocused field leaves its button as
			// it was.
			if (et_youname.hasFocus()) {
				if (et_youname.getText().length() == 0) {
					ib_a.setVisibility(View.INVISIBLE);
				} else {
					ib_a.setVisibility(View.VISIBLE);
				}
			}

			if (et_youphonenum.hasFocus()) {
				if (et_youphonenum.getText().length() == 0) {
					ib_b.setVisibility(View.INVISIBLE);
				} else {
					ib_b.setVisibility(View.VISIBLE);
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

	public void clear1(View v) {
		// Setting empty text fires textWatcher, which hides ib_a if the name field still has
		// focus.
		et_youname.setText("");
	}

	public void clear2(View v) {
		et_youphonenum.setText("");
	}

	@Override
	public int getLayoutId() {
		return R.layout.more_liuyan;
	}

	@Override
	public void initView() {
		et_youname = (EditText) findViewById(R.id.et_youname);
		et_youphonenum = (EditText) findViewById(R.id.et_youphonenum);
		et_inputopinion = (EditText) findViewById(R.id.et_inputopinion);
		ib_a = (ImageButton) findViewById(R.id.ib_a);
		ib_b = (ImageButton) findViewById(R.id.ib_b);
		findView(R.id.ll_qiYeLiuYan).setOnTouchListener(this);
	}

	public void tijiao(View v) {
		// Checks stop at the first failure. The phone must pass isPhoneNum and also be exactly 11
		// characters, so a 10-character entry gets the format toast whatever isPhoneNum says. The
		// message is checked only after the phone is accepted.
		if (StringUtil.isEmpty(et_youname.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入您的姓名!", mActivity);
		} else if (StringUtil.isEmpty(et_youphonenum.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入您的联系方式!", mActivity);
		} else if (StringUtil.isPhoneNum(et_youphonenum.getText().toString().trim())
				&& et_youphonenum.getText().toString().trim().length() == 11) {
			// Both the isPhoneNum check and the length check use the trimmed text, so surrounding
			// spaces do not affect the format check.
			if (StringUtil.isEmpty(et_inputopinion.getText().toString().trim())) {
				ToastUtil.makeToastInBottom("请输入您的留言内容！", mActivity);
			} else if (isNetAvailable()) {
				executeTask(new TijiaoTask());
			} else {
				// The submit analytics event is recorded only in this offline branch, never when
				// the task actually starts.
				StatService.onEvent(More_liuyan.this, "extra_applySurvey", "更多_我要调查_提交", 1);
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}
		} else {
			ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
		}
	}

	private class TijiaoTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			// Name and content are sent as typed; the phone is sent trimmed, as it was checked.
			parames.add(new BasicNameValuePair("cellphone", et_youphonenum.getText().toString().trim()));
			parames.add(new BasicNameValuePair("content", et_inputopinion.getText().toString()));
			parames.add(new BasicNameValuePair("name", et_youname.getText().toString()));
			parames.add(new BasicNameValuePair("os", "android"));
			parames.add(new BasicNameValuePair("version", Build.VERSION.RELEASE + ""));
			parames.add(new BasicNameValuePair("appversion", ActivityUtil.getVersionCode(mActivity)));
			System.out.println("appversion----" + ActivityUtil.getVersionCode(mActivity));
			parames.add(new BasicNameValuePair("source", "1"));
			HttpResult result = HttpUtil.postDataByForm(Urls.QIYELIUYAN, parames);
			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("企业留言---" + paramT);
			// A false handleFailResult means success: the reply toast shows and the screen closes;
			// on failure the form stays filled for another try.
			if (!handleFailResult(paramT)) {
				ToastUtil.makeToastInBottom("谢谢您的留言，我们将在3个工作日之内联系您，并给到您初步报价!", mActivity);
				finish();
			}
		}

		@Override
		public void showAsyncHandler() {
			// The title is set before show so it is already in place when the dialog appears.
			mRotateProgressBar.setTitle("提交中...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards to moreliuyanact after the base call; onPause does the same in the same order.
		moreliuyanact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		moreliuyanact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes this screen's fixed name to googleupdate on each start.
		googleupdate("更多_我是企业，我要调查界面");

	}

}
