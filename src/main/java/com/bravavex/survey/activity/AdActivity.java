package com.bravavex.survey.activity;

import android.os.Bundle;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.SpfUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends BaseActivity {

	private Timer timer;
	private TimerTask timerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				exitAdActivity();
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the ad 1.5 seconds (1500 ms) after the page becomes visible. exitAdActivity then
		// runs on the timer's thread, not the UI thread.
		timer.schedule(timerTask, 1500);
	}

	@Override
	public int getLayoutId() {
		return R.layout.ad;
	}

	@Override
	public void initView() {
	}

	/**
	 * 关闭广告页
	 */
	private void exitAdActivity() {
		// 是否显示广告设为false
		SpfUtil.setIsShowAd(false);
		// The flag is stored before finishing, so the ad stays hidden on the next launch.
		finish();
	}
}
