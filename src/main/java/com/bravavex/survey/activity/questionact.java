/*
 * Sends a Baidu StatService page start on resume and page end on pause, both for one fixed name.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class questionact {
        public static void onResume(Context context) {
            StatService.onPageStart(context,"首页_调查答题界面");
        }

        public static void onPause(Context context) {
            StatService.onPageEnd(context,"首页_调查答题界面");
        }
}
