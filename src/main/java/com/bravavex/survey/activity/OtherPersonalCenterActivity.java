/*
 * Shows another user's profile, looked up by the user id passed in the ID extra, and lets the
 * viewer block or unblock that user. onCreate reads the id, wires the click listeners and calls
 * loadData. Background threads in loadData, addToBlackListOrRelease and removeFormBlackListRequest
 * each post a Message whose what code names the reply it carries. mHandler, running on the thread
 * that created the activity, parses the JSON and updates the views. isBlocking is shared state:
 * dealWithProfile sets it from the server, mHandler flips it after a block or release reply, and
 * onClick reads it to choose the dialog text and the request to send.
 */
package com.bravavex.survey.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.bravavex.survey.R;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.OtherPersonBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.po.ErrorResp;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.Utils;
import com.bravavex.survey.widget.HuzAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * *其它人的个人中心*
 */
public class OtherPersonalCenterActivity extends BaseActivity implements OnClickListener {
    /**
     * Key of the extra holding the other user's id. onCreate rejects a missing or empty value. The
     * same id is passed on to OtherPeopleSurveyActivity under "ID" and to SendMsgActivity under
     * "PARAM_TO_USER_ID".
     */
    public static final String PARAM_ID = "ID";
    @InjectView(R.id.tv_msg) TextView mTvMsg;
    @InjectView(R.id.ll_detail) LinearLayout mLlDetail;
    @InjectView(R.id.tv_desc) TextView mTvDesc;
    @InjectView(R.id.tv_maintitle) TextView mTvMaintitle;
    @InjectView(R.id.tv_name) TextView mTvName;
    @InjectView(R.id.ib_back) ImageButton mIbBack;
    @InjectView(R.id.tv_balance) TextView mTvBalance;
    @InjectView(R.id.tv_errormessage) TextView mTvErrormessage;
    @InjectView(R.id.ll_survey) LinearLayout mLlSurvey;
    @InjectView(R.id.tv_login) TextView mTvLogin;
    @InjectView(R.id.rel_top) RelativeLayout mRelTop;
    @InjectView(R.id.tv_point) TextView mTvPoint;
    @InjectView(R.id.iv_menu) ImageView mIvMenu;
    @InjectView(R.id.tv_block) TextView mTvBlock;
    @InjectView(R.id.fl_cover) FrameLayout mFlCover;
    @InjectView(R.id.iv_head) ImageView mIvHead;
    /**
     * Set to true only when dealWithProfile sees a null gains value, and never set back to false.
     * From then on, shouldShowNotLoginInterface hides the detail area for the rest of this
     * activity's life.
     */
    private boolean SESSION_OUT_OF_DATE = false;
    private String id = null;
    /**
     * True while the viewed user is on the viewer's block list. It starts false and stays false
     * until the first profile reply.
     */
    private boolean isBlocking = false;
    /**
     * PROFILE, ADD_TO_BLOCK_LIST and RELASE_FROM_BLOCK_LIST are Message.what codes. They must stay
     * distinct so the switch in mHandler picks the right branch.
     */
    public static final int PROFILE = 11189196;
    private String mOtherHeader;
    /**
     * Stays null until a profile reply arrives, and the tv_msg click does nothing while it is null
     * or empty.
     */
    private String mOtherNickName = null;
    public static final int ADD_TO_BLOCK_LIST = 32;
    public static final int RELASE_FROM_BLOCK_LIST = 33;

    @Override
    public int getLayoutId() {
        return (R.layout.others_personal_center_layout);
    }

