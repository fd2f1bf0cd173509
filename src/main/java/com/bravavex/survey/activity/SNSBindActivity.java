/*
 * Lets the user link or unlink two social accounts. The bind list, taken from the "bind" extra or
 * empty, holds the sources already linked and decides both the labels and what a tap does: a
 * linked source sends CleanBindTask, an unlinked one runs that platform's authorization and then
 * BindTask with the returned id, token and expiry. Both tasks go through isOk and, on success,
 * update bind and redraw the labels, so the list reflects the server only through this screen's
 * own calls.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.oauth.OauthAndShare;
import com.bravavex.survey.oauth.OauthListener;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号绑定: 已绑定的点击解除绑定, 未绑定的授权后绑定到当前用户
 */
public class SNSBindActivity extends BaseActivity {
	private TextView tv_sina;
	private TextView tv_qq;
	/** 已绑定的来源 (weibo / qqweibo) */
	private ArrayList<String> bind;
	private SsoHandler ssoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra becomes an empty list, so every source starts as unlinked and showBind
		// never works on null.
		bind = getIntent().getStringArrayListExtra("bind");
		if (bind == null) {
			bind = new ArrayList<String>();
		}
		showBind();
	}

	@Override
	public int getLayoutId() {
		return R.layout.sns_bind;
	}

	@Override
	public void initView() {
		tv_sina = (TextView) findViewById(R.id.tv_sina);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
	}

	private void showBind() {
		tv_sina.setText(bind.contains(GlobalValues.STR_SINAWEIBO) ? "已绑定" : "未绑定");
		tv_qq.setText(bind.contains(GlobalValues.STR_QQWEIBO) ? "已绑定" : "未绑定");
	}

	public void sina(View v) {
		if (!isNetAvailable()) {
			showNetworkUnavailableTip();
		} else if (bind.contains(GlobalValues.STR_SINAWEIBO)) {
			executeTask(new CleanBindTask(GlobalValues.STR_SINAWEIBO));
		} else {
			WeiboAuth weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example", "email");
			// Kept in a field because the SSO result comes back through onActivityResult, which
			// forwards it to this handler.
			ssoHandler = new SsoHandler(this, weiboAuth);
			ssoHandler.authorize(new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
					// Only a valid session is bound; the expiry time is sent as text and no
					// openkey is passed for this source.
					if (token.isSessionValid()) {
						executeTask(new BindTask(GlobalValues.STR_SINAWEIBO, values.getString("uid"), token.getToken(),
								String.valueOf(token.getExpiresTime()), null));
					} else {
						ToastUtil.makeToastInBottom("授权失败!", mActivity);
					}
				}

				// Cancelling authorization shows nothing and leaves the binding state unchanged.
				@Override
				public void onCancel() {
				}

				@Override
				public void onWeiboException(WeiboException e) {
					ToastUtil.makeToastInBottom("授权失败!", mActivity);
				}
			});
		}
	}

	public void qq(View v) {
		if (!isNetAvailable()) {
			showNetworkUnavailableTip();
		} else if (bind.contains(GlobalValues.STR_QQWEIBO)) {
			executeTask(new CleanBindTask(GlobalValues.STR_QQWEIBO));
		} else {
			OauthAndShare.getInstance().tencent_Oauth(mActivity, new OauthListener() {
				@Override
				public void oauthFail() {
					ToastUtil.makeToastInBottom("授权失败,请检查网络是否畅通!", mActivity);
				}

				@Override
				public void oauthTencentSuccess(OAuthV2 oAuthV2) {
					// This flow also supplies an openkey, which BindTask adds to the request only
					// when it is non-null.
					executeTask(new BindTask(GlobalValues.STR_QQWEIBO, oAuthV2.getOpenid(), oAuthV2.getAccessToken(),
							oAuthV2.getExpiresIn(), oAuthV2.getOpenkey()));
				}
			}, false);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪 SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** 返回结果为 1 时提示服务器的消息, 并返回 true */
	private boolean isOk(HttpResult result) {
		// Results already handled by handleFailResult count as not ok. The message from
		// handlerBind is shown for any result, then result is read from the raw JSON; a JSON error
		// also counts as not ok.
		if (handleFailResult(result)) {
			return false;
		}
		try {
			String message = HandlerHttpResult.handlerBind(result).getMessage();
			if (message != null) {
				ToastUtil.makeToastInBottom(message, mActivity);
			}
			return new JSONObject(result.getResult()).getInt("result") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 绑定到当前用户 */
	private class BindTask extends AsyncWorker<HttpResult> {
		private String source, openid, accesstoken, expirationDate, openkey;

		BindTask(String source, String openid, String accesstoken, String expirationDate, String openkey) {
			this.source = source;
			this.openid = openid;
			this.accesstoken = accesstoken;
			this.expirationDate = expirationDate;
			this.openkey = openkey;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("source", source));
			parames.add(new BasicNameValuePair("openid", openid));
			parames.add(new BasicNameValuePair("accesstoken", accesstoken));
			parames.add(new BasicNameValuePair("expirationDate", expirationDate));
			if (openkey != null) {
				parames.add(new BasicNameValuePair("openkey", openkey));
			}
			return HttpUtil.postDataByForm(Urls.USER_BIND, parames);
		}

		@Override
		public void callback(HttpResult result) {
			if (isOk(result)) {
				// The source is added locally only after the server confirms; bind is not reloaded
				// from the server.
				bind.add(source);
				showBind();
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}

	/** 解除第三方绑定 */
	private class CleanBindTask extends AsyncWorker<HttpResult> {
		private String source;

		CleanBindTask(String source) {
			this.source = source;
		}

		@Override
		public HttpResult execute() throws Exception {
			List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
			parames.add(new BasicNameValuePair("source", source));
			return HttpUtil.postDataByForm(Urls.CLEANBIND, parames);
		}

		@Override
		public void callback(HttpResult result) {
			if (isOk(result)) {
				// Removes the source locally and clears the stored binding info for it, so saved
				// preferences match the unlinked state.
				bind.remove(source);
				SpfUtil.clearBindSocialPlartFormInfoByFrom(source);
				showBind();
			}
		}

		@Override
		public void showAsyncHandler() {
			mRotateProgressBar.show();
		}

		@Override
		public void closeAsyncHandler() {
			mRotateProgressBar.dismiss();
		}
	}
}
