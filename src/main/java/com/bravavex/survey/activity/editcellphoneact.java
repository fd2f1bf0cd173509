/*
 * Pairs Baidu StatService page start and end calls on one fixed page name, from the resume and
 * pause hooks.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class editcellphoneact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_账号管理_手机账号主界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_账号管理_手机账号主界面");
    }

}
