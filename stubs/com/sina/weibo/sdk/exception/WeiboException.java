// Stand-in for the Sina Weibo Android SDK, new generation (com.sina.weibo.sdk.exception): an error
// of a Weibo call.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
