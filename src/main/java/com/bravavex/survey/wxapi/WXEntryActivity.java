/*
 * Receives WeChat SDK callbacks: onCreate builds the API object and passes the launching intent to
 * it, which calls back onReq or onResp here. Each callback closes the activity, and onResp may
 * show a bottom toast first.
 */
package com.bravavex.survey.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bravavex.survey.util.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	private Button regBtn, checkBtn, launchBtn, gotoBtn;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Must run after api is assigned; it dispatches the intent to onReq or onResp on this
		// activity.
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "";
		// Cancel and auth-denied codes close the activity with no toast.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "分享成功！";
			ToastUtil.makeToastInBottom(result, this); 
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			break;
		// Every other error code gets the same permission-failure message.
		default:
			result = "分享失败！没有权限";
			ToastUtil.makeToastInBottom(result, this); 
			break;
		}
		finish();
	}
}
