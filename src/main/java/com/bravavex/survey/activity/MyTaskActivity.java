/*
 * Shows the "my task" screen: on each resume, when the network is up, it fetches a message count
 * and shows it in a badge, and a refresh button repeats the request. TaskCountTask reports its
 * start and end through showRefreshControl, which swaps the refresh button for a progress bar and
 * sets the isRefresh flag that refresh checks, so a tap starts no new request while one is marked
 * running. Back, by button or key, starts SurveyActivity and finishes this screen; the other click
 * handlers open related screens.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.OrderCount;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.List;

/**
 * 我的任务界面
 * 
 */
public class MyTaskActivity extends BaseActivity{

	/**
	 * True between the task's showAsyncHandler and closeAsyncHandler hooks; refresh reads it to
	 * ignore taps while a request is marked running, though onResume does not check it.
	 */
	private boolean isRefresh = false;
	
	private Button btn_refresh;	
	private ProgressBar progressBar;
	
	private LinearLayout lin_stayartificialaudit,lin_staytakegoods,lin_finished,lin_invalid,lin_staysubmitmq,lin_shownumber;
	private TextView tv_1Num,tv_2Num,tv_3Num,tv_4Num,tv_5Num,tv_messnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNetAvailable()) {
			executeTask(new TaskCountTask());
		}
		
	}

	/**
	 * Expects at least five entries and maps indexes 0 to 4 onto tv_1Num to tv_5Num; a shorter
	 * list makes get throw IndexOutOfBoundsException. Nonzero counts are drawn in red and zeros in
	 * floralwhite, so a count of 2 shows "2" in red.
	 */
	public void updateNum(List<OrderCount> orderCounts) {

		if (orderCounts.get(0).getCount() != 0) {
			tv_1Num.setTextColor(getResources().getColor(R.color.red));
		} else {
			tv_1Num.setTextColor(getResources().getColor(R.color.floralwhite));
		}
		if (orderCounts.get(1).getCount() != 0) {
			tv_2Num.setTextColor(getResources().getColor(R.color.red));
		} else {
			tv_2Num.setTextColor(getResources().getColor(R.color.floralwhite));
		}
		if (orderCounts.get(2).getCount() != 0) {
			tv_3Num.setTextColor(getResources().getColor(R.color.red));
		} else {
			tv_3Num.setTextColor(getResources().getColor(R.color.floralwhite));
		}
		if (orderCounts.get(3).getCount() != 0) {
			tv_4Num.setTextColor(getResources().getColor(R.color.red));
		} else {
			tv_4Num.setTextColor(getResources().getColor(R.color.floralwhite));
		}
		if (orderCounts.get(4).getCount() != 0) {
			tv_5Num.setTextColor(getResources().getColor(R.color.red));
		} else {
			tv_5Num.setTextColor(getResources().getColor(R.color.floralwhite));
		}

		tv_1Num.setText(orderCounts.get(0).getCount() + "");
		tv_2Num.setText(orderCounts.get(1).getCount() + "");
		tv_3Num.setText(orderCounts.get(2).getCount() + "");
		tv_4Num.setText(orderCounts.get(3).getCount() + "");
		tv_5Num.setText(orderCounts.get(4).getCount() + "");
	}

	/**
	 * 刷新处理
	 */
	public void refresh(View v) {
		if (!isRefresh) {
			executeTask(new TaskCountTask());
		}
	}

	public void showRefreshControl(boolean isRefresh) {
		this.isRefresh = isRefresh;
		// The button and progress bar are always opposite: while a request runs only the progress
		// bar shows.
		btn_refresh.setVisibility(isRefresh ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 我参与的调查
	 */
	public void myjoinsurvey(View v){
		Intent intent = new Intent(mActivity,InvestigationActivity.class);
		intent.putExtra("backtype", "backtomytask");
		startActivity(intent);
	}
	/**
	 * 我的消息
	 * @param v
	 */
	public void mynews(View v){
		Intent intent = new Intent(mActivity,NewsActivity.class);
		startActivity(intent);
	}
	/**
	 * 个人资料
	 * @param v
	 */
	public void grzl(View v){
		Intent intent = new Intent(mActivity,PersonaldataActivity.class);
		intent.putExtra("backtype", "task");
		startActivity(intent);
	}

	
	/**
	 * 返回
	 */
	public void back(View v) {
		Intent it = new Intent(mActivity, SurveyActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * 账号管理界面
	 * 
	 * @param v
	 */
	public void accountcheck(View v) {
		Intent intent = new Intent(mActivity, AccountCheckActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * 我报名的
	 */
	public void signup(View v) {
		Intent intent = new Intent(mActivity, SignUpActivity.class);
		startActivity(intent);
	}

	@Override
	public void initView() {
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		progressBar = (ProgressBar) findViewById(R.id.pg_progress);
		lin_shownumber = (LinearLayout) findViewById(R.id.lin_shownumber);
		tv_messnum = (TextView) findViewById(R.id.tvmessnum);
		
		setOnClickListener();
	}
	
	public void setOnClickListener(){
	}
	
	View.OnClickListener ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Offline taps only show a toast; online, the click is dispatched by the view's id.
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			} else {
				switch (v.getId()) {
				default:
					break;
				}
			}
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.mytask_layout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the default back handling does not also
		// run; like back(View), it starts SurveyActivity before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(mActivity, SurveyActivity.class);
			startActivity(it);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private class TaskCountTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() throws Exception {
			// Sends no query parameters (a null map); unlike the other request tasks, exceptions
			// are not caught here.
			return HttpUtil.getDataByHttpGet(Urls.MSGCOUNT, null, true);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("消息----"+result);
			if (!handleFailResult(result)) {
				Response<OrderCount> response = HandlerHttpResult.hanlderOrderCount(result);
				// The badge is set only for a nonzero parsed count: a result of 4 shows it with
				// "4", while 0 leaves it as it was, since nothing here hides it.
				if(response.getResult()!=0){
					lin_shownumber.setVisibility(View.VISIBLE);
					tv_messnum.setText(response.getResult()+"");
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			showRefreshControl(true);
		}

		@Override
		public void closeAsyncHandler() {
			showRefreshControl(false);
		}
	}

}
