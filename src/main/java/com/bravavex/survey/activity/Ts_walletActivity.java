/*
 * Shows the same placeholder layout as the person screen, with the title fixed to "钱包", and gives
 * the same login, registration and back actions.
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

public class Ts_walletActivity extends BaseActivity {
    private TextView tv_titlee;
    private RelativeLayout rel_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was looked up only in initView, so this call relies on super.onCreate having
        // already run initView.
        tv_titlee.setText("钱包");
    }
    @Override
    public int getLayoutId() {
        // This reuses the person screen's layout, so the ids tv_titlee and rel_all must exist
        // there.
        return  R.layout.ts_person;
    }
    @Override
    public void initView() {
        tv_titlee= (TextView) findViewById(R.id.tv_titlee);
        rel_all= (RelativeLayout) findViewById(R.id.rel_all);
        rel_all.setOnTouchListener(this);
    }
    public void tologin(View view){
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }
    public void toregister(View v){

        // The code is read twice. It goes to code entry only when a kind-2 code exists and has not
        // expired, and to the registration form otherwise.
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
