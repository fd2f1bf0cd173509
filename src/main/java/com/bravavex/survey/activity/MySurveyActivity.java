/*
 * Shows the "my survey" hub screen: each time it comes to the foreground it fetches three pending
 * counts from the server and shows a row only for each nonzero count, while its click handlers
 * open the related list screens. GetParticipationNumberTask does the request off the UI thread and
 * writes into the row and number views that initView looks up, so those fields must be set before
 * its result arrives. Bottom-bar taps go through mysurveybottom, which logs an event via
 * Statistics and servicetype to both Baidu and Google analytics before picking a screen by login
 * state.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.ParticipationNumber;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.model.NavagationActivity;
import com.bravavex.survey.util.DomainUtils;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的调查界面
 * 
 */
public class MySurveyActivity extends NavagationActivity {

	Dialog build;
	private LinearLayout ll_waitComplete, ll_waitReiceipt;
	private TextView tv_waitComplete_number, tv_waitReiceipt_number, tv_mybaoming_num;
	private LinearLayout ll_mybaoming;
	private EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field because daiShouHuo and servicetype send every click event through it, so
		// it must be set before any click is handled.
		easyTracker = EasyTracker.getInstance(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new task starts on every resume, so the counts are refreshed whenever the user returns
		// from one of the screens opened below.
		new GetParticipationNumberTask(MySurveyActivity.this).execute();

		mysureyact.onResume(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.mysurvey;
	}

	@Override
	public void initView() {
		findView(R.id.ib_myJoin).setBackgroundResource(R.drawable.btn_mycan_h);
		ll_waitComplete = (LinearLayout) findView(R.id.ll_waitComplete);
		ll_waitReiceipt = (LinearLayout) findView(R.id.ll_waitReiceipt);
		tv_waitComplete_number = (TextView) findView(R.id.tv_waitComplete_number);
		tv_waitReiceipt_number = (TextView) findView(R.id.tv_waitReiceipt_number);
		ll_mybaoming = (LinearLayout) findViewById(R.id.ll_mybaoming);
		tv_mybaoming_num = (TextView) findViewById(R.id.tv_mybaoming_num);
	}

	/**
	 * 我提交的
	 */
	public void wait(View v) {
		Intent intent = new Intent(MySurveyActivity.this, WaitSubmitActivity.class);
		startActivity(intent);
	}

	/**
	 * 我报名的
	 */
	public void signup(View v) {
		Intent intent = new Intent(mActivity, SignUpActivity.class);
		startActivity(intent);
	}

	/**
	 * 待收货
	 * 
	 * @param v
	 */
	public void daiShouHuo(View v) {
		// The click is logged to both Baidu and Google analytics before the screen opens, with the
		// same label used as Baidu's description and Google's category and label.
		StatService.onEvent(MySurveyActivity.this, "mySurvey_waitCargo", "我的调查_我参与的_筛选_待收货", 1);
		easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_待收货", "按钮点击", "我的调查_我参与的_筛选_待收货", null).build());
		Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
		intent.putExtra("backtype", "");
		startActivity(intent);
	}

	/**
	 * 我参与的调查
	 */
	public void myjoinsurvey(View v) {
		Intent intent = new Intent(mActivity, InvestigationActivity.class);
		intent.putExtra("backtype", "backtomytask");
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();

		mysureyact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("我的调查_主界面");

	}

	/**
	 * 底部导航条的点击事件处理
	 * 
	 */
	public void mysurveybottom(int type) {
		Intent intent;
		// Codes 101, 102 and 106 open their screen only when MyApplication.mApp.member is not
		// null, and otherwise open Ts_personActivity with a type extra of mainact, person or
		// personal; 104 always opens New_MoreActvity; any other code does nothing. Example: 102
		// with no member logs APP_tabbar_message, then opens Ts_personActivity with type "person".
		switch (type) {
		case 101:
			Statistics(101);
			if (MyApplication.mApp.member != null) {
				intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, Ts_personActivity.class);
				intent.putExtra("type", "mainact");
				startActivity(intent);
			}
			break;
		case 102:
			Statistics(102);
			if (MyApplication.mApp.member != null) {
				intent = new Intent(this, NewsActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, Ts_personActivity.class);
				intent.putExtra("type", "person");
				startActivity(intent);
			}
			break;
		case 104:
			Statistics(104);
			// The login state is sent as the string "true" or "false", not as a boolean extra.
			Intent intent3 = new Intent(mActivity, New_MoreActvity.class);
			if (MyApplication.mApp.member != null) {
				intent3.putExtra("isLogin", "true");
			} else {
				intent3.putExtra("isLogin", "false");
			}
			startActivity(intent3);
			break;
		case 106:
			Statistics(106);
			if (MyApplication.mApp.member != null) {
				intent = new Intent(mActivity, PersonaldataActivity.class);
				intent.putExtra("backtype", "task");
				startActivity(intent);
			} else {
				intent = new Intent(this, Ts_personActivity.class);
				intent.putExtra("type", "personal");
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void Statistics(int types) {
		// Maps each bottom-bar code to a Baidu event id and a readable label; a code with no case
		// logs nothing.
		switch (types) {

		case 101:
			servicetype("APP_tabbar_mysurvey", "APP_底部导航_我的调查点击");
			break;
		case 103:
			servicetype("APP_tabbar_award", "APP_底部导航_奖励点击");
			break;
		case 102:
			servicetype("APP_tabbar_message", "APP_底部导航_我的消息点击");
			break;
		case 104:
			servicetype("APP_tabbar_extra", "APP_底部导航_更多点击");
			break;
		case 106:
			servicetype("APP_tabbar_personal", "APP_底部导航_个人中心");
			break;
		case 105:
			servicetype("APP_tabbar_myjoin", "APP_底部导航_我参与的");
			break;
		}
	}

	@Override
	public void servicetype(String type, String event) {
		// Each event is counted once in Baidu; Google gets the label as both category and label,
		// "按钮点击" as the action and no value.
		StatService.onEvent(MySurveyActivity.this, type, event, 1);
		easyTracker.send(MapBuilder.createEvent(event, "按钮点击", event, null).build());
	}

	long exitTime = 0;

	@Override
	public void onBackPressed() {
		// Two presses within 2000 ms exit the app. Example: exitTime starts at 0, so the first
		// press always toasts and sets exitTime to, say, 50000; a press at 51500 gives 1500, not
		// over 2000, so exitApp runs, while one at 52500 toasts again and restarts the window.
		if (System.currentTimeMillis() - exitTime > 2000) {
			ToastUtil.makeToastInBottom("再按一次退出应用", mActivity);
			exitTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}

	/**
	 * As an inner class it writes straight into the outer activity's row and number views from
	 * onPostExecute, which runs on the UI thread.
	 */
	public class GetParticipationNumberTask extends AsyncTask<Void, Void, HttpResult> {

		private ProgressDialog proDia;
		private BaseActivity activity;

		public GetParticipationNumberTask(BaseActivity baseActivity) {
			activity = baseActivity;
			proDia = new ProgressDialog(baseActivity);
		}

		@Override
		protected HttpResult doInBackground(Void... params) {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			try {
				// Sent with an empty parameter map; any exception is printed and leaves result
				// null, which onPostExecute treats as a load failure.
				result = HttpUtil.getDataByHttpGet(Urls.PARTICIPATIO_NNUMBER, parames, true);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(HttpResult result) {
			super.onPostExecute(result);

			System.out.println("各种数量放回----" + result);

			// Every path except a successful parse with data hides all three rows, so rows shown
			// on an earlier resume do not stay visible after a failed refresh.
			if (result == null) {
				proDia.dismiss();
				ToastUtil.makeToastInBottom("加载失败!", activity);

				ll_waitComplete.setVisibility(View.GONE);
				ll_waitReiceipt.setVisibility(View.GONE);
				ll_mybaoming.setVisibility(View.GONE);
			} else {

				// When handleFailResult returns true, no toast is shown here; the rows are only
				// hidden.
				if (activity.handleFailResult(result)) {

					ll_waitComplete.setVisibility(View.GONE);
					ll_waitReiceipt.setVisibility(View.GONE);
					ll_mybaoming.setVisibility(View.GONE);

				} else {
					try {
						JSONObject jsonObject = new JSONObject(result.getResult());

						if (jsonObject.has("result")) {
							// Only a result field equal to 1 counts as success; a missing or other
							// value hides the rows without a toast.
							if (jsonObject.getInt("result") == 1) {
								if (jsonObject.has("data")) {
									ParticipationNumber participationNumber = DomainUtils.getParticipationNumberByJsonObject(jsonObject
											.getJSONObject("data"));

									// Each row is visible only for a nonzero count. Example:
									// waitComplete 3, waitReiceipt 0, waitBaoNum 1 shows the
									// complete row with "3" and the sign-up row with "1", hides
									// the receipt row and still writes "0" into its hidden number
									// view.
									if (participationNumber.getWaitComplete() == 0) {
										ll_waitComplete.setVisibility(View.GONE);
									} else {
										ll_waitComplete.setVisibility(View.VISIBLE);
									}

									if (participationNumber.getWaitReiceipt() == 0) {
										ll_waitReiceipt.setVisibility(View.GONE);
									} else {
										ll_waitReiceipt.setVisibility(View.VISIBLE);
									}

									if (participationNumber.getWaitBaoNum() == 0) {
										ll_mybaoming.setVisibility(View.GONE);
									} else {
										ll_mybaoming.setVisibility(View.VISIBLE);
									}

									tv_mybaoming_num.setText(participationNumber.getWaitBaoNum() + "");
									tv_waitComplete_number.setText(participationNumber.getWaitComplete() + "");
									tv_waitReiceipt_number.setText(participationNumber.getWaitReiceipt() + "");

								} else {

									ToastUtil.makeToastInBottom("没有得到相关数据", activity);

									ll_waitComplete.setVisibility(View.GONE);
									ll_waitReiceipt.setVisibility(View.GONE);
									ll_mybaoming.setVisibility(View.GONE);
								}

							} else {

								ll_waitComplete.setVisibility(View.GONE);
								ll_waitReiceipt.setVisibility(View.GONE);
								ll_mybaoming.setVisibility(View.GONE);
							}

						} else {
							ll_waitComplete.setVisibility(View.GONE);
							ll_waitReiceipt.setVisibility(View.GONE);
							ll_mybaoming.setVisibility(View.GONE);
						}
					} catch (JSONException e) {

						// A parse error hides all three rows and shows a toast.
						e.printStackTrace();
						ToastUtil.makeToastInBottom("加载失败!", activity);

						ll_waitComplete.setVisibility(View.GONE);
						ll_waitReiceipt.setVisibility(View.GONE);
						ll_mybaoming.setVisibility(View.GONE);
					}

				}

			}

		}
	}

}
