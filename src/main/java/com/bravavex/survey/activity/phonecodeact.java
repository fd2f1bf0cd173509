/*
 * Uses the class's own name as the page name for Baidu StatService start on resume and end on
 * pause.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class phonecodeact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "phonecodeact");
    }


    public static void onPause(Context context) {
        StatService.onPageEnd(context, "phonecodeact");
    }

}
