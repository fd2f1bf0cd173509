/*
 * Opens one fixed page name in Baidu StatService on resume and closes it on pause with the same
 * string.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class taskdetailact {
    public static void onResume(Context context) {
        StatService.onPageStart(context, "首页_调查简介界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "首页_调查简介界面");
    }
}
