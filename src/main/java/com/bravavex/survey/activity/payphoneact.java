/*
 * Logs one fixed page name to Baidu StatService as started on resume and ended on pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class payphoneact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "测试后");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "测试后");
    }

}
