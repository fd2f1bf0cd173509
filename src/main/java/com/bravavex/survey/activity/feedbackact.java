/*
 * Opens tracking of one fixed page name on resume and closes it on pause, both through Baidu
 * StatService.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class feedbackact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_给赚零用提意见界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_给赚零用提意见界面");
    }

}