    @Override
    public void initView() {
        // Fills every @InjectView field through the view injector, which throws if the layout
        // lacks any of those ids.
        ButterKnife.inject(this);
        mIbBack.setOnClickListener(new BackButtonListener(this));
        mIvMenu.setVisibility(View.GONE);
        mTvMaintitle.setText("TA的个人中心");
        mTvBlock.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mLlSurvey, mTvLogin and mTvMsg are used right after super.onCreate, so the views must
        // already be injected by that point.
        id = getIntent().getStringExtra(PARAM_ID);
        if (TextUtils.isEmpty(id)) {
            throw new IllegalStateException("You must pass *survey id* to this class");
        }
        mLlSurvey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent watchOtherSurveyIntent = new Intent(OtherPersonalCenterActivity.this, OtherPeopleSurveyActivity.class);
                watchOtherSurveyIntent.putExtra("ID", id);
                startActivity(watchOtherSurveyIntent);
            }
        });
        mTvLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(OtherPersonalCenterActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });
        mTvMsg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendMsgIntent = new Intent(OtherPersonalCenterActivity.this, SendMsgActivity.class);
                // Before the profile loads, the nickname is null, so a tap on the message button
                // is ignored rather than opening SendMsgActivity without a recipient name.
                if (TextUtils.isEmpty(mOtherNickName) || TextUtils.isEmpty(id)) {
                    return;
                }
                sendMsgIntent.putExtra("PARAM_TO_USER_ID", id);
                sendMsgIntent.putExtra("NICKNAME", mOtherNickName);
                startActivity(sendMsgIntent);
            }
        });
        loadData();
    }

    private void shouldShowNotLoginInterface() {
        // Hides the detail area when no member is logged in or the session flag was set by a
        // profile without gains. Otherwise it only hides the error text and the login link; it
        // does not show the detail area again.
        if (MyApplication.getIntence().member == null || (SESSION_OUT_OF_DATE == true)) {
            hideDetailInfo();
            return;
        }
        mTvErrormessage.setVisibility(View.GONE);
        mTvLogin.setVisibility(View.GONE);
    }

    private void loadData() {
        // The progress bar is shown only here, but mHandler dismisses it for every message,
        // whichever request sent it.
        mRotateProgressBar.show();
        new Thread() {

            @Override
            public void run() {
                HashMap<String, String> parames = new HashMap<String, String>();
                parames.put("otherId", id);
                try {
                    Message msg = Message.obtain();
                    msg.what = PROFILE;
                    msg.obj = HttpUtil.getDataByHttpGet(Urls.OTHER_PERSONAL_CENTER, parames, true);
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, PROFILE is posted with no obj, so mHandler still runs, dismisses
                    // the progress bar, and passes a null result to handleFailResult.
                    mHandler.sendEmptyMessage(PROFILE);
                }
            }
        }.start();
    }

    /**
     * Sends only the add request. onClick calls this method just when isBlocking is false, and
     * release goes through removeFormBlackListRequest.
     */
    private void addToBlackListOrRelease() {
        new Thread() {

            @Override
            public void run() {
                List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
                // The add request uses the singular key blackUserId, while the release request
                // uses blackUserIds.
                parames.add(new BasicNameValuePair("blackUserId", id));
                try {
                    Message msg = Message.obtain();
                    if (!isBlocking) {
                        msg.what = ADD_TO_BLOCK_LIST;
                        msg.obj = HttpUtil.postDataByForm(Urls.ADD_BLACKLIST, parames);
                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(ADD_TO_BLOCK_LIST);
                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        // Only tv_block is registered with this listener in initView.
        switch (v.getId()) {
        case R.id.tv_block:
            String negtiveMsg = "取消";
            String titleMsg;
            String positvieMsg;
            // The text is chosen from isBlocking at tap time. For example, after a profile reply
            // with isBlack true, the dialog offers release instead of block.
            if (isBlocking) {
                titleMsg = "是否确认放TA出去？";
                positvieMsg = "放开TA";
            } else {
                titleMsg = "是否关TA进小黑屋？";
                positvieMsg = "关进小黑屋";
            }
            AlertDialog.Builder builder = new HuzAlertDialog.Builder(this);
            builder.setMessage(titleMsg);
            builder.setPositiveButton(positvieMsg, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // isBlocking is read again when the positive button is pressed, so it decides
                    // which request runs.
                    if (isBlocking) {
                        removeFormBlackListRequest(id);
                    } else {
                        addToBlackListOrRelease();
                    }
                }
            });
            // With a null listener, the cancel button only closes the dialog.
            builder.setNegativeButton(negtiveMsg, null);
            builder.create().show();
            break;

        default:
            break;
        }
    }

    private void removeFormBlackListRequest(final String blackUserIds) {
        new Thread() {

            @Override
            public void run() {
                List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
                parames.add(new BasicNameValuePair("blackUserIds", blackUserIds));
                // The message is obtained before the try, so the catch can still post it. In that
                // case what is already set to RELASE_FROM_BLOCK_LIST and obj stays null.
                Message msg = Message.obtain();
                try {
                    msg.what = RELASE_FROM_BLOCK_LIST;
                    msg.obj = HttpUtil.postDataByForm(Urls.REMOVE_BLACK_LIST, parames);
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    /**
     * The Handler is created during field initialisation, so it uses the looper of the thread that
     * builds the activity. That lets handleMessage touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mRotateProgressBar.dismiss();
            HttpResult httpResult = (HttpResult) msg.obj;
            // A result that handleFailResult rejects, or one with an empty JSON body, leads to
            // showNetError. Message codes outside the three constants fall through the switch and
            // do nothing.
            if (!handleFailResult(httpResult)) {
                String json = httpResult.getResult();
                if (!TextUtils.isEmpty(json)) {
                    switch (msg.what) {
                    case PROFILE:
                        dealWithProfile(json);
                        shouldShowNotLoginInterface();
                        break;
                    case ADD_TO_BLOCK_LIST:
                        // After a successful block, messaging is hidden, the state flips, and the
                        // block control is relabelled for release. The server's message text is
                        // then toasted.
                        mTvMsg.setVisibility(View.GONE);
                        isBlocking = true;
                        mTvBlock.setText(getString(R.string.release_from_block));
                        ErrorResp respBlock = mGson.fromJson(json, ErrorResp.class);
                        ToastUtil.makeShortToast(OtherPersonalCenterActivity.this, respBlock.getData().getMessage());
                        shouldShowNotLoginInterface();
                        break;
                    case RELASE_FROM_BLOCK_LIST:
                        // Reverses the block branch: messaging is shown again and the control is
                        // relabelled for adding.
                        mTvMsg.setVisibility(View.VISIBLE);
                        isBlocking = false;
                        mTvBlock.setText(getString(R.string.add_to_block_list));
                        ErrorResp respRelease = mGson.fromJson(json, ErrorResp.class);
                        ToastUtil.makeShortToast(OtherPersonalCenterActivity.this, respRelease.getData().getMessage());
                        shouldShowNotLoginInterface();
                        break;
                    }
                } else {
                    showNetError();
                }
            } else {
                showNetError();
            }
        };
    };

    /**
     * A result of "1" fills the views. A result of "2" shows the network error. Any other result
     * leaves the views unchanged.
     */
    private void dealWithProfile(String json) {
        CommonRespPo<OtherPersonBean> resp = mGson.fromJson(json, new TypeToken<CommonRespPo<OtherPersonBean>>() {
        }.getType());
        if (resp.getResult().equals("1")) {
            OtherPersonBean data = resp.getData();
            // If the viewer lacks permission to look, the cover frame is shown over the profile.
            if (!data.isLookAuth()) {
                mFlCover.setVisibility(View.VISIBLE);
            } else {
                mFlCover.setVisibility(View.GONE);
            }
            // 这里加一个判断 判断是否已经在黑名单
            isBlocking = data.isBlack();
            if (data.isBlack()) {
                // 这样如果已经在黑名单就没有资格再发起聊天
                mTvBlock.setText(getString(R.string.release_from_block));
                mTvMsg.setVisibility(View.GONE);// 这样就无法发送消息 不存在发布的状态
            } else {
                mTvMsg.setVisibility(View.VISIBLE);
                mTvBlock.setText(getString(R.string.add_to_block_list));
            }
            mOtherNickName = data.getNickName();
            mOtherHeader = data.getAvatar();
            // 设置头像
            if (!TextUtils.isEmpty(mOtherHeader)) {
                // Loads the avatar URL. When loading completes, the view's bitmap is replaced by
                // the circular version made by mApp.manager.
                ImageLoader.getInstance().displayImage(mOtherHeader, mIvHead, Utils.defaultDisplayImageOptions(null),
                        new ImageLoadingListener() {

                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ((ImageView) view).setImageBitmap(mApp.manager.creatCircle(loadedImage));
                            }

                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            } else {
                // Used when there is no avatar: gender 0 gets the male drawable, and any other
                // value gets the female one.
                if (data.getGender() == 0) {
                    mIvHead.setImageResource(R.drawable.iv_male);
                } else {
                    mIvHead.setImageResource(R.drawable.iv_female);
                }
            }
            // An empty signature leaves mTvDesc with whatever text it already had.
            if (!TextUtils.isEmpty(data.getSignature())) {
                mTvDesc.setText(data.getSignature());
            }
            if (data.getGains() == null) {
                SESSION_OUT_OF_DATE = true;
            }
            mTvBalance.setText("￥ " + data.getGains());
            mTvName.setText(data.getNickName());
            // Appending "" makes a String, so setText treats the value as text and never as a
            // resource id, whatever getTotalScore returns.
            mTvPoint.setText(data.getTotalScore() + "");
        } else if (resp.getResult().equals("2")) {
            showNetError();
        }
    }

    /**
     * Hides the details, blocking and messaging, and shows the error text and login link, because
     * none of these actions can be used without a valid login.
     */
    private void hideDetailInfo() {
        mLlDetail.setVisibility(View.GONE);
        mTvErrormessage.setVisibility(View.VISIBLE);
        mTvBlock.setVisibility(View.GONE);// 在没有登录的情况下 不显示屏蔽这一行 不具备使用的能力
        mTvMsg.setVisibility(View.GONE);// 压根不具备发送消息的权限
        mTvLogin.setVisibility(View.VISIBLE);
    }
}
