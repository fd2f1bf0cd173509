/*
 * Shows the page reached after a questionnaire is finished, choosing its text from the
 * "backtoqfinish" string extra. That same string later decides where the user goes next. onCreate
 * fills the views that initView looked up, either with the awaiting-receipt wording and image or
 * with an audit notice whose wallet word is colored. The back and tomain handlers share one
 * mapping from that string to the next activity, and both finish this one afterwards.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

/**
 * @Description  问卷完成页面
 */
public class QuestionFinishActivity extends BaseActivity {

    private String back;
    private TextView tv_title;
    private ImageView im_finish;
    private TextView tv_txt1,tv_txt2,tv_txt3,tv_txt4;
    private String title;
    SpannableString msp = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and kept in a field because both click handlers branch on it; the view fields
        // used below must already have been set by initView at this point.
        back = getIntent().getExtras().getString("backtoqfinish");
        if (back.equals("backtodecode")) {
            tv_title.setText("待收货");
            im_finish.setBackgroundResource(R.drawable.img_end02);
            tv_txt1.setText("请及时确认收货！");
            tv_txt2.setText("\t我们将尽快为您配送试用品（免费），请您在收到试用品后及时确认收货：");
            tv_txt4.setText("“我的调查-我参与的调查-待收货”");
        }else {
            msp = new SpannableString("\t\t我们将在3-5个工作日内完成审核，审核通过后，现金直接发放到您的“钱包”。");
            // Indices 34 to 38 (end exclusive) cover the quoted wallet word together with its
            // quotation marks, counting each leading tab as one character, so editing the text
            // shifts what gets colored.
            msp.setSpan(new ForegroundColorSpan(Color.rgb(243, 106, 79)), 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_txt2.setText(msp);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.question_finish_layout;
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        im_finish = (ImageView) findViewById(R.id.im_finish);
        tv_txt1 = (TextView) findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) findViewById(R.id.tv_txt2);
        tv_txt4 = (TextView) findViewById(R.id.tv_txt4);
    }

    /**
     * @Description  根据来源返回对应页面
     */
    public void tomain(View v) {
        // "backtomain" and "backtodecode" go to MainActivity, "backtoguess" to
        // GuessyoulikeActivity, "back" to WaitReceiptActivity and any other value to
        // WaitSubmitActivity; the last two pass backtype "backtomain" to that page.
        if (back.equals("backtomain")||back.equals("backtodecode")) {
            Intent it = new Intent(mActivity,MainActivity.class);
            startActivity(it);
            this.finish();
        }else if (back.equals("backtoguess")){
            Intent it = new Intent(mActivity,GuessyoulikeActivity.class);
            startActivity(it);
            this.finish();
        }else if (back.equals("back")){
            Intent it = new Intent(mActivity,WaitReceiptActivity.class);
            it.putExtra("backtype", "backtomain");
            startActivity(it);
            this.finish();
        }else {
            Intent it = new Intent(mActivity,WaitSubmitActivity.class);
            it.putExtra("backtype", "backtomain");
            startActivity(it);
            this.finish();
        }
    }
    /**
     * @Description  根据来源返回对应页面
     */
    public void back(View v) {
        // Same mapping as tomain, so the two must be changed together to stay consistent.
        if (back.equals("backtomain")||back.equals("backtodecode")) {
            Intent it = new Intent(mActivity,MainActivity.class);
            startActivity(it);
            this.finish();
        }else if (back.equals("backtoguess")){
            Intent it = new Intent(mActivity,GuessyoulikeActivity.class);
            startActivity(it);
            this.finish();
        }else if (back.equals("back")){
            Intent it = new Intent(mActivity,WaitReceiptActivity.class);
            it.putExtra("backtype", "backtomain");
            startActivity(it);
            this.finish();
        }else {
            Intent it = new Intent(mActivity,WaitSubmitActivity.class);
            it.putExtra("backtype", "backtomain");
            startActivity(it);
            this.finish();
        }
    }
}
