/*
 * Tracks page start and end in Baidu StatService, picking the page name by comparing flag against
 * three GlobalValues constants. Each matching constant triggers its own call, so the page name
 * depends entirely on which constant flag equals.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.bravavex.survey.GlobalValues;

class shareact {
    /**
     * A flag equal to none of the three constants starts no page tracking at all.
     */
    public static void onResume(Context context, String flag) {

        if (GlobalValues.STR_WEIXIN.equals(flag)) {
            StatService.onPageStart(context, "更多_微信朋友圈界面");
        }
        if (GlobalValues.STR_SINAWEIBO.equals(flag)) {
            StatService.onPageStart(context, "更多_新浪微博界面");
        }
        if (GlobalValues.STR_QQWEIBO.equals(flag)) {
            StatService.onPageStart(context, "更多_腾讯微博界面");
        }
    }

    /**
     * Must receive the same flag given to onResume so the end matches the page that was started.
     */
    public static void onPause(Context context, String flag) {
        if (GlobalValues.STR_WEIXIN.equals(flag)) {
            StatService.onPageEnd(context, "更多_微信朋友圈界面");
        }
        if (GlobalValues.STR_SINAWEIBO.equals(flag)) {
            StatService.onPageEnd(context, "更多_新浪微博界面");
        }
        if (GlobalValues.STR_QQWEIBO.equals(flag)) {
            StatService.onPageEnd(context, "更多_腾讯微博界面");
        }
    }

}
