/*
 * Holds an OAuth 2 access token, the user's openid and an absolute expiry time in milliseconds.
 * setExpiresIn turns a lifetime given in seconds into that absolute time. isSessionValid treats
 * the token as usable while it is non-empty and its expiry is either 0 (none) or still in the
 * future.
 */
package com.tencent.weibo.oauthv2;

import android.text.TextUtils;

/**
 * 该类保存授权得到的参数：
 * access_token, 授权令牌。
 * openid, 授权用户唯一标识。
 * 以及令牌的过期时间（毫秒）。
 *	isSessionValid: 判断token是否有效
 *
 */
public class TencentOauth2AccessToken {

    private String mAccessToken = "";

    private String openId = "";

    private long mExpiresTime = 0l;

    public TencentOauth2AccessToken() {

    }

    public TencentOauth2AccessToken(String accessToken, String openId, long mExpiresTime) {
        this.mAccessToken = accessToken;

        this.openId = openId;

        this.mExpiresTime = mExpiresTime;
    }

    /**
     * 判断Token是否有效必需的两项要素：获取到了Token，且没过期。
     */
    public boolean isSessionValid() {
        return (!TextUtils.isEmpty(mAccessToken) && (mExpiresTime == 0 || (System.currentTimeMillis() < mExpiresTime)));
    }

    public long getExpiresTime() {
        return this.mExpiresTime;
    }

    /**
     * 将秒转化为精确到毫秒的时间
     */
    public void setExpiresIn(String expiresIn) {
        // Null or "0" keeps the previous expiry; for example, "7200" at time T gives T + 7,200,000
        // ms. Non-numeric text throws NumberFormatException.
        if (expiresIn != null && !expiresIn.equals("0")) {
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000l);
        }
    }

    public void setExpiresTime(long mExpiresTime) {
        this.mExpiresTime = mExpiresTime;
    }

    public String getmAccessToken() {
        return mAccessToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }


}
