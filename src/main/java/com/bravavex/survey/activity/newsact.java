/*
 * Hands Baidu StatService a start for one fixed page name on resume and the matching end on pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class newsact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "我的消息_消息列表界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "我的消息_消息列表界面");
    }

}
