/*
 * Shows a splash screen, waits one second on a background thread, then on the main thread reads
 * the service host from settings and, if the network is up, starts an update check; without a
 * network it toasts and closes. The eleven buttons looked up in initView are all hidden in
 * onCreate. onStart passes an update channel name to googleupdate each time the screen starts.
 * ResetVerificationTask sends a phone number to a user endpoint, then starts the activity held in
 * the it field and closes.
 */
package com.bravavex.survey.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.UpdateManager;

import java.util.HashMap;

public class LoadingActivity extends BaseActivity {
	private Button btn_wai, btn_neiTrunk, btn_neiBranch, btn_jiang, btn_newWang, btn_YiChuan, btn_TestForDeleteNumber, btn_chun,
			btn_Fuchun, btn_xieFeixiang_Trunk, btn_xieFeixiang_Branch;
	AlertDialog.Builder dg;
	EditText et;
	private boolean IS_FOR_TEST_NEW_ACTVITY = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The buttons were bound in initView during super.onCreate, which is why they can be
		// hidden here; none of them shows on this screen.
		btn_wai.setVisibility(View.GONE);
		btn_neiTrunk.setVisibility(View.GONE);
		btn_neiBranch.setVisibility(View.GONE);
		btn_jiang.setVisibility(View.GONE);
		btn_newWang.setVisibility(View.GONE);
		btn_YiChuan.setVisibility(View.GONE);
		btn_TestForDeleteNumber.setVisibility(View.GONE);
		btn_chun.setVisibility(View.GONE);
		btn_Fuchun.setVisibility(View.GONE);
		btn_xieFeixiang_Trunk.setVisibility(View.GONE);
		btn_xieFeixiang_Branch.setVisibility(View.GONE);
		// The wait runs on its own thread so the UI thread stays free; the message goes to
		// handler, which was created with the activity on the main thread and so runs there.
		new Thread() {
			public void run() {
				try {
					// An interrupt only prints the trace; the message is still sent, just earlier.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	public void wai(View v) {
		
	}

	@Override
	protected void onResume() {
		// Set to false before the base onResume runs, so the base class reads it as false on every
		// resume of this screen.
		isBackGroundToForeGroud = false;
		super.onResume();
	}

	Intent it;

	public void chun(View v) {

	}

	public void nei(View v) {

	}

	public void fuChun(View v) {

	}

	public void neiBranch(View v) {

	}

	public void xin(View v) {

	}

	public void xieFeixiang_Trunk(View v) {

	}

	public void xieFeixiang_Branch(View v) {

	}

	public void jiang(View v) {

	}

	public void yi(View v) {


	}

	public void delete(View v) {
	
	}

	@Override
	public int getLayoutId() {
		return R.layout.loading_layout;
	}

	@Override
	public void initView() {
		btn_wai = (Button) findView(R.id.btn_wai);
		btn_neiTrunk = (Button) findView(R.id.btn_neiTrunk);
		btn_neiBranch = (Button) findView(R.id.btn_neiBranch);
		btn_jiang = (Button) findView(R.id.btn_jiang);
		btn_newWang = (Button) findView(R.id.btn_newWang);
		btn_YiChuan = (Button) findView(R.id.btn_YiChuan);
		btn_TestForDeleteNumber = (Button) findView(R.id.btn_TestForDeleteNumber);
		btn_chun = (Button) findView(R.id.btn_chun);
		btn_Fuchun = (Button) findView(R.id.btn_Fuchun);
		btn_xieFeixiang_Trunk = (Button) findView(R.id.btn_xieFeixiang_Trunk);
		btn_xieFeixiang_Branch = (Button) findView(R.id.btn_xieFeixiang_Branch);
		
	}

	/**
	 * Handles the single message from the timer thread; msg.what is not checked, so any message
	 * starts the host load and update check.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Host is set here, before the update check, which is the first request this screen
			// makes. It is the "host" setting, whose default is the service's address.
			MyApplication.mApp.Host = getSharedPreferences("settings", MODE_PRIVATE).getString("host",
					"https://api.survey-service.example/");
			// With no network the screen closes right after the toast, so no update check is run.
			if (isNetAvailable()) {
				new UpdateManager(LoadingActivity.this, 1).checkUpdate();
			} else {
				ToastUtil.makeToastInBottom("网络未连接,请连接网络后重试!", mActivity);
				finish();
			}
		};
	};

	@Override
	public void onStart() {
		// Runs on every start, not only the first, so the channel name is passed again whenever
		// the screen comes back to the foreground.
		super.onStart();
		// 更新渠道
		googleupdate("官网下载");
	}

	/**
	 * Takes a phone number, sends it as the cellphone parameter in a GET to the user endpoint,
	 * then continues whatever the result was.
	 */
	private class ResetVerificationTask extends AsyncWorker<HttpResult> {
		String cell;

		public ResetVerificationTask(String cell) {
			super();
			this.cell = cell;
		}

		@Override
		public HttpResult execute() throws Exception {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("cellphone", cell);
			return HttpUtil.getDataByHttpGet(Urls.YONGHU, parames, true);
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("删除账号--" + result);
			// Starts whatever intent the it field holds at this point, then closes this screen.
			LoadingActivity.this.startActivity(it);
			finish();
		}

		@Override
		public void showAsyncHandler() {
		}

		@Override
		public void closeAsyncHandler() {
		}
	}
}
