/*
 * Starts Baidu StatService timing of one fixed page name on resume and stops it on pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class mysureyact {
    public static void onResume(Context context) {
        StatService.onPageStart(context, "我的调查_主界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "我的调查_主界面");
    }

}
