package com.bravavex.survey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地保存的测验数据库. Each row of the ceshi table holds one 测验 as JSON text (content) and the
 * time it was saved in milliseconds (savetime). Used by CeShiDBDao.
 */
public class CeShiDB extends SQLiteOpenHelper {

    /**
     * 数据库名称.
     */
    private static final String DBNAME = "CeShi";

    /**
     * 表名.
     */
    private static final String TABLE_NAME = "ceshi";

    /**
     * VERSION.
     */
    private static final int VERSION = 1;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     */
    public CeShiDB(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id integer primary key autoincrement, content text, savetime long);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
