/*
 * Brackets one fixed page name with Baidu StatService start and end calls made from the resume and
 * pause hooks.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class investigationact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "我的调查_我参与的调查界面");
    }
    public static void onPause(Context context) {
        StatService.onPageEnd(context, "我的调查_我参与的调查界面");
    }
}
