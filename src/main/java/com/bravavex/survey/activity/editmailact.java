/*
 * Reports page start and end to Baidu StatService, with the check flag choosing which of two fixed
 * page names is tracked.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class editmailact {

    public static void onResume(Context context, boolean check) {
        if (check) {
            StatService.onPageStart(context, "更多_个人资料_修改邮箱界面");
        } else {
            StatService.onPageStart(context, "更多_个人资料_发送验证邮件界面");
        }
    }

    /**
     * Pass the same check value given to onResume, or the end is logged against the other page
     * name.
     */
    public static void onPause(Context context, boolean check) {
        if (check) {
            StatService.onPageEnd(context, "更多_个人资料_修改邮箱界面");
        } else {
            StatService.onPageEnd(context, "更多_个人资料_发送验证邮件界面");
        }
    }

}
