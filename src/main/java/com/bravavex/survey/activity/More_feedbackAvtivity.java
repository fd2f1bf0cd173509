/*
 * Collects a feedback message, checks it locally, and posts it with device and app details as a
 * form to Urls.FEEDBACK on a background worker. submit validates in order for empty text,
 * over-length text and network, and only then runs SubmitTask. SubmitTask's execute builds the
 * parameters, and its callback shows thanks and closes the screen when the result is not a
 * failure. The worker's show and close hooks wrap the request in the shared rotating progress
 * dialog.
 */
package com.bravavex.survey.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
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
 * 更多：提意见反馈
 */

public class More_feedbackAvtivity extends BaseActivity implements View.OnClickListener {
	private EditText et_feedEv;
	private LinearLayout lin_all;
	EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.more_feedback;
	}

	@Override
	public void initView() {
		et_feedEv = (EditText) findViewById(R.id.et_inputopinion);
		lin_all = (LinearLayout) findViewById(R.id.lin_all);
		lin_all.setOnTouchListener(this);
		findView(R.id.ib_feedback_back).setOnClickListener(this);
		findView(R.id.tv_feedback_submit).setOnClickListener(this);
		findView(R.id.layout_feedback).setOnTouchListener(this);
	}

	private void submit() {
		// Checks run in order and the first failing one wins; input made only of spaces trims to
		// empty and gets the first toast.
		if (StringUtil.isEmpty(et_feedEv.getText().toString().trim())) {
			ToastUtil.makeToastInBottom("请输入您的宝贵意见和建议！", mActivity);
		} else if (et_feedEv.getText().toString().trim().length() > 500) {
			ToastUtil.makeToastInBottom("输入的意见请保留在500字以内！", mActivity);
		} else if (isNetAvailable()) {
			executeTask(new SubmitTask());
		} else {
			StatService.onEvent(More_feedbackAvtivity.this, "extra_advise", "更多_给赚零用提意见_提交", 1);
			easyTracker.send(MapBuilder.createEvent("更多_给赚零用提意见_提交", "按钮点击", "更多_给赚零用提意见_提交", null).build());
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	private class SubmitTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			// The content is sent as typed, untrimmed. Leading and trailing spaces therefore reach
			// the server and do not count toward the 500 limit above.
			parames.add(new BasicNameValuePair("content", et_feedEv.getText().toString()));
			parames.add(new BasicNameValuePair("os", "android"));
			parames.add(new BasicNameValuePair("version", Build.VERSION.RELEASE + ""));
			parames.add(new BasicNameValuePair("appversion", ActivityUtil.getVersionCode(mActivity)));
			parames.add(new BasicNameValuePair("deviceName", android.os.Build.MODEL));

			System.out.println("here is  deviceName is .....   " + android.os.Build.MODEL);
			System.out.println("appversion----" + ActivityUtil.getVersionCode(mActivity));
			// The source value is fixed, the same one More_liuyan sends.
			parames.add(new BasicNameValuePair("source", "1"));
			HttpResult result = HttpUtil.postDataByForm(Urls.FEEDBACK, parames);
			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("意见反馈---" + paramT);
			// handleFailResult returning false means success: only then does the thanks toast show
			// and the screen close, so a failed post leaves the typed text in place for another
			// try.
			if (!handleFailResult(paramT)) {
				ToastUtil.makeToastInBottom("谢谢您的宝贵意见和建议!", mActivity);
				finish();
			}
		}

		@Override
		public void showAsyncHandler() {
			// The title is set before show so it is already in place when the dialog appears.
			mRotateProgressBar.setTitle("正在提交...");
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}

	public void back(View v) {
		finish();
	}// 返回

	@Override
	public void onResume() {
		super.onResume();
		feedbackact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		feedbackact.onPause(this);
		// The soft keyboard is dismissed whenever the screen pauses, including when it finishes
		// after a successful submit.
		ActivityUtil.dismissSoftKeyboard(this);// 取消软键盘
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_给赚零用提意见界面");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_feedback_back:
			finish();
			// Called right after finish so the closing uses the left and right slide animations
			// instead of the default transition.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		case R.id.tv_feedback_submit:
			submit();
			break;
		}
	}
}
