// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat is a service
// that is not rebuilt: the IWXAPI made here plays an installed WeChat that takes every share.
// sendReq records the request (SENT_REQUESTS, newest last, for runs and tests to read) and reports
// it sent; handleIntent hands the handler an ERR_OK response for the last request sent, as WeChat
// does when it returns to the app's WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {

	private static final String TAG = "WXAPIFactory";

	/** Every request sent through any IWXAPI, in order. */
	public static final List<BaseReq> SENT_REQUESTS = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				synchronized (SENT_REQUESTS) {
					SENT_REQUESTS.add(req);
				}
				Log.d(TAG, "sent " + req.getClass().getSimpleName() + " transaction=" + req.transaction);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				synchronized (SENT_REQUESTS) {
					if (!SENT_REQUESTS.isEmpty()) {
						resp.transaction = SENT_REQUESTS.get(SENT_REQUESTS.size() - 1).transaction;
					}
				}
				handler.onResp(resp);
				return true;
			}
		};
	}
}
