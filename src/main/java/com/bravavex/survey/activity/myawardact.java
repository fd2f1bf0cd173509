/*
 * Tracks one fixed page name in Baidu StatService, starting on resume and ending on pause with
 * identical strings.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class myawardact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "奖励_奖品");
    }


    public static void onPause(Context context) {
        StatService.onPageEnd(context, "奖励_奖品");
    }

}
