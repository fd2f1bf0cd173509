/*
 * Lets the user request a password-reset verification code by phone number. As the number field
 * changes, a clear button is shown or hidden. The sendcode handler checks the trimmed input and
 * only then runs the Sendcode worker. The worker sends the number in an HTTP GET, shows a progress
 * dialog while it runs, and on a result of 1 opens the next reset screen with the same number.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LostPasswordActivity extends BaseActivity {
    private ImageButton btn_Close;
    private EditText et_cellphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The watcher is attached right after super.onCreate, so et_cellphone must already have
        // been assigned by initView at that point; if it is still null, this line throws.
        super.onCreate(savedInstanceState);
        //监听输入change
        et_cellphone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s; for example, deleting the last
                // digit gives length 0 and hides the clear button.
                if (et_cellphone.getText().length() == 0) {
                    btn_Close.setVisibility(View.GONE);
                } else {
                    btn_Close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lostpassword;
    }

    /**
     * 消除输入框的文字
     *
     * @param view
     */
    public void btnClose(View view) {
        // Setting empty text fires the watcher above, which then hides the clear button itself.
        et_cellphone.setText("");
    }


    @Override
    public void initView() {
        et_cellphone = (EditText) findViewById(R.id.et_cellphone);
        btn_Close = (ImageButton) findViewById(R.id.btnClose);
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void sendcode(View view) {
        // The checks run in order: empty input gets its own message, and a number that fails
        // isPhoneNum or is not exactly 11 characters after trimming gets the format message.
        if (StringUtil.isEmpty(et_cellphone.getText().toString().trim())) {
            ToastUtil.makeToastInBottom("请输入手机号!", mActivity);
        } else if (!StringUtil.isPhoneNum(et_cellphone.getText().toString().trim()) || et_cellphone.getText().toString().trim().length() != 11) {
            ToastUtil.makeToastInBottom("请输入正确格式的手机号!", mActivity);
        } else {
            executeTask(new Sendcode());
        }

    }

    /**
     * 获取验证码
     */
    private class Sendcode extends AsyncWorker<HttpResult> {
        @Override
        public HttpResult execute() throws Exception {
            HashMap<String, String> parames = new HashMap<String, String>();
            // The number is read from the field again here, not passed in from sendcode, and it is
            // trimmed the same way.
            parames.put("cellphone", et_cellphone.getText().toString().trim());
            return HttpUtil.getDataByHttpGet(Urls.EDITPASSWORD, parames, true);
        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("忘记密码获取验证码---" + result);
            // Runs only when handleFailResult reports no failure; the body is then expected to be
            // a JSON object with an integer "result" field.
            if (!handleFailResult(result)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.getResult());
                    // Only a result of 1 moves on, and the screen is finished so that back does
                    // not return here; any other value leaves the user on this screen without a
                    // message.
                    if (jsonObject.getInt("result") == 1) {
                        Intent intent = new Intent(LostPasswordActivity.this, PasswordeditInputActivity.class);
                        intent.putExtra("cellphone", et_cellphone.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, or that has no integer "result", ends up here
                    // with a failure toast.
                    ToastUtil.makeToastInBottom("获取验证码失败!", mActivity);
                }
            }
        }

        @Override
        public void showAsyncHandler() {
            mRotateProgressBar.setTitle("获取验证码...");
            mRotateProgressBar.show();
        }

        @Override
        public void closeAsyncHandler() {
            mRotateProgressBar.dismiss();
        }
    }

    public void back(View view) {
        this.finish();
    }
}
