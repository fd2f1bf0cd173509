/*
 * Marks page start and end in StatService for the screen that changes the mobile account by SMS
 * verification.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class checkoutact {
 
    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_账号管理_手机账号_短信验证修改界面");
    }
    public static void onPause(Context context){
        StatService.onPageEnd(context, "更多_账号管理_手机账号_短信验证修改界面");
    }
 
}
