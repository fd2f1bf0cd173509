/*
 * Callback for the outcome of sharing to a third-party platform.
 */
package com.bravavex.survey.oauth;

/**
 * 分享到第三方平台的结果
 */
public interface ShareListener {

	void shareSuccess();

	void shareFail(String errorMessage);
}
