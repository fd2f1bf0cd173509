/*
 * Marks page start and end in StatService for the add-shipping-address screen under personal data.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class addnewaddressact {
 
    public static void onResume(Context context) {
        StatService.onPageStart(context, "更多_个人资料_收货地址_添加收货地址界面");
    }
    public static void onPause(Context context){
        StatService.onPageEnd(context, "更多_个人资料_收货地址_添加收货地址界面");
    }
 
}
