/*
 * Reads and writes one user's third-party share tokens through ShareDBDao, keyed by the user id
 * given at construction and a source string, "sina" or "qq". The select methods rebuild an SDK
 * token from the stored row and return null when its access token is empty. The store methods go
 * through store, which updates an existing row or inserts a new one.
 */
package com.bravavex.survey.oauth;

import android.content.Context;

import com.tencent.weibo.oauthv2.TencentOauth2AccessToken;
import com.bravavex.survey.db.ShareDBDao;
import com.bravavex.survey.db.ShareTokenBean;
import com.bravavex.survey.util.StringUtil;
import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 一个用户的第三方分享 token: 社交账号登录时用 ShareDBDao 存下的那一行(来源 "sina" / "qq"),
 * 分享时授权得到的 token 也存在那里. 那张表不记过期时间, 读出的 token 过期时间为 0(未知)
 */
public class OauthTokenManager {

	private static final String SOURCE_SINA = "sina";
	private static final String SOURCE_QQ = "qq";

	private ShareDBDao shareDBDao;
	private String userId;

	public OauthTokenManager(Context context, String userId) {
		this.shareDBDao = new ShareDBDao(context);
		this.userId = userId;
	}

	/**
	 * 新浪微博的 token, 没有时为 null
	 */
	public Oauth2AccessToken selectSinaTokenByUserId() {
		// A Sina row is stored with a null open id, so only the access token is read back into the
		// token.
		ShareTokenBean bean = shareDBDao.getShareToken(userId, SOURCE_SINA);
		if (StringUtil.isEmpty(bean.getAccessToken())) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(bean.getAccessToken());
		return token;
	}

	/**
	 * 腾讯微博的 token, 没有时为 null
	 */
	public TencentOauth2AccessToken selectTencentToken() {
		ShareTokenBean bean = shareDBDao.getShareToken(userId, SOURCE_QQ);
		if (StringUtil.isEmpty(bean.getAccessToken())) {
			return null;
		}
		// The third argument is the expiry, passed as 0 because the table keeps no expiry time.
		return new TencentOauth2AccessToken(bean.getAccessToken(), bean.getOpenId(), 0);
	}

	/**
	 * 保存(或替换)新浪微博的 token
	 */
	public void storeSinaToken(Oauth2AccessToken token) {
		store(SOURCE_SINA, token.getToken(), null);
	}

	/**
	 * 保存(或替换)腾讯微博的 token
	 */
	public void storeTencentToken(TencentOauth2AccessToken token) {
		store(SOURCE_QQ, token.getmAccessToken(), token.getOpenId());
	}

	/** 与登录时一样: 已有这一行就更新, 否则插入 */
	private void store(String source, String accessToken, String openId) {
		// Checking first stops this method from adding a second row for the same user and source.
		if (shareDBDao.selectUserId(userId, source)) {
			shareDBDao.updateShareToken(userId, source, accessToken, openId, null, null);
		} else {
			shareDBDao.insertShareToken(userId, source, accessToken, openId, null, null);
		}
	}
}
