/*
 * Reports one fixed page name's start on resume and its end on pause to Baidu StatService page
 * tracking.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class txianact {

        public static void onResume(Context context) {
            StatService.onPageStart(context, "奖励_奖金_支付宝提现界面");
        }

        public static void onPause(Context context) {
            StatService.onPageEnd(context, "奖励_奖金_支付宝提现界面");
        }
}
