/*
 * Runs the last step of a phone sign-up, where the user types the SMS code sent to the stored
 * phone number. The code is submitted either as a plain registration or as a registration bound to
 * a third-party account. onCreate reads the mode and any passed-in token from the intent, loads
 * the stored verification record and masks its phone number. It also starts a once-per-second
 * countdown on the resend button, driven by the same Handler that carries the Sina login message.
 * The Sina and Tencent buttons log in directly instead: Tencent runs a nickname lookup and then
 * SNSLoginTask, while Sina runs a nickname thread, then handler message 0, then SnsLoginAsyncTask.
 * A successful registration stores the member and opens a dialog that leads to the profile page or
 * the main page.
 */
package com.bravavex.survey.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.activity.SecrecyActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.ThirdLoginInfo;
import com.bravavex.survey.bean.ThirdUser;
import com.bravavex.survey.bean.VerificationCode;
import com.bravavex.survey.db.ShareDBDao;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.Base64;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.oauth.OauthAndShare;
import com.bravavex.survey.oauth.OauthListener;
import com.bravavex.survey.oauth.OauthTokenManager;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.thread.SnsLoginAsyncTask;
import com.bravavex.survey.util.AccessTokenKeeper;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SmsContentUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.StringUtil;
import com.bravavex.survey.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the Sina and Tencent buttons wired in initView; the
 * public methods taking a View (submit, resetGet, snsregistpass, back, clear, registagree) act as
 * the other button handlers.
 */
