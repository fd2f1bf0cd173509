/*
 * Records, through Baidu StatService, when one fixed page name begins on resume and when it ends
 * on pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class moreliuyanact {

        public static void onResume(Context context) {
            StatService.onPageStart(context, "更多_我是企业，我要调查界面");
        }

        public static void onPause(Context context) {
            StatService.onPageEnd(context, "更多_我是企业，我要调查界面");
        }

}
