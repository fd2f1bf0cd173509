/*
 * Tells Baidu StatService when one fixed page name starts and ends, using the same string for both
 * calls.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class commentquestionact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_常见问题界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_常见问题界面");
    }

}
