// Stand-in for the old Sina Weibo Android SDK (com.weibo.sdk.android): an error of the sign-in
// dialog.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
