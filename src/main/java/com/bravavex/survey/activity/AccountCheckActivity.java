/*
 * Shows the account's nickname, email, phone and linked social accounts as fetched from the
 * server. initView binds the views with ButterKnife, and onCreate starts profileAsyncTask when the
 * network is up. The task shows a progress dialog, runs the HTTP GET off the main thread, then
 * parses the JSON with Gson and fills or hides rows. Because onPostExecute writes to the injected
 * fields, binding must be done before the task finishes.
 */
package com.bravavex.survey.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Source;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.AccountDetailPo;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.List;

public class AccountCheckActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.ib_accountCheck_back)
	ImageButton mIbAccountCheckBack;
	@InjectView(R.id.ll_myscrollview)
	LinearLayout mLlMyscrollview;
	@InjectView(R.id.tv_name)
	TextView mTvName;
	@InjectView(R.id.tv_mobilephone)
	TextView mTvMobilephone;
	@InjectView(R.id.tv_email)
	TextView mTvEmail;
	@InjectView(R.id.ll_email)
	LinearLayout mLlEmail;
	@InjectView(R.id.ll_sinaWeibo)
	LinearLayout mLlSinaWeibo;
	@InjectView(R.id.tv_socialPlatform)
	TextView mTvSocialPlatform;
	@InjectView(R.id.ll_tecentWeibo)
	LinearLayout mLlTecentWeibo;
	@InjectView(R.id.tv_commonQuestion_title)
	TextView mTvCommonQuestionTitle;

	@InjectView(R.id.tv_sina)
	TextView mTvSina;
	@InjectView(R.id.tv_qq)
	TextView mTvQq;
	@InjectView(R.id.ll_phone)
	LinearLayout mLlPhone;
	@InjectView(R.id.ll_renren)
	LinearLayout mLlRenren;
	@InjectView(R.id.rl_accoutCheck)
	RelativeLayout mRlAccoutCheck;
	@InjectView(R.id.lltop)
	LinearLayout mLltop;
	@InjectView(R.id.tv_renren)
	TextView mTvRenren;
	/**
	 * Compared exactly with each Source's name to choose which social row to show; a name matching
	 * neither is ignored.
	 */
	private String SINA = "新浪微博";
	private String QQ = "腾讯微博";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a connection no request is sent, so the rows stay as the layout defines them.
		if (isNetAvailable()) {
			new profileAsyncTask().execute();
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		accountcheckact.onResume(this);
	}

	/**
	 * 编辑手机号
	 */
	public void editcellphone(View v) {
		// With no memberinfo the tap does nothing; otherwise the current phone and handle are
		// passed to the edit screen as extras.
		if (mApp.memberinfo != null) {
			Intent intent = new Intent(mActivity,
					PersonaleditCellphoneActivity.class);
			intent.putExtra("myphonenum", mApp.memberinfo.getCellphone());
			intent.putExtra("nickname", mApp.memberinfo.getHandle());
			startActivity(intent);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.accountcheck;
	}

	@Override
	public void initView() {
		ButterKnife.inject(this);
		mIbAccountCheckBack.setOnClickListener(this);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		accountcheckact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_账号管理主界面");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_accountCheck_back:
			finish();
			// Called after finish() so that this slide-right pair replaces the default exit
			// animation.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		}
	}

	private class profileAsyncTask extends
			AsyncTask<Void, Void, HttpResult> {
		/**
		 * Built with each task instance; it is shown in onPreExecute and dismissed at the end of
		 * onPostExecute.
		 */
		ProgressDialog proDia = new ProgressDialog(AccountCheckActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			proDia.setMessage("正在执行查询中....");
			proDia.show();
		}

		@Override
		protected HttpResult doInBackground(Void... arg0) {
			// Stays null if the request throws, so a failure reaches onPostExecute as a null
			// result.
			HttpResult httpResult = null;
			try {
				httpResult = HttpUtil.getDataByHttpGet(Urls.ACCOUNTDETAIL,
						null, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return httpResult;
		}

		@Override
		protected void onPostExecute(HttpResult httpResult) {
			super.onPostExecute(httpResult);
			// The body is parsed only when handleFailResult returns false.
			if (!handleFailResult(httpResult)) {
				// The TypeToken keeps the AccountDetailPo type argument, so Gson builds the nested
				// data object instead of a generic map.
				CommonRespPo<AccountDetailPo> accountDetailPoCommonRespPo = 
						mGson.fromJson(httpResult.getResult(),
						new TypeToken<CommonRespPo<AccountDetailPo>>() {
						}.getType());
				// Only result code "1" fills the screen; any other code leaves it unchanged apart
				// from closing the dialog.
				if (accountDetailPoCommonRespPo.getResult().equals("1")) {
					AccountDetailPo accountDetailPo = accountDetailPoCommonRespPo
							.getData();
					if (accountDetailPo != null) {
						String mobilePhone = accountDetailPo.getCellphone();
						String email = accountDetailPo.getEmail();
						String name = accountDetailPo.getNickName();
						mTvName.setText(name);
						// An empty or null value hides the whole row; for example, email "" sets
						// mLlEmail to GONE and leaves mTvEmail untouched.
						if (TextUtils.isEmpty(email)) {
							mLlEmail.setVisibility(View.GONE);
						} else {
							mLlEmail.setVisibility(View.VISIBLE);
							mTvEmail.setText(email);
						}
						if (TextUtils.isEmpty(mobilePhone)) {
							mLlPhone.setVisibility(View.GONE);
						} else {
							mLlPhone.setVisibility(View.VISIBLE);
							mTvMobilephone.setText(mobilePhone);
						}

						// Social rows are only ever made visible here, never hidden, so a platform
						// missing from the list keeps its layout visibility.
						List<Source> list = accountDetailPo.getSourceList();
						if (list != null && list.size() > 0) {
							mTvSocialPlatform.setVisibility(View.VISIBLE);
							for (Source source : list) {
								// Names are matched exactly; if two sources carry the same name,
								// the later one's nickname is shown.
								if (source.getSourceName().equals(SINA)) {
									mLlSinaWeibo.setVisibility(View.VISIBLE);
									mTvSina.setText(source.getNickName());
								} else if (source.getSourceName().equals(QQ)) {
									mLlTecentWeibo
											.setVisibility(View.VISIBLE);
									mTvQq.setText(source
											.getNickName());
								}
							}
						}

					}
				}
			}
			// Reached after both the handled-failure branch and the success branch, so the dialog
			// closes either way.
			proDia.dismiss();
		}
	}
}
