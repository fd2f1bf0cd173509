/*
 * Times one fixed page name in Baidu StatService, opening it on resume and closing it on pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class priseact {
    public static void onResume(Context context) {
        StatService.onPageStart(context, "奖励_主界面");
    }
    public static void onPause(Context context) {
        StatService.onPageEnd(context, "奖励_主界面");
    }

}
