/*
 * Opens the local SQLite database that keeps third-party login tokens, per-source nicknames and
 * per-question play counts, with each row tied to a userId. The string constants name the tables
 * and columns for callers building queries, and they must match the literal names in the CREATE
 * statements, which are written out by hand rather than built from the constants. The version
 * passed to SQLiteOpenHelper decides whether onUpgrade runs.
 */
package com.bravavex.survey.oauth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TokenDB extends SQLiteOpenHelper {

	private static final String NAME = "Token";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
	 * opened; for example, a file created at 1 is upgraded while this is 2.
	 */
	private static int version = 2;

	public static final String TABLE_NAME = "token";
	public static final String USERID = "userId";
	public static final String SOURCE = "source";
	/**
	 * Values stored in the integer source column of the token table.
	 */
	public static final int SOURCE_TENCENT = 1;
	public static final int SOURCE_WEIBO = 2;
	public static final int SOURCE_RENREN = 3;
	public static final String ACCESSTOKEN = "accessToken";
	public static final String OPENID = "opendId";
	public static final String SESSION_KEY = "session_key";
	public static final String SESSION_SERECT = "sessionSecret";
	public static final String EXPRIETIME = "expireTime";
	public static final String ISBIND = "isbind";

	public static final String TABLE_NICKNAME = "nickname";
	public static final String NICKNAME = "nickname";

	public static final String TABLE_PLAYINFO = "playInfo";
	public static final String QUESTIONID = "quesionId";
	public static final String PLAYCOUNT = "playCount";

	public TokenDB(Context context) {
		super(context, NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS token (_id integer primary key autoincrement, userId nvarchar, source int, isbind  int,accessToken nvarchar, opendId nvarchar, session_key nvarchar, sessionSecret nvarchar, expireTime long);");
		// Here source is a text column, while the token table stores it as int.
		db.execSQL("CREATE TABLE IF NOT EXISTS nickname (_id integer primary key autoincrement, userId nvarchar, source nvarchar, nickname nvarchar)");
		db.execSQL("CREATE TABLE IF NOT EXISTS playInfo (_id integer primary key autoincrement, userId nvarchar, quesionId nvarchar, playCount integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards stored tokens and nicknames and recreates both tables empty. playInfo
		// is not dropped, so its rows survive, and the IF NOT EXISTS clause in onCreate leaves
		// that table as it is.
		db.execSQL("drop table IF EXISTS token");
		db.execSQL("drop table IF EXISTS nickname");
		onCreate(db);
	}

}
