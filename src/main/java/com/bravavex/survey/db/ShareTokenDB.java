/*
 * Defines the "ShareToken" SQLite database, which holds one "token" table, through the standard
 * SQLiteOpenHelper life cycle. ShareDBDao reads its columns by position, so the column order in
 * onCreate is part of that class's contract.
 */
package com.bravavex.survey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 分享token数据库.
 */
public class ShareTokenDB extends SQLiteOpenHelper {

    /**
     * 数据库名称.
     */
    private static final String DBNAME = "ShareToken";

    /**
     * 表名.
     */
    private static final String TABLE_NAME = "token";

    /**
     * USERID.
     */
    private static final String USERID = "userId";

    /**
     * SOURCE.
     */
    private static final String SOURCE = "source";

    /**
     * ACCESSTOKEN.
     */
    private static final String ACCESSTOKEN = "accessToken";

    /**
     * OPENID.
     */
    private static final String OPENID = "opendId";

    /**
     * SESSION_KEY.
     */
    private static final String SESSION_KEY = "session_key";

    /**
     * SESSION_SERECT.
     */
    private static final String SESSION_SERECT = "sessionSecret";

    /**
     * VERSION.
     */
    private static final int VERSION = 2;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     */
    public ShareTokenDB(Context context) {
        // Version 2 is passed to the helper; opening a file stored with a lower version calls
        // onUpgrade rather than onCreate.
        super(context, DBNAME, null, VERSION);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is _id, userId, source, accessToken, opendId, session_key, sessionSecret,
        // with every value column declared nvarchar. onCreate runs only when the database file is
        // first created, and IF NOT EXISTS keeps a repeat run from failing.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id "
                + "integer primary key autoincrement, " + USERID
                + " nvarchar, " + SOURCE + " nvarchar, " + ACCESSTOKEN
                + " nvarchar, " + OPENID + " nvarchar, " + SESSION_KEY
                + " nvarchar, " + SESSION_SERECT + " nvarchar);";
        db.execSQL(sql);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
