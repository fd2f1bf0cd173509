package com.bravavex.survey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地保存的测验数据库. Each row of the ceshi table holds one 测验 as JSON text (content) and the
 * time it was saved in milliseconds (savetime). Used by CeShiDBDao; DiaoChaDB is the same with its
 * own database and table.
 */
public class CeShiDB extends SQLiteOpenHelper {

    /**
     * VERSION.
     */
    private static final int VERSION = 1;

    /**
     * 表名.
     */
    private final String tableName;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     */
    public CeShiDB(Context context) {
        this(context, "CeShi", "ceshi");
    }

    protected CeShiDB(Context context, String dbName, String tableName) {
        super(context, dbName, null, VERSION);
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + " (_id integer primary key autoincrement, content text, savetime long);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
