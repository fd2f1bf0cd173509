/*
 * Wraps the Renren SDK client to log in and to share a url. login configures the client, checks
 * the network, registers a listener and starts the SDK login, then returns a ThirdUser at once for
 * the listener to fill in later. After a successful login the uid and token are set right away,
 * while the nickname arrives through a separate async request. shareMessage posts the share and
 * finishes the activity when it succeeds. Both flows use one progress dialog field, which is
 * created only when null and cleared by whichever callback ends first.
 */
package com.bravavex.survey.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetUserParam;
import com.renn.rennsdk.param.PutShareUrlParam;
import com.bravavex.survey.bean.ThirdUser;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.ToastUtil;

/**
 * Process-wide singleton. It keeps the activity from the latest getInstance call, so later calls
 * with another activity replace the one held before.
 */
public class RenrenClientManager {
    private BaseActivity activity;
    private Context context;
    private RennClient rennClient;
    private ProgressDialog mProgressDialog;
    private ThirdUser thirdUser;
    private static RenrenClientManager renrenClientManager = null;

    private RenrenClientManager(BaseActivity context) {
        this.activity = context;
        this.context = context;
    }

    public static RenrenClientManager getInstance(BaseActivity context) {
        if (renrenClientManager == null) {
            synchronized (RenrenClientManager.class) {
                if (renrenClientManager == null) {
                    renrenClientManager = new RenrenClientManager(context);
                }
            }
        }
        // Runs on every call, not only on creation, so toasts, dialogs and finish() use the
        // activity passed most recently.
        renrenClientManager.activity = context;
        renrenClientManager.context = context;
        return renrenClientManager;
    }


    /**
     * When isShare is true, shareMessage(strMessage, strUrl) runs right after a successful login;
     * otherwise both strings are unused.
     */
    public ThirdUser login(final boolean isShare, final String strMessage, final String strUrl) {
        thirdUser = new ThirdUser();
        rennClient = RennClient.getInstance(activity);
        //  使用应用的App ID、API Key和Secret Key进行初始化
        rennClient.init("YOUR_APP_ID", "YOUR_API_KEY",
                "YOUR_SECRET_KEY");

        //  设置需要的权限列表
        rennClient
                .setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment "
                        + "read_user_share publish_blog publish_share send_notification photo_upload status_update "
                        + "create_album publish_comment publish_feed");

        //  设置令牌类型
        rennClient.setTokenType("bearer");

        // The network is checked after the client is set up but before login starts; on failure
        // the returned ThirdUser has none of the fields this method sets.
        if (!ActivityUtil.isNetAvailable(activity)) {
            ToastUtil.makeToastInBottom("网络异常!", activity);
            return thirdUser;
        }

        rennClient.setLoginListener(new RennClient.LoginListener() {
            @Override
            public void onLoginSuccess() {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                GetUserParam userParam = new GetUserParam();
                userParam.setUserId(rennClient.getUid());
                // If a dialog from another flow is still showing, that one is kept and no new one
                // is made.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setTitle("请等待");
                    mProgressDialog.setIcon(android.R.drawable.ic_dialog_info);
                    mProgressDialog.setMessage("正在获取信息");
                    mProgressDialog.show();
                }
                try {
                    rennClient.getRennService().sendAsynRequest(userParam,
                            new RennExecutor.CallBack() {
                                @Override
                                public void onSuccess(RennResponse response) {
                                    try {
                                        // Only the name field of the response is read; any
                                        // exception is printed, and the dialog is still dismissed
                                        // below.
                                        thirdUser.setNickName(response.getResponseObject().getString("name"));
                                        System.out.println("here is the nick name      " + thirdUser.getNickName());
                                    } catch (Exception e) {
                                        System.out.println("here is exception  " + e);
                                        System.out.println("here is exception  " + e);
                                    }
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog = null;
                                    }
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                        mProgressDialog = null;
                                    }
                                }
                            });
                } catch (RennException e) {
                    e.printStackTrace();
                }
                // These lines run right after the request is queued, without waiting for it, so
                // uid and token are set before the nickname arrives.
                thirdUser.setAccessToken(rennClient.getAccessToken().accessToken);
                thirdUser.setUid("" + rennClient.getUid());
                thirdUser.setExpires_in(null);
                thirdUser.setFrom("renren");
                thirdUser.setLoginSuccess(true);
                if (isShare) {
                    // If the profile dialog is still up, shareMessage reuses it, and the first of
                    // the two callbacks to finish dismisses it.
                    shareMessage(strMessage, strUrl);
                }
            }

            @Override
            public void onLoginCanceled() {
            }
        });
        rennClient.login(activity);
        // The listener fills this object in later, so a caller reading it right away sees only
        // what the constructor gave it.
        return thirdUser;
    }

    /**
     * 判断是否登录人人网
     *
     * @return true if logged in, otherwise false
     */
    public boolean isLogin() {
        // Needs login to have run first, because rennClient is only assigned there.
        return rennClient.isLogin();
    }

    public void shareMessage(String strMessage, String strUrl) {
        if (!isLogin()) {
            Toast.makeText(context, "您还没有登录人人网客户端，请登录再来操作吧", Toast.LENGTH_LONG).show();
            return;
        }
        PutShareUrlParam putShareUrlParam = new PutShareUrlParam();
        putShareUrlParam.setComment(strMessage);
        putShareUrlParam.setUrl(strUrl);
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setTitle("请等待");
            mProgressDialog.setIcon(android.R.drawable.ic_dialog_info);
            mProgressDialog.setMessage("正在分享");
            mProgressDialog.show();
        }
        try {
            rennClient.getRennService().sendAsynRequest(putShareUrlParam, new RennExecutor.CallBack() {
                @Override
                public void onFailed(String errorMessage, String errorCode) {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                @Override
                public void onSuccess(RennResponse arg0) {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    // Closes the activity from the latest getInstance call once the share
                    // succeeds.
                    activity.finish();
                }
            });
        } catch (RennException e) {
            e.printStackTrace();
        }
    }

}
