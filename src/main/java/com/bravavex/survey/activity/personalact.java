/*
 * Starts and ends Baidu StatService tracking of one fixed page name from the resume and pause
 * hooks.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class personalact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_个人资料主界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_个人资料主界面");
    }

}
