package com.bravavex.survey.oauth;

import com.tencent.weibo.oauthv2.OAuthV2;

/**
 * 第三方授权的结果. 使用者只覆盖关心的方法
 */
public class OauthListener {

	/**
	 * 授权失败
	 */
	public void oauthFail() {
	}

	/**
	 * 腾讯微博授权成功, oAuthV2 带有 access token, openid 等
	 */
	public void oauthTencentSuccess(OAuthV2 oAuthV2) {
	}

	/**
	 * 腾讯微博授权失败, 默认按授权失败处理
	 */
	public void oauthTencentFail(String error) {
		oauthFail();
	}
}
