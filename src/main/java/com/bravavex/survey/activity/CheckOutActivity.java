/*
 * Shows a start time and an end time taken from the "start" and "end" intent extras. A back
 * handler closes the screen.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class CheckOutActivity extends BaseActivity {

	private TextView tv_starttime;
	
	private TextView tv_endtime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Both extras must be present. The text views must already have been set by initView.
		tv_starttime.setText("开始时间："+intent.getExtras().getString("start").toString());
		tv_endtime.setText("结束时间："+intent.getExtras().getString("end").toString());
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.checkout_layout;
	}

	@Override
	public void initView() {
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
	}
	
	/**
	 * Public with a View parameter, so it can be bound as a click handler.
	 */
	public void back(View v){
		finish();
	}
}
