/*
 * Marks the start and end of one named page in Baidu statistics; both calls use the same label so
 * they pair up.
 */
package com.bravavex.Zxing.Demo;

import android.content.Context;

import com.baidu.mobstat.StatService;

class waitcamera {
	public static void onResume(Context context) {
		StatService.onPageStart(context, "我的调查_我参与的_待收货_二维码扫描界面");
	}
	
	public static void onPause(Context context) {
		StatService.onPageEnd(context, "我的调查_我参与的_待收货_二维码扫描界面");
	}
}
