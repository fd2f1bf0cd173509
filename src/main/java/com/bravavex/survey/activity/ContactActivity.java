/*
 * Contact screen that sets its title, offers a row that opens the phone dialer, and closes from a
 * back control.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class ContactActivity extends BaseActivity implements OnClickListener {
	private TextView tv_topTitle;

	public int getLayoutId() {
		return R.layout.contact;
	}

	public void initView() {
		tv_topTitle = (TextView) findViewById(R.id.tv_topTitle);
		tv_topTitle.setText("联系方式");
		findView(R.id.ll_freeTel).setOnClickListener(this);
		findView(R.id.layout_contact).setOnTouchListener(this);
		findView(R.id.ib_toptitle_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_freeTel:
			Intent intent = new Intent();
			// ACTION_DIAL only fills the number into the dialer, so no call starts until the user
			// places it.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		case R.id.ib_toptitle_back:
			finish();
			// Closes with the slide-back transition.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}
