/*
 * Reports a screen's visible span to Baidu StatService, opening and closing the same fixed page
 * name on resume and pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class codeact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_账号管理_手机账号_身份验证修改界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_账号管理_手机账号_身份验证修改界面");
    }

}
