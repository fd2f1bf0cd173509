/*
 * Records the visible span of one fixed page name with Baidu StatService start and end calls on
 * resume and pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class sdinputact {
    public static void onResume(Context context) {
        StatService.onPageStart(context, "我的调查_我参与的_待收货_手动输入确认收货界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "我的调查_我参与的_待收货_手动输入确认收货界面");
    }
}
