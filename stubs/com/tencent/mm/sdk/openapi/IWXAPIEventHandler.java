// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): receives what WeChat hands back.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
