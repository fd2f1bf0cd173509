/*
 * Sends Baidu StatService a page start on resume and a matching page end on pause for one name.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class moreact {


    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_主界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_主界面");
    }

}
