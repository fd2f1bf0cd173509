/*
 * Marks page start and end in StatService for the rewards bonus leaderboard screen.
 */
package com.bravavex.survey.activity;

import android.content.Context;

import com.baidu.mobstat.StatService;

class cashlistact {
 
    public static void onResume(Context context) {
        StatService.onPageStart(context, "奖励_奖金_排行榜界面");
    }
    public static void onPause(Context context){
        StatService.onPageEnd(context, "奖励_奖金_排行榜界面");
    }
 
}
