/*
 * Gives Baidu StatService a page start on resume and a page end on pause for one name.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class walletact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "奖励_奖金界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "奖励_奖金界面");
    }
}
