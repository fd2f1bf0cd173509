/*
 * Sends the start and end of one fixed page name to Baidu StatService, from onResume and onPause
 * respectively.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class editaddressact {

    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_个人资料_收货地址_修改收货地址界面");
    }

    public static void onPause(Context context) {
        StatService.onPageEnd(context, "更多_个人资料_收货地址_修改收货地址界面");
    }

}
