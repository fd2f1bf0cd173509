/*
 * Marks one fixed page name as started on resume and ended on pause through Baidu StatService page
 * tracking.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class editaplipayact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_个人资料_收货地址_收货地址列表界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_个人资料_收货地址_收货地址列表界面");
    }

}
