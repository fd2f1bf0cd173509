/*
 * Reports an OAuth v2 sign-in outcome: the OAuthV2 object or an error message.
 */
package com.tencent.weibo.oauthv2;

public interface TencentOauthListener {
	
	public void onOauthSuccess(OAuthV2 oauthV2);
	
	public void onOauthFail(String errorMessage);
	
}
