/*
 * Shares survey text to Tencent Weibo, Sina Weibo or the Weixin timeline on behalf of one
 * activity. The constructor loads the current user's stored tokens through OauthTokenManager and
 * marks each network as bound when its session is still valid. Each Weibo share method posts
 * straight away with the stored token when bound; otherwise it runs that network's authorization
 * first and then shares. Success raises a toast and, if asked, finishes the activity. The bind
 * flags are instance state, set by the constructor or by a later successful share.
 */
package com.bravavex.survey.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.TencentOauth2AccessToken;
import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.oauth.OauthAndShare;
import com.bravavex.survey.oauth.OauthListener;
import com.bravavex.survey.oauth.OauthTokenManager;
import com.bravavex.survey.oauth.ShareListener;
import com.bravavex.survey.thread.GetSinaNickNameTask;
import com.bravavex.survey.thread.GetTecentNicknameTask;
import com.bravavex.survey.thread.TecentWeiboShareTask;
import com.bravavex.survey.util.NetWorkUtils;
import com.bravavex.survey.util.ToastUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;

public class ShareManager {
	
	private static ShareManager shareManager = null;
	private OauthAndShare oauthAndShare  = OauthAndShare.getInstance();
	private BaseActivity activity;
	private boolean isSinaBind = false;
	private boolean IS_TECENTWEIBO_BIND = false;
	private OauthTokenManager tokenManager;
	public  Oauth2AccessToken sinaAccessToken ;
	public  TencentOauth2AccessToken tencentAccessToken ;
	
	/**
	 * If reading the member's user id throws, an empty user id is used, so the token lookups below
	 * still run instead of the constructor failing.
	 */
	public ShareManager(BaseActivity activity) {
		this.activity = activity;
		String strUserId = ""; 
		try {
			 strUserId = MyApplication.getIntence().member.getUserId()+"";
		}catch(Exception e) { 
		}
		this.tokenManager = new OauthTokenManager(activity,strUserId);
		sinaAccessToken  = tokenManager.selectSinaTokenByUserId();
		tencentAccessToken  = tokenManager.selectTencentToken();
		if(sinaAccessToken!=null){
			if(sinaAccessToken.isSessionValid()){
				isSinaBind = true;
			}
		}
		if(tencentAccessToken!=null){
			if(tencentAccessToken.isSessionValid()){
				IS_TECENTWEIBO_BIND = true;
			}
		}
	}
	
	
	public void shareToTencentWeibo(final String strShareContent,final boolean isCloseActivity){
		if(IS_TECENTWEIBO_BIND){
			// Passes the token read again from the manager at call time, not the cached field.
			new TecentWeiboShareTask(activity,strShareContent,tokenManager.selectTencentToken(),isCloseActivity).execute();
		}else{ 	
			oauthAndShare.tencent_Oauth(activity, new OauthListener() {
				
				@Override
				public void oauthFail() {
					ToastUtil.makeToastInBottom("授权失败,请检查网络是否畅通!",activity);
				}
				
				@Override
				public void oauthTencentSuccess(OAuthV2 oAuth) {
					ToastUtil.makeToastInBottom("正在分享...",activity);
					// The nickname fetch is started alongside the share; neither waits for the
					// other.
					new GetTecentNicknameTask(activity, oAuth, null).execute();
					oauthAndShare.tencent_Share(strShareContent, new ShareListener() {
						@Override
						public void shareSuccess() {
							ToastUtil.makeToastInBottom("分享成功!",activity);
							// The flag is set only after a share succeeds, so later calls on this
							// instance skip authorization.
							IS_TECENTWEIBO_BIND = true;
							if(isCloseActivity){
								activity.finish();
							}
						}
						@Override
						public void shareFail(String errorMessage) {
							ToastUtil.makeToastInBottom(errorMessage,activity);
						}
					}, tokenManager.selectTencentToken());
				}
				
				public void onCancel() {
					System.out.println("取消tencent绑定...");
				}
			}, true);
		}
	}
	
	
	public void shareToSinaWeibo(final String strContent, final boolean isCloseActivity){
		// Only the Sina path checks connectivity first; without a network it shows a prompt and
		// returns before any authorization dialog opens.
		if(!NetWorkUtils.isNetworkAvailable(activity)){
			PromptManager.showNoNetWork(activity);
			return;
		}
		if(isSinaBind){
			oauthAndShare.sina_Share(strContent, new ShareListener() {
				@Override
				public void shareSuccess() {
					ToastUtil.makeToastInBottom("分享成功!",activity);
					if(isCloseActivity){
						activity.finish();
					}
				}
				@Override
				public void shareFail(String errorMessage) {
					ToastUtil.makeToastInBottom(errorMessage,activity);
				}
			}, tokenManager.selectSinaTokenByUserId());
		}else{
			Weibo mWeibo = new Weibo();
			final Weibo weibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.survey-app.example");
			weibo.authorize(activity, new WeiboAuthListener() {
				@Override
				public void onCancel() {
				}
				@Override
				public void onError(WeiboDialogError arg0) {
				}
				
				@Override
				public void onComplete(Bundle values) {
					// Token, expiry and uid come from the authorization result bundle; the token
					// and uid are passed to the nickname task.
					String strSinaAccessToken  = values.getString("access_token");
					String strExpiresIn  = values.getString("expires_in");
					String strUid  = values.getString("uid");
					sinaAccessToken = weibo.accessToken;
					if(tokenManager == null){
						tokenManager = new OauthTokenManager(activity,MyApplication.getIntence().member.getUserId() + "");
					}
					// The token is stored before the share so that the read passed to sina_Share
					// below happens after the store.
					tokenManager.storeSinaToken(sinaAccessToken);
					new GetSinaNickNameTask(activity,strUid,strSinaAccessToken,null,false, null).execute();
					ToastUtil.makeToastInBottom("正在分享...",activity);
					oauthAndShare.sina_Share(strContent, new ShareListener() {
						@Override
						public void shareSuccess() {
							// Unlike the Tencent path, which also sets its flag only on share
							// success, a completed authorization alone leaves isSinaBind false.
							isSinaBind = true;
							ToastUtil.makeToastInBottom("分享成功!",activity);
							if(isCloseActivity){
								activity.finish();
							}
						}
						@Override
						public void shareFail(String errorMessage) {
							ToastUtil.makeToastInBottom(errorMessage,activity);
						}
					}, tokenManager.selectSinaTokenByUserId());
				}
				
				@Override
				public void onWeiboException(WeiboException arg0) {
				}
			});
		}
	}
	
