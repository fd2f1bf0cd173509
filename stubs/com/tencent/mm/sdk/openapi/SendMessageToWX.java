// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi): the request that shares a message
// to a chat or to the timeline, and its response.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		/** Post to the timeline ("moments"). */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;

		public int scene;
	}

	public static class Resp extends BaseResp {
	}
}
