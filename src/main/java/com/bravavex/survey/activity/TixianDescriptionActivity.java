/*
 * Shows the withdrawal description passed in the withDrawDescription extra, or empty text when the
 * extra is missing or is the literal text "null".
 */
package com.bravavex.survey.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class TixianDescriptionActivity extends BaseActivity {

	private TextView tv_withDrawDescription;
	private String strWithDrawDescription="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra is read again on each use; null and "null" both map to "", so the view never
		// shows the word null.
		if(getIntent().getStringExtra("withDrawDescription")==null ||(getIntent().getStringExtra("withDrawDescription").equals("null"))){
			strWithDrawDescription = "";
		}else{
			strWithDrawDescription = getIntent().getStringExtra("withDrawDescription");
		}
		tv_withDrawDescription.setText(strWithDrawDescription);//提现说明
	}

	@Override
	public int getLayoutId() {
		return R.layout.tixian_description;
	}

	@Override
	public void initView() {
		// onCreate fills this view, so it must be looked up here before onCreate uses it.
		tv_withDrawDescription = (TextView) findView(R.id.tv_withDrawDescription);
	}
	
	public void back(View v) {
		finish();
	}
}
