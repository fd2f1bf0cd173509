/*
 * Pairs onResume and onPause with Baidu StatService page start and end for a single fixed page
 * name.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class newsdetailact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "我的消息_消息详情界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "我的消息_消息详情界面");
    }
}
