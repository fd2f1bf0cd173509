/*
 * Shows the nickname with a masked phone number taken from the starting Intent. It opens either
 * the phone-code check screen or the identity check screen, passing each the full number as
 * phonename.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class PersonaleditCellphoneActivity extends BaseActivity {

	private TextView tv_phonename;
	String myphonenum = "";
	String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		myphonenum = intent.getStringExtra("myphonenum");
		nickname = intent.getStringExtra("nickname");
		// Keeps the first three and last four characters of an 11-digit number, so 12345678901
		// becomes 123****8901. A null extra, or one shorter than 11 characters, throws here.
		// tv_phonename must already have been set by initView.
		String tel_a = myphonenum.substring(0, 3);
		String tel_b = myphonenum.substring(7, 11);
		String tel = tel_a + "****" + tel_b;
		tv_phonename.setText(nickname + "(" + tel + ")");

	}

	public int getLayoutId() {
		return R.layout.p_editcellphone;
	}

	public void initView() {
		tv_phonename = (TextView) findViewById(R.id.tv_phonename);
	}

	// 手机验证
	public void phonecode(View v) {

		Intent intent = new Intent(mActivity, SendChekOutActivity.class);
		intent.putExtra("phonename", myphonenum);
		startActivity(intent);
	}

	// 身份验证
	public void personal(View v) {
		Intent intent = new Intent(mActivity, CatchCodeActivity.class);
		intent.putExtra("phonename", myphonenum);
		startActivity(intent);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		editcellphoneact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		editcellphoneact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("更多_账号管理_手机账号主界面");
	}

}
