// Stand-in for the old Sina Weibo Android SDK (com.weibo.sdk.android): an error from the Weibo API.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
