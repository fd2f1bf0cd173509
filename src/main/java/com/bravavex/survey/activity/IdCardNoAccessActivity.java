/*
 * Shows the failure message passed in the "failMessage" extra and lets the user go on to the
 * survey screen; onCreate needs tv_desc already set by initView.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class IdCardNoAccessActivity extends BaseActivity {

	private TextView tv_desc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String desc = extras.getString("failMessage");
		tv_desc.setText(desc);
	}
	/**
	 * Opens SurveyActivity and finishes this screen, so back does not return here.
	 */
	public void goahead(View v){
		Intent it = new Intent(mActivity, SurveyActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.identity_verificatio_noaccess;
	}

	@Override
	public void initView() {
		tv_desc = (TextView) findViewById(R.id.tv_desc);
	}

}
