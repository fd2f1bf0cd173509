/*
 * Shows the rewards screen, records screen and button events to Baidu statistics and Google
 * Analytics, and opens the wallet or the prize list. The EasyTracker instance is obtained in
 * onCreate and used by both click paths, which therefore depend on creation having finished.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class PriseActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener {
	
	public static PriseActivity priseactivity;
	private RelativeLayout rel_all;
	private RelativeLayout rl_award;
	private ScrollView scr_all;
	EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
	}
	@Override
	public int getLayoutId() {
		return R.layout.prisemoney;
	}

	@Override
	public void initView() {
		// rl_award is routed through onClick, while wallet and back take a View so they can serve
		// as click handlers too.
		rl_award = (RelativeLayout) findView(R.id.rl_award);
		rl_award.setOnClickListener(this);
		scr_all = (ScrollView) findViewById(R.id.scr_all);
		scr_all.setOnTouchListener(this);
	}
	public void wallet(View v) {
		// Each tap is logged to both services before the screen switches, with the same label used
		// as category and name.
		StatService.onEvent(this, "award_bonus", "奖励_奖金", 1);
		easyTracker.send(MapBuilder.createEvent("奖励_奖金",
				"按钮点击", "奖励_奖金", null).build());
		Intent intent=new Intent(this,WalletActivity.class);
		startActivity(intent);
	}
	public void back(View v) {
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_award:
			//百度
			StatService.onEvent(this, "award_prize", "奖励_奖品", 1);
			easyTracker.send(MapBuilder.createEvent("奖励_奖品",
					"按钮点击", "奖励_奖品", null).build());
			Intent intent=new Intent(this,MyAwardActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	 
	 @Override
	 public void onResume() {
	 super.onResume();
	 	priseact.onResume(this);
	 	}
	 @Override
	 public void onPause() {
	 super.onPause();
	 priseact.onPause(this);
	 }
	@Override
	public void onStart() {
		// The screen view is reported on every start, including returns from the wallet or prize
		// screens.
		super.onStart();
		//google统计
		googleupdate("奖励_主界面");
	}

}
