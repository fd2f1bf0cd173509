/*
 * Shown after a successful registration, this screen offers three ways out. Back and skip both
 * open SurveyActivity, while join opens PersonaldataActivity with backtype set to "main". Each of
 * them finishes this screen, so it is never left on the back stack.
 */
package com.bravavex.survey.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.activity.SurveyActivity;
import com.bravavex.survey.model.BaseActivity;

public class RegisterSucceedActivity extends BaseActivity{
	private TextView tv_jump;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.registe_succeed;
	}

	@Override
	public void initView() {
		tv_jump = (TextView) findViewById(R.id.tv_jump);
		// setFlags replaces the whole set of paint flags with the underline flag alone, rather
		// than adding it to the existing ones.
		tv_jump.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG);
	}
	/**
	    返回
	 */
	public void back(View view){
		Intent mIntent = new Intent(mActivity,SurveyActivity.class);
		startActivity(mIntent);
		finish();
	}
	/**
	  跳过
	 */
	public void jump(View view){
		Intent mIntent = new Intent(mActivity,SurveyActivity.class);
		startActivity(mIntent);
		finish();
	}
	/**
	  加入
	 */
	public void join(View view){
		Intent mIntent = new Intent(mActivity,PersonaldataActivity.class);
		mIntent.putExtra("backtype", "main");
		startActivity(mIntent);
		finish();
	}
}
