// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): a request sent to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	/** Chosen by the sender; the response carries it back. */
	public String transaction;
}
