/*
 * Shows the details of one bank card and takes every value from the launching intent's extras. It
 * masks the account holder's name, ID number and phone number before display. ButterKnife binds
 * the views in initView, and onCreate then fills the text views directly, so the fields must
 * already be injected when super.onCreate returns.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class MyBankCardDetail extends BaseActivity {
    /**
     * Each annotated field is written by the generated injector and nulled by its reset, which is
     * why none of them may be private.
     */
    @InjectView(R.id.ll_personalcard)
    LinearLayout mLlPersonalcard;
    @InjectView(R.id.tv_bankname)
    TextView mTvBankname;
    @InjectView(R.id.ll_bankphonenum)
    LinearLayout mLlBankphonenum;
    @InjectView(R.id.tv_bankcard)
    TextView mTvBankcard;
    @InjectView(R.id.tv_bankphonenum)
    TextView mTvBankphonenum;
    @InjectView(R.id.ll_bankplace)
    LinearLayout mLlBankplace;
    @InjectView(R.id.ib_back)
    ImageButton mIbBack;
    @InjectView(R.id.tv_personalcard)
    TextView mTvPersonalcard;
    @InjectView(R.id.ll_username)
    LinearLayout mLlUsername;
    @InjectView(R.id.tv_username)
    TextView mTvUsername;
    @InjectView(R.id.tv_maintitle)
    TextView mTvMaintitle;
    @InjectView(R.id.ll_bankcard)
    LinearLayout mLlBankcard;
    @InjectView(R.id.ll_bankname)
    LinearLayout mLlBankname;
    @InjectView(R.id.tv_bankplace)
    TextView mTvBankplace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() and each get(...) are dereferenced without checks, so the intent must carry
        // every key used below; a missing one ends in a NullPointerException from toString.
        Intent intent=getIntent();

        //设置银行名字等
        mTvBankname.setText(intent.getExtras().get("bankName").toString());
        // Province and city are joined with no separator, so "ProvinceX" and "CityY" show as
        // "ProvinceXCityY".
        mTvBankplace.setText(intent.getExtras().get("provinceName").toString()+
                intent.getExtras().get("cityName").toString());


        //中间加*号
        //字符串截取
        //姓名加星号
        String usernamecheck=("*"+ intent.getExtras().get("accountName").toString().substring(1,intent.getExtras().get("accountName").toString().length()));
         // Only the first character is replaced by an asterisk, so "abcd" becomes "*bcd"; an empty
         // accountName makes substring(1, 0) throw.
         mTvUsername.setText(usernamecheck);

        // The card number is shown in full; only the name, ID and phone are masked.
        mTvBankcard.setText(intent.getExtras().get("bankNo").toString());

        //身份证加星号
        String personalid=(intent.getExtras().get("cardNo").toString().substring(0, 3))+"***"+(intent.getExtras().get("cardNo").toString().substring(intent.getExtras().get("cardNo").toString().length()-4, intent.getExtras().get("cardNo").toString().length()));
        // Keeps the first three and last four characters around a fixed "***", so "ABCDEFGHIJ"
        // becomes "ABC***GHIJ". Fewer than four characters makes substring throw, and below seven
        // the kept parts overlap.
        mTvPersonalcard.setText(personalid);

        //电话号码加星号
        String number=(intent.getExtras().get("mobileNo").toString().substring(0,3))+"***"+(intent.getExtras().get("mobileNo").toString().substring(intent.getExtras().get("mobileNo").toString().length()-2,intent.getExtras().get("mobileNo").toString().length()));
        // Keeps the first three and last two characters, so "12345678901" becomes "123***01";
        // fewer than three characters makes substring throw.
        mTvBankphonenum.setText(number);





    }

    @Override
    public int getLayoutId() {
        return R.layout.mybankdetail;
    }

    @Override
    public void initView() {
        // Binds the annotated fields through MyBankCardDetail$$ViewInjector, so a view missing
        // from the layout fails here.
        ButterKnife.inject(this);
    }

    /**
     * Its public signature with a View parameter fits an XML onClick handler; it closes the screen
     * without setting a result.
     */
    public void back(View v){
        this.finish();
    }
}
