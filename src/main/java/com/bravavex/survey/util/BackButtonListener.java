/*
 * Click listener that finishes the activity it was given, for a title bar back button.
 */
package com.bravavex.survey.util;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回按钮: 关闭所在的界面
 */
public class BackButtonListener implements View.OnClickListener {

	private Activity activity;

	public BackButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
