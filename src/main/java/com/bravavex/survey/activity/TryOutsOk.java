/*
 * A confirmation screen: its help button opens a fixed web page in CommonWebViewActivity and
 * closes itself, and its back button only closes it.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.view.View;

import com.bravavex.survey.R;
import com.bravavex.survey.fragment.CommonWebViewActivity;
import com.bravavex.survey.model.BaseActivity;

public class TryOutsOk extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.tryoutsok;
	}

	@Override
	public void initView() {
	}

	public void gotohelp(View v) {
		Intent it=new Intent(mActivity,CommonWebViewActivity.class);
		// The page address goes under the "URL" key, and finish() drops this screen so Back skips
		// it.
		it.putExtra("URL","http://www.survey-app.example/mobilepage/tryouts");
		startActivity(it);
		finish();

	}

	public void turntoback(View v) {//返回
		finish();
	}
}
