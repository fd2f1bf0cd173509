/*
 * Pairs onResume and onPause with StatService page-start and page-end events under one fixed page
 * label.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class StatWrapper {
	public static void onResume(Context context) {
		StatService.onPageStart(context, "首页_调查列表界面");
	}

	public static void onPause(Context context) {
		StatService.onPageEnd(context, "首页_调查列表界面");
	}
}
