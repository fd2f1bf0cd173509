package com.bravavex.survey.oauth;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.weibo.oauthv2.TencentOauth2AccessToken;
import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 一个用户的第三方分享 token, 存在 TokenDB 的 token 表里, 每个用户每个平台一行
 */
public class OauthTokenManager {

	private TokenDB tokenDB;
	private String userId;

	public OauthTokenManager(Context context, String userId) {
		this.tokenDB = new TokenDB(context);
		this.userId = userId;
	}

	/**
	 * 新浪微博的 token, 没有时为 null
	 */
	public Oauth2AccessToken selectSinaTokenByUserId() {
		Oauth2AccessToken token = null;
		SQLiteDatabase db = tokenDB.getReadableDatabase();
		Cursor cursor = db.query(TokenDB.TABLE_NAME, new String[] { TokenDB.ACCESSTOKEN, TokenDB.EXPRIETIME },
				TokenDB.USERID + "=? and " + TokenDB.SOURCE + "=?",
				new String[] { userId, String.valueOf(TokenDB.SOURCE_WEIBO) }, null, null, null);
		if (cursor.moveToFirst()) {
			token = new Oauth2AccessToken();
			token.setToken(cursor.getString(0));
			token.setExpiresTime(cursor.getLong(1));
		}
		cursor.close();
		db.close();
		return token;
	}

	/**
	 * 腾讯微博的 token, 没有时为 null
	 */
	public TencentOauth2AccessToken selectTencentToken() {
		TencentOauth2AccessToken token = null;
		SQLiteDatabase db = tokenDB.getReadableDatabase();
		Cursor cursor = db.query(TokenDB.TABLE_NAME, new String[] { TokenDB.ACCESSTOKEN, TokenDB.OPENID,
				TokenDB.EXPRIETIME }, TokenDB.USERID + "=? and " + TokenDB.SOURCE + "=?", new String[] { userId,
				String.valueOf(TokenDB.SOURCE_TENCENT) }, null, null, null);
		if (cursor.moveToFirst()) {
			token = new TencentOauth2AccessToken(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
		}
		cursor.close();
		db.close();
		return token;
	}

	/**
	 * 保存(或替换)新浪微博的 token
	 */
	public void storeSinaToken(Oauth2AccessToken token) {
		store(TokenDB.SOURCE_WEIBO, token.getToken(), null, token.getExpiresTime());
	}

	/**
	 * 保存(或替换)腾讯微博的 token
	 */
	public void storeTencentToken(TencentOauth2AccessToken token) {
		store(TokenDB.SOURCE_TENCENT, token.getmAccessToken(), token.getOpenId(), token.getExpiresTime());
	}

	private void store(int source, String accessToken, String openId, long expireTime) {
		SQLiteDatabase db = tokenDB.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(TokenDB.USERID, userId);
		values.put(TokenDB.SOURCE, source);
		values.put(TokenDB.ISBIND, 1);
		values.put(TokenDB.ACCESSTOKEN, accessToken);
		values.put(TokenDB.OPENID, openId);
		values.put(TokenDB.EXPRIETIME, expireTime);
		String[] args = new String[] { userId, String.valueOf(source) };
		if (db.update(TokenDB.TABLE_NAME, values, TokenDB.USERID + "=? and " + TokenDB.SOURCE + "=?", args) == 0) {
			db.insert(TokenDB.TABLE_NAME, null, values);
		}
		db.close();
	}
}
