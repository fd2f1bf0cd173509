/*
 * Shows a placeholder screen whose title depends on the tab that opened it, with buttons that lead
 * to login or registration. The "type" extra picks the title. Each way out finishes this screen.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.login.InputVerificationActivity;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.activity.login.RegisterActivity2;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.SpfUtil;

public class Ts_personActivity extends BaseActivity {
    private TextView tv_titlee;
    private RelativeLayout rel_all;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the intent has no extras or no "type" entry, because get(...) is followed by
        // toString() with no null check. tv_titlee is assigned only in initView, so this line
        // relies on initView having already run inside super.onCreate.
        type=getIntent().getExtras().get("type").toString();//判断从哪个标签页进来的
        if (type.equals("person")){
            tv_titlee.setText("我的消息");
        }
        else if (type.equals("mainact")){
            tv_titlee.setText("首页");
        }
        else if (type.equals("personal")){
            tv_titlee.setText("个人中心");
        }
        else if (type.equals("wallet")){
            tv_titlee.setText("我的奖励");
        }
        else if (type.equals("guesslike")){
            tv_titlee.setText("系统推荐");
        }
        else if (type.equals("questionback")){
            tv_titlee.setText("意见反馈");
        }
        else {
            tv_titlee.setText("我的调查");
        }
    }
    @Override
    public int getLayoutId() {
        return  R.layout.ts_person;
    }
    @Override
    public void initView() {
        tv_titlee= (TextView) findViewById(R.id.tv_titlee);
        rel_all= (RelativeLayout) findViewById(R.id.rel_all);
        // The activity passes itself as the touch listener for the whole layout, so it must be an
        // OnTouchListener through BaseActivity.
        rel_all.setOnTouchListener(this);
    }
    public void tologin(View view){
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }
    public void toregister(View v){

        // A stored verification code of kind 2 that has not expired skips straight to code entry,
        // with from=regist. Otherwise, including when no code is stored, the registration form
        // opens.
        if(SpfUtil.getVerificationCode(2)!=null && !SpfUtil.getVerificationCode(2).isHasExpires()){
            Intent intent = new Intent(mActivity, InputVerificationActivity.class);
             intent.putExtra("from", "regist");
             startActivity(intent);
             finish();
         }else {

             Intent intent=new Intent(this,RegisterActivity2.class);
             startActivity(intent);
             finish();

         }
    }
    public void back(View view){
        finish();
    }
}