public class InputVerificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Copied from the stored verification record in onCreate; resendCode sends password and handle
     * back with the phone number when asking for a new code.
     */
    String password = "";
    String handle = "";
    /**
     * Stored verification record loaded in onCreate; it supplies phone, password, handle and send
     * time, and every task and getTime read it, so it must be loaded before any of them run.
     */
    private VerificationCode code;

    private CheckBox cb_agree;
    private boolean ischeck = false;
    SpannableString msp = null;
    private TextView tv_telTv;
    private TextView tv_holdpass;
    private EditText et_yzmEt;
    private Button btn_resetBtn;
    private LinearLayout lin_sns_newregistpass, lin_sns_regist;
    /**
     * Flow mode: stays "" when the intent has no extras, is "regist" for a plain sign-up, and
     * otherwise names the third-party source; the Sina and Tencent callbacks overwrite it, and it
     * decides which panel isVisibitily shows and which request VerificationTask sends.
     */
    String from = "";
    /**
     * Set only by snsregistpass; it makes VerificationTask send hascode "0" instead of "1".
     */
    private boolean isSendCode = false;

    // 从上一页传入的第三方授权信息
    String accesstoken;
    /**
     * These lowercase fields hold only intent values; VerificationTask prefers each of them over
     * the camelCase field filled by this page's own login buttons whenever the intent value is
     * non-null.
     */
    String openid;
    String openkey;
    /**
     * Either the intent value or, when absent, the formatted current time set at the end of
     * onCreate; it is sent with every bind and login request.
     */
    String create;
    String expirationDate;

    private ShareDBDao shareDBDao;

    // qq
    private SharedPreferences spf;
    // 腾讯微博
    private String accessToken;

    /**
     * Filled by the Tencent success callback or by AuthListener, then read by GetNickNameTask,
     * SNSLoginTask, the handler and the VerificationTask fallbacks.
     */
    private String openId;
    private String expires_in;
    private String clientIp;
    private String scope;

    // 新浪
    private WeiboAuth mWeiboAuth;
    private SsoHandler ssoHandler;
    private OauthAndShare oauthAndShare = OauthAndShare.getInstance();
    private String sinauid;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy; keep the two together so
     * the observer does not outlive the activity.
     */
    private SmsContentUtil smsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without extras only the default "" remains; with "regist" only the mode is copied; any
        // other mode requires accesstoken, openid, create and expirationDate extras (plus openkey
        // for qqweibo), the same keys SNSLoginTask puts in the NewThirdBindRegist intent.
        if (intent.getExtras() == null || intent.getExtras().get("from").toString().equals("regist")) {
            if (intent.getExtras() != null) {
                from = intent.getExtras().get("from").toString();
            }
        } else {
            from = intent.getExtras().get("from").toString();
            if (from.equals("qqweibo")) {
                openkey = intent.getExtras().get("openkey").toString();
            }
            accesstoken = intent.getExtras().get("accesstoken").toString();
            openid = intent.getExtras().get("openid").toString();
            create = intent.getExtras().get("create").toString();
            expirationDate = intent.getExtras().get("expirationDate").toString();
        }

        // Indices 33 to 39 (end exclusive) cover exactly the last six characters 《保密承诺》, so
        // editing this text means recomputing both span ranges.
        msp = new SpannableString("我们保护您的个人隐私，除非法律要求，未经用户同意，不向第三方公开。《保密承诺》");
        msp.setSpan(new ForegroundColorSpan(Color.rgb(87, 167, 234)), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new UnderlineSpan(), 33, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_holdpass.setText(msp);
        TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
        // The device id is sent as devicetoken in both VerificationTask requests and in
        // SNSLoginTask.
        phoneIMEI = tm.getDeviceId();
        // 在验证码页面显示手机号
        code = SpfUtil.getVerificationCode(2);

        // Masking needs a phone string of at least 11 characters, else substring throws; for
        // example 13812345678 becomes 138****5678.
        String tel_a = code.getTel().substring(0, 3);
        String tel_b = code.getTel().substring(7, 11);
        String tel = tel_a + "****" + tel_b;
        tv_telTv.setText("已向" + tel + "发送验证码，请在输入框中填写验证码完成注册。（验证码2分钟内有效）");

        // getTime(2) returns the seconds left in a two-minute window; zero or less enables resend
        // at once, otherwise the button shows the remainder and daojishi starts ticking.
        countDownTime = getTime(2);
        if (countDownTime <= 0) {
            reset();
        } else {
            reset1();
            daojishi();
        }
        // Kept in fields so resendCode can repeat the original registration request without
        // reloading the record.
        password = code.getPassWord();
        handle = code.getHandle();
        isVisibitily(from);
        spf = MyApplication.mApp.context.getSharedPreferences("snsbind", 0);
        shareDBDao = new ShareDBDao(this);
        Date curDate = new Date(System.currentTimeMillis());
        // Used only as the fallback for create when no intent value was passed, for example in the
        // "regist" mode.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss", Locale.getDefault());
        String str = formatter.format(curDate);

        // Built again with the same arguments in onClick before each Sina login, so this instance
        // is only used if nothing replaces it.
        mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        if (create == null) {
            create = str;
        }
        smsContent = new SmsContentUtil(InputVerificationActivity.this, new android.os.Handler(), et_yzmEt);
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing and nulling the static dialog matters because a static field would otherwise
        // keep the dialog, and through it this activity's context, reachable after destroy.
        if (smsContent != null) {
            getContentResolver().unregisterContentObserver(smsContent);
        }
        if (build != null) {
            build.dismiss();
            build = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        isBackGroundToForeGroud = false;
        super.onResume();
    }

    /**
     * 
     * @描述:判断页面元素是否显示
     * @方法名: isVisibitily
     * @返回值 void
     * @param type
     */
    public void isVisibitily(String type) {
        // Any mode other than "regist", including "" when the intent had no extras, shows the
        // bind-and-register panel and hides the plain registration one.
        if (!type.equals("regist")) {
            lin_sns_newregistpass.setVisibility(View.VISIBLE);
            lin_sns_regist.setVisibility(View.GONE);
        } else {
            lin_sns_newregistpass.setVisibility(View.GONE);
            lin_sns_regist.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tick lowers the count by one and reposts the same runnable until it reaches zero, so
     * one call drives the whole countdown; starting from 3 the button shows (2s), then (1s), then
     * reset() at 0.
     */
    private void daojishi() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                countDownTime--;
                if (countDownTime <= 0) {
                    reset();
                } else {
                    reset1();
                    // Reposting this instead of a new runnable keeps one chain; the runnables
                    // bypass handleMessage because a posted Runnable is run directly by the
                    // Handler.
                    handler.postDelayed(this, 1000);
                }

            }
        }, 1000);

    }

    /**
     * Static, so it is shared by all instances of this activity; DialogtoPersonal assigns it and
     * onDestroy dismisses and clears it.
     */
    static Dialog build;

    /**
     * 
     * @描述:跳转到个人信息页
     * @方法名: DialogtoPersonal
     * @返回值 void
     */
    public void DialogtoPersonal() {

        // Shown only after a successful VerificationTask; both buttons finish this activity, so
        // going back never returns to code entry.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialogtopersonal, null);
        build = new Dialog(mActivity, R.style.Dialog);
        build.setContentView(view);
        build.show();

        Button yes = (Button) view.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mActivity, PersonaldataActivity.class);
                it.putExtra("backtype", "task");
                startActivity(it);
                finish();
            }
        });
        Button no = (Button) view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mActivity, MainActivity.class);
                startActivity(it);
                finish();
            }
        });
    }

    /**
     * 提交注册
     */
    public void submit(View v) {
        // Checks run in order: agreement box, non-empty code, network; only when all pass does
        // VerificationTask run, and the request it sends depends on from.
        if (cb_agree.isChecked()) {
            if (StringUtil.isEmpty(et_yzmEt.getText().toString().toString())) {
                ToastUtil.makeToastInBottom("请输入验证码!", mActivity);
            } else if (!isNetAvailable()) {
                ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
            } else {

                executeTask(new VerificationTask());
            }
        } else {
            ToastUtil.makeToastInBottom("请查看注册协议", mActivity);
        }
    }

    /**
     * Seconds left before resend is allowed; set from getTime in onCreate and to 120 by
     * resendCode, then lowered by daojishi.
     */
    private long countDownTime;

    /**
     * Enabled state with the plain label, used whenever the countdown is at or below zero.
     */
    public void reset() {
        btn_resetBtn.setEnabled(true);
        btn_resetBtn.setText("重获验证码");
        btn_resetBtn.setTextColor(getResources().getColor(R.color.black));
        btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
    }

    /**
     * Disabled state showing the count, for example "重获验证码(75s)", so resend cannot be pressed
     * while the code is still counting down.
     */
    public void reset1() {
        btn_resetBtn.setEnabled(false);
        btn_resetBtn.setText("重获验证码" + "(" + countDownTime + "s" + ")");
        btn_resetBtn.setTextColor(getResources().getColor(R.color.white));
        btn_resetBtn.setBackgroundResource(R.drawable.btn_bg_small_blue);
    }

    /**
     * 注册协议
     */
    public void registagree(View v) {
        Intent intent = new Intent(mActivity, RegistAgreeActivity.class);
        startActivity(intent);
    }

    String phoneIMEI;

    /**
     * 注册并绑定登陆
     * 
     * @param v
     */
    public void snsregistpass(View v) {
        // Unlike submit, this path skips the agreement and empty-code checks and marks the request
        // with hascode "0" through isSendCode.
        isSendCode = true;
        if (!isNetAvailable()) {
            ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
        } else {
            executeTask(new VerificationTask());
        }
    }

    /**
     * 重新获取验证码
     */
    public void resetGet(View v) {
        // Only checks the network; the button is disabled by reset1 while a countdown runs.
        if (!isNetAvailable()) {
            ToastUtil.makeToastInBottom("请检查您的网络是否畅通!", mActivity);
        } else {
            executeTask(new resendCode());
        }
    }

    /**
     * Posts phone, Base64 password and handle to the registration URL to get a new code; on result
     * 1 it re-stores those values and restarts a 120-second countdown, while other results and
     * JSON errors show nothing beyond handleFailResult.
     */
    private class resendCode extends AsyncWorker<HttpResult> {

        @Override
        public HttpResult execute() throws Exception {

            // Encodes the password field as stored, without the trim that VerificationTask applies
            // before encoding.
            String encodepassword = Base64.encode(password.getBytes());

            List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
            parames.add(new BasicNameValuePair("cellphone", code.getTel()));
            parames.add(new BasicNameValuePair("password", encodepassword));
            parames.add(new BasicNameValuePair("handle", handle));
            return HttpUtil.postDataByForm(Urls.RESGITER, parames);
        }

        @Override
        public void callback(HttpResult paramT) {
            if (!handleFailResult(paramT)) {
                try {
                    JSONObject json = new JSONObject(paramT.getResult());
                    int result = json.getInt("result");
                    if (result == 1) {
                        ToastUtil.makeToastInBottom("验证码已发送,请查收!", mActivity);
                        SpfUtil.setVerificationCode(code.getTel(), password, handle);
                        // 120 seconds equals the 2 * 60 window that getTime(2) uses in onCreate,
                        // so both countdown sources agree.
                        countDownTime = 120;
                        daojishi();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void showAsyncHandler() {
            mRotateProgressBar.setTitle("重获验证码...");
            mRotateProgressBar.show();
        }

        @Override
        public void closeAsyncHandler() {
            mRotateProgressBar.dismiss();
        }
    }

    /**
     * 验证码剩余有效秒数
     */
    public long getTime(int min) {
        // sendTime is treated as seconds, matching currentTime in seconds; with min 2 and a code
        // sent 45 s ago this returns 120 - 45 = 75, and for 200 s ago it returns -80, which
        // onCreate treats as expired.
        long sendTime = code.getSendTime();
        long currentTime = System.currentTimeMillis() / 1000;
        return min * 60 - (currentTime - sendTime);
    }

    /**
     * 返回按钮
     */
    public void back(View v) {
        finish();
    }

    public void clear(View v) {
        et_yzmEt.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.submit_validatecode_new;
    }

    @Override
    public void initView() {
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_telTv = (TextView) findViewById(R.id.telTv);
        et_yzmEt = (EditText) findViewById(R.id.yzmEt);
        btn_resetBtn = (Button) findViewById(R.id.resetBtn);
        lin_sns_newregistpass = (LinearLayout) findViewById(R.id.lin_sns_newregistpass);
        lin_sns_regist = (LinearLayout) findViewById(R.id.lin_sns_regist);
        tv_holdpass = (TextView) findViewById(R.id.tv_holdpass);
        tv_holdpass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SecrecyActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_sinaLogin).setOnClickListener(this);
        findView(R.id.btn_tencentLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shows the network tip for both buttons when offline; no login starts in that case.
        if (!isNetAvailable()) {
            showNetworkUnavailableTip();
        } else {
            switch (v.getId()) {

            case R.id.btn_sinaLogin:

                mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // Kept in a field because onActivityResult must forward the SSO result to this
                // same handler for AuthListener to be called.
                ssoHandler = new SsoHandler(InputVerificationActivity.this, mWeiboAuth);
                ssoHandler.authorize(new AuthListener());
                break;

            case R.id.btn_tencentLogin:

                // The Tencent flow continues only in oauthTencentSuccess; both failure callbacks
                // just log, and oauthFail also shows a toast.
                oauthAndShare.tencent_Oauth(mActivity, new OauthListener() {

                    @Override
                    public void oauthTencentFail(String error) {
                        super.oauthTencentFail(error);
                        System.out.println("腾讯oauthFail--------11-" + error);
                    }

                    @Override
                    public void oauthFail() {
                        System.out.println("腾讯oauthFail-------22--");
                        ToastUtil.makeToastInBottom("授权失败,请检查网络是否畅通!", mActivity);
                    }

                    @Override
                    public void oauthTencentSuccess(OAuthV2 oAuthV2) {
                        System.out.println("腾讯oauthTencentSuccess--------");
                        // Stores all token fields and sets from to "qqweibo" before
                        // GetNickNameTask, since that task and the SNSLoginTask it starts branch
                        // on from.
                        accessToken = oAuthV2.getAccessToken();

                        openId = oAuthV2.getOpenid();
                        mApp.thirdOpenId = openId;
                        System.out.println("腾讯的openid" + oAuthV2.getOpenid());
                        expires_in = oAuthV2.getExpiresIn();
                        System.out.println("腾讯剩余时间" + expires_in);
                        openkey = oAuthV2.getOpenkey();
                        clientIp = oAuthV2.getClientIP();
                        scope = oAuthV2.getScope();
                        from = "qqweibo";

                        executeTask(new GetNickNameTask());
                    }

                }, false);

                break;
            default:
                break;
            }
        }
    }

    /**
     * Sina SSO result listener: a valid token fills the shared login fields and starts the
     * nickname thread; an invalid one shows the returned code.
     */
    class AuthListener implements WeiboAuthListener {

        private Oauth2AccessToken sinaAccesToken;

        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            sinaAccesToken = Oauth2AccessToken.parseAccessToken(values);

            // Only a valid session is persisted and used; the token's expire time becomes
            // expires_in and the bundle's "uid" becomes openId.
            if (sinaAccesToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(InputVerificationActivity.this, sinaAccesToken);

                // 新浪token
                accessToken = sinaAccesToken.getToken();

                expires_in = String.valueOf(sinaAccesToken.getExpiresTime());
                openId = values.getString("uid");
                mApp.thirdOpenId = openId;
                from = GlobalValues.STR_SINAWEIBO;
                // SOURCE is written before the nickname request, so it already holds the Sina
                // source when SnsLoginAsyncTask runs.
                mPh.putString("SOURCE", from);
                Toast.makeText(InputVerificationActivity.this, "认证成功!", Toast.LENGTH_SHORT).show();
                // The nickname request runs off the main thread; any failure is caught, and the
                // message is still sent afterwards, so login proceeds with whatever Sina nickname
                // GlobalValues.thirdLoginInfo already holds.
                new Thread() {
                    @Override
                    public void run() {
                        HashMap<String, String> parames = new HashMap<String, String>();
                        parames.put("uid", openId);
                        parames.put("access_token", accessToken);
                        try {
                            HttpResult result = null;

                            result = HttpUtil.getDataByHttpGet(GlobalValues.WEIBO_SERVER + "/" + "users/show.json",
                                    parames, true);

                            String strJson = result.getResult();
                            // An empty or null body skips parsing, leaving both the saved and the
                            // global nickname unchanged.
                            if (strJson != null && strJson.length() > 0) {
                                JSONObject myJsonObject = new JSONObject(strJson);
                                String strScreenName = myJsonObject.getString("screen_name");// 新浪昵称
                                ThirdLoginInfo thirdLoginInfo = new ThirdLoginInfo();
                                thirdLoginInfo.setSinanickname(strScreenName);
                                SpfUtil.saveThirdLoginInfo(thirdLoginInfo);
                                GlobalValues.thirdLoginInfo.setSinanickname(strScreenName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hands control back to the main thread through handler, where case 0
                        // starts the Sina login.
                        handler.sendEmptyMessage(0);
                    };
                }.start();

            } else {
                // 当您注册的应用程序签名不正确时，就会收到 Code，请确保签名正确
                String code = values.getString("code");
                String message = "应用程序签名不正确";
                // The toast adds the returned code only when the bundle carries a non-empty one.
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(InputVerificationActivity.this, message, Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException arg0) {
            System.out.println("exception is here " + arg0);
        }

    }

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there; it
     * also runs the countdown runnables from daojishi.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            case 0:
                // Built from the fields AuthListener filled, with the Sina nickname read from
                // GlobalValues.thirdLoginInfo after the background thread updated it.
                ThirdUser thirdUser = new ThirdUser(accessToken, openId + "", expires_in, from,
                        GlobalValues.thirdLoginInfo.getSinanickname(), true, create, "");
                getSinaNickNameAndSnsLogin(sinauid, accessToken, thirdUser);

                break;

            default:
                break;
            }
        }

    };

    public void getSinaNickNameAndSnsLogin(String strSinaUid, String strSinaAccestoken, ThirdUser thirdUser) {

        // Login uses the thirdUser object and the Sina source constant, and SnsLoginAsyncTask
        // receives this activity.
        SnsLoginAsyncTask snsLoginAsyncTask = new SnsLoginAsyncTask(this, thirdUser, GlobalValues.STR_SINAWEIBO);
        snsLoginAsyncTask.execute();

    }

    /**
     * Tencent login request; the callback saves the member and routes by type and status to the
     * main page, to NewThirdBindRegist, or leaves the user here.
     */
    private class SNSLoginTask extends AsyncWorker<HttpResult> {

        @Override
        public HttpResult execute() throws Exception {
            // Records the login source before sending, as AuthListener does for Sina.
            mPh.putString("SOURCE", from);
            List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
            parames.add(new BasicNameValuePair("accesstoken", accessToken));
            parames.add(new BasicNameValuePair("openid", openId));
            parames.add(new BasicNameValuePair("source", from));
            parames.add(new BasicNameValuePair("devicetype", "2"));
            parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));
            parames.add(new BasicNameValuePair("expirationDate", expires_in));

            parames.add(new BasicNameValuePair("create", create));
            if (from.equals("qqweibo")) {
                parames.add(new BasicNameValuePair("openkey", openkey));
            }
            // The handname comes from the nickname that GetNickNameTask stored for this source
            // just before this task ran.
            parames.add(new BasicNameValuePair("handname", GlobalValues.thirdLoginInfo.getNickNameByFrom(from)));
            System.out.println("here put name is " + GlobalValues.thirdLoginInfo.getNickNameByFrom(from));

            return HttpUtil.postDataByForm(Urls.SNSLOGINNEW, parames);
        }

        @Override
        public void callback(HttpResult paramT) {
            System.out.println("第三方登陆接口----" + paramT);
            if (!handleFailResult(paramT)) {
                final Member member = HandlerHttpResult.handlerMember(paramT);
                // The member is saved for type 0, and for type 1 only when userStatus is 1; type 1
                // with status 0 leaves the session untouched.
                if (member.getType() != 1 || member.getUserStatus() == 1) {
                    SpfUtil.saveMemberInfo(member);// 持久化会话
                    mApp.member = member;
                }
                // 首次登录显示欢迎语相关信息
                if (null != member.getMessage()) {
                    Toast.makeText(mActivity, member.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // 首次登录需要补充信息
                switch (member.getType()) {
                case 1:
                    // 账号表此用户已经注册为正常用户
                    switch (member.getUserStatus()) {
                    case 1:
                        // 根据注册信息直接进入主页面

                        SharedPreferences.Editor editor = spf.edit();
                        // The Sina branch matches only the literal "weibo" and the Tencent branch
                        // only "qqweibo"; each writes its own prefixed keys to the "snsbind"
                        // preferences.
                        if ("weibo".equals(from)) {
                            editor.putString("sina_source", from);
                            editor.putString("sina_openid", openId);
                            editor.putString("sina_accesstoken", accessToken);
                            editor.putString("sina_expirationdate", expires_in);
                            editor.putString("sina_create", create);
                            editor.putString("logintype", "sina");

                            // mApp.member was set to this member just above, so both ids name the
                            // same user; an existing row for this user and platform is updated,
                            // otherwise one is inserted.
                            if (shareDBDao.selectUserId(member.getUserId() + "", "sina")) { // 新浪分享绑定的用户id是否已经保存在本地中
                                shareDBDao.updateShareToken(mApp.member.getUserId() + "", "sina", accessToken,
                                        null, null, null);
                            } else {
                                // 保存到数据库中
                                shareDBDao.insertShareToken(mApp.member.getUserId() + "", "sina", accessToken,
                                        null, null, null);
                            }
                            editor.commit();
                            // Only the Sina branch builds the token manager for the logged-in user
                            // id.
                            tokenManager = new OauthTokenManager(mActivity, mApp.member.getUserId() + "");
                        }
                        if ("qqweibo".equals(from)) {
                            editor.putString("qq_source", from);
                            editor.putString("qq_openid", openId);
                            editor.putString("qq_accesstoken", accessToken);
                            editor.putString("qq_expirationdate", expires_in);
                            editor.putString("qq_create", create);
                            editor.putString("qq_openkey", openkey);
                            editor.putString("logintype", "qq");

                            if (shareDBDao.selectUserId(mApp.member.getUserId() + "", "qq")) { // 腾讯分享绑定的用户Id是否已经保存在本地中
                                shareDBDao.updateShareToken(mApp.member.getUserId() + "", "qq", accessToken,
                                        openId, null, null);
                            } else {
                                // 保存到数据库中
                                shareDBDao.insertShareToken(mApp.member.getUserId() + "", "qq", accessToken,
                                        openId, null, null);
                            }
                            editor.commit();
                        }

                        // Both binding branches, and any other source, end by opening the main
                        // page and finishing this activity.
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    // Type 1 with status 0 does nothing, so the user stays on this page.
                    case 0:

                        break;
                    default:
                        break;
                    }
                    break;
                case 0: // 未绑定
                    // Passes the same extra keys that onCreate reads in bind mode, plus openkey
                    // for qqweibo; this activity is not finished here.
                    Intent intent1 = new Intent(mActivity, NewThirdBindRegist.class);// 跳转到完善信息界面
                    intent1.putExtra("from", from);
                    intent1.putExtra("openid", openId);
                    intent1.putExtra("accesstoken", accessToken);
                    intent1.putExtra("expirationDate", expires_in);
                    intent1.putExtra("create", create);
                    if (from.equals("qqweibo")) {
                        intent1.putExtra("openkey", openkey);
                    }
                    startActivity(intent1);
                    break;
                default:
                    break;
                }
            }
        }

    }

    private OauthTokenManager tokenManager;

    /**
     * Gets the third-party nickname: qqweibo uses a GET with the Tencent token fields, renren a
     * form POST, and any other source returns null.
     */
    private class GetNickNameTask extends AsyncWorker<HttpResult> {

        @Override
        public HttpResult execute() throws Exception {
            HttpResult result = null;
            if (from.equals("qqweibo")) {
                HashMap<String, String> parames = new HashMap<String, String>();
                parames.put("format", "json");
                parames.put("oauth_consumer_key", "YOUR_TENCENT_APP_KEY");
                parames.put("access_token", accessToken);
                parames.put("openid", openId);
                parames.put("clientip", clientIp);
                parames.put("oauth_version", "2.a");
                parames.put("scope", scope);
                try {
                    result = HttpUtil.getDataByHttpGet(Urls.GETQQNICKNAME, parames, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (from.equals("renren")) {
                    List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
                    parames.add(new BasicNameValuePair("v", "1.0"));
                    parames.add(new BasicNameValuePair("access_token", accessToken));
                    parames.add(new BasicNameValuePair("format", "JSON"));
                    result = HttpUtil.postDataByForm(Urls.RENRENNICKNAME, parames);
                }
            }
            return result;

        }

        @Override
        public void callback(HttpResult paramT) {
            // A null result or bad JSON throws inside the try and is only logged, so no nickname
            // is stored for that attempt.
            System.out.println("第三方获取昵称----" + paramT);
            JSONObject json;
            try {
                json = new JSONObject(paramT.getResult());
                if (from.equals("qqweibo")) {
                    JSONObject date = json.getJSONObject("data");
                    System.out.println("获取的腾讯QQ昵称--" + date.getString("nick"));
                    SharedPreferences.Editor editor = spf.edit();
                    editor.putString("qq_nickname", date.getString("nick"));
                    GlobalValues.thirdLoginInfo.setQqnickname(date.getString("nick"));

                    editor.commit();

                }
                if (from.equals("renren")) {
                    System.out.println("获取人人的昵称--" + json.getString("name"));
                    SharedPreferences.Editor editor = spf.edit();
                    editor.putString("renren_nickname", json.getString("name"));
                    editor.commit();
                    GlobalValues.thirdLoginInfo.setRenrennickname(json.getString("name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For qqweibo the login runs even when the nickname lookup failed, so a failed lookup
            // never blocks login.
            if (from.equals("qqweibo")) {
                executeTask(new SNSLoginTask());
            }

        }
    }

    /**
     * Submits the typed code: the "regist" mode posts plain registration data, and every other
     * mode posts the same data plus the third-party token to register and bind in one request.
     */
    private class VerificationTask extends AsyncWorker<HttpResult> {

        @Override
        public HttpResult execute() throws Exception {
            // This local shadows the password field; it re-reads the stored record and trims it
            // before Base64 encoding.
            String password = Base64.encode(code.getPassWord().toString().trim().getBytes());
            if (from.equals("regist")) {
                List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
                parames.add(new BasicNameValuePair("cellphone", code.getTel()));
                parames.add(new BasicNameValuePair("nickname", code.getHandle()));
                parames.add(new BasicNameValuePair("password", password));
                parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));
                parames.add(new BasicNameValuePair("devicetype", "2"));
                parames.add(new BasicNameValuePair("code", et_yzmEt.getText().toString()));
                return HttpUtil.postDataByForm(Urls.CATCHCODE, parames);
            } else {
                List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
                parames.add(new BasicNameValuePair("cellphone", code.getTel()));
                parames.add(new BasicNameValuePair("nickname", code.getHandle()));
                parames.add(new BasicNameValuePair("password", password));
                parames.add(new BasicNameValuePair("devicetoken", phoneIMEI));

                parames.add(new BasicNameValuePair("devicetype", "2"));

                parames.add(new BasicNameValuePair("code", et_yzmEt.getText().toString()));

                // 上一页传入的授权信息, 或本页新浪/腾讯按钮授权所得
                parames.add(new BasicNameValuePair("accesstoken", accesstoken != null ? accesstoken : accessToken));
                parames.add(new BasicNameValuePair("openid", openid != null ? openid : openId));
                parames.add(new BasicNameValuePair("source", from));
                // Each of the three token values falls back to this page's login result only when
                // the intent value is null.
                parames.add(new BasicNameValuePair("expirationDate", expirationDate != null ? expirationDate : expires_in));
                parames.add(new BasicNameValuePair("create", create));
                if (from.equals("qqweibo")) {
                    parames.add(new BasicNameValuePair("openkey", openkey));
                }
                // hascode is "0" only after snsregistpass ran, and "1" for submit.
                if (isSendCode) {
                    parames.add(new BasicNameValuePair("hascode", "0"));
                } else {
                    parames.add(new BasicNameValuePair("hascode", "1"));
                }
                return HttpUtil.postDataByForm(Urls.REGISTANDBIND, parames);
            }

        }

        @Override
        public void callback(HttpResult result) {
            System.out.println("发送验证码====" + result);
            if (!handleFailResult(result)) {

                // Cleared for every result that handleFailResult passes, before member.getResult()
                // is checked, so even a non-1 result removes the stored record.
                SpfUtil.cleanVerificationCode();

                Member member = HandlerHttpResult.handlerMember(result);
                // 首次登录显示欢迎语相关信息
                if (null != member.getMessage()) {
                    ToastUtil.makeToastInBottom(member.getMessage(), mActivity);
                }
                // Only result 1 saves the session and opens the profile dialog; other results show
                // just the server message.
                if (member.getResult() == 1) {
                    SpfUtil.saveMemberInfo(member);// 持久化会话
                    mApp.member = member;
                    DialogtoPersonal();
                }
            }
        }

        @Override
        public void showAsyncHandler() {
            mRotateProgressBar.setTitle("正在获取验证码...");
            mRotateProgressBar.show();
        }

        @Override
        public void closeAsyncHandler() {
            mRotateProgressBar.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (ssoHandler != null) {
            // ssoHandler is set only by the Sina button, so before that other results pass
            // through; without this forward AuthListener is never called for an SSO login.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}
