/*
 * Sorts an HttpResult into a RETRUN_STATUS and acts on it. A null result, or any HTTP code other
 * than 200, 401 or 403, shows a network toast and gives NETERROR. A 401 or 403 clears the stored
 * member and user info, opens LoginActivity and gives ACCOUNT_TIMEOUNT; this applies to the HTTP
 * code and to the result string of a 200 body parsed into BaseResp. Any other 200 gives ALL_OK.
 */
package com.bravavex.survey.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.RETRUN_STATUS;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.ToastUtil;

public class ResultHandleManager {
    private static final String TAG = "ResultHandleManager";

    public RETRUN_STATUS isFailed(Context context, HttpResult result) {

        if (result == null) {
            ToastUtil.makeShortToast(context.getApplicationContext(), "网络错误，请重试");
            return RETRUN_STATUS.NETERROR;
        }
        if (result.getRequestCode() == 401 || result.getRequestCode() == 403) {
            ToastUtil.makeShortToast(context.getApplicationContext(), "糟糕,账号已失效,请重新登录!");
            SpfUtil.clearMemberInfo();
            SpfUtil.clearUserInfo();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return RETRUN_STATUS.ACCOUNT_TIMEOUNT;
        } else if (result.getRequestCode() == 200) {
            Gson g = new Gson();
            // Gson turns a null body into null, which counts as ALL_OK; malformed JSON throws out
            // of this method.
            BaseResp baseResp = g.fromJson(result.getResult(), BaseResp.class);
            if (baseResp != null && ("401".equals(baseResp.getResult()) || "403".equals(baseResp.getResult()))) {
                ToastUtil.makeShortToast(context.getApplicationContext(), "糟糕,账号已失效,请重新登录!");
                SpfUtil.clearMemberInfo();
                SpfUtil.clearUserInfo();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return RETRUN_STATUS.ACCOUNT_TIMEOUNT;
            } else
                return RETRUN_STATUS.ALL_OK;
        } else {
            Log.e(TAG, "result code>>>   " + result.getRequestCode() + "   <<<< this shold not happend");
            ToastUtil.makeShortToast(context.getApplicationContext(), "网络错误，请重试");
            return RETRUN_STATUS.NETERROR;
        }
    }
}