	public void shareToWeixin(final String strShareContent, boolean isCloseActivity){
		// The API object is created and registered with the app id on every call.
		final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		// Returns before building any message, and the activity stays open even when
		// isCloseActivity is true.
		if(!api.isWXAppInstalled()){
			ToastUtil.makeToastInBottom("小伙伴，您的手机木装微信，无法分享到朋友圈，请安装微信后再来使用吧！", activity);
			return;
		}
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = strShareContent;
		
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = "赚零用帮你在零散的时间内赚钱的应用！";
		msg.description = "赚零用帮你在零散的时间内赚钱的应用！";
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),R.drawable.logomaker);
		// false keeps the decoded logo bitmap unrecycled; getBitmapBytes only reads it.
		msg.thumbData = getBitmapBytes(thumb, false);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id for this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// 调用api接口发送数据到微信
		api.sendReq(req);
		// Finishes right after sending, without waiting for any reply from Weixin.
		if(isCloseActivity){
			activity.finish();
		}
	}
	
	private String buildTransaction(final String type) {
		// A null type gives the bare millisecond time; for example "text" gives "text" followed by
		// the millisecond time.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * Builds a 100x100 JPEG thumbnail by scaling the top-left square of the source, whose side is
	 * the shorter dimension. If paramBoolean is true, the source is recycled after drawing. The
	 * loop returns after the first pass in which the stream closes without an exception.
	 */
	private static byte[] getBitmapBytes(Bitmap bitmap, boolean paramBoolean) {
		Bitmap localBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(localBitmap);
		int i;
		int j;
		// Picks the shorter side. For a 300x200 bitmap, height is not greater than width, so i and
		// j are 200 and the region (0,0)-(200,200) is scaled down to 100x100.
		if (bitmap.getHeight() > bitmap.getWidth()) {
			i = bitmap.getWidth();
			j = bitmap.getWidth();
		} else {
			i = bitmap.getHeight();
			j = bitmap.getHeight();
		}

		while (true) {
			localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0,
					0, 100, 100), null);
			// Recycling must come after drawBitmap, which still reads the source.
			if (paramBoolean)
				bitmap.recycle();
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			localBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					localByteArrayOutputStream);
			// The output bitmap can be freed here because compress has already written its bytes
			// to the stream.
			localBitmap.recycle();
			byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
			try {
				localByteArrayOutputStream.close();
				return arrayOfByte;
			} catch (Exception e) {
				i = bitmap.getHeight();
				j = bitmap.getHeight();
			}
		}
	}

}
