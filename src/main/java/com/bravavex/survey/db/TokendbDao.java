/*
 * Stores one nickname per share source for a given user in the "nickname" table of TokenDB.
 * storeNicknameByFrom acts as an upsert: it asks isHaveNicknameByfrom whether a row exists, then
 * calls upDateNickname or insertNickname. getNicknameByfrom and deleteNickName act on the same
 * source and user pair. Every query takes the user ID from getUserId at call time, so setUserId
 * switches later calls to another user. Each database method opens its own handle and closes it
 * before returning.
 */
package com.bravavex.survey.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.survey.oauth.TokenDB;
import com.bravavex.survey.util.StringUtil;

/**
 * token数据库操作.
 */
public class TokendbDao {

    /**
     * 数据库.
     */
    private TokenDB tokenDb;

    /**
     * userId.
     */
    private String userId;

    /**
     * @return the userId
     */
    public String getUserId() {
        // The value returned here fills every userId filter and column this DAO reads or writes.
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        // Takes effect on the next query; rows written under the old user ID stay in the table.
        this.userId = userId;
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     * @param userId
     *            用户id
     */
    public TokendbDao(Context context, String userId) {
        this.userId = userId;
        // Builds a private TokenDB; the other constructor lets callers pass one in instead.
        tokenDb = new TokenDB(context);
    }

    /**
     * 构造函数.
     * 
     * @param userId
     *            用户Id
     * @param tokenDb
     *            数据库
     */
    public TokendbDao(String userId, TokenDB tokenDb) {
        this.userId = userId;
        // Uses the given helper as is; each method still closes the database it opens from it.
        this.tokenDb = tokenDb;
    }

    /**
     * 根据分享来源判断是否存在昵称.
     * 
     * @param strFrom
     *            分享来源
     * @return true,存在<br>
     *         : false.不存在
     */
    private boolean isHaveNicknameByfrom(String strFrom) {
        SQLiteDatabase sdb = tokenDb.getReadableDatabase();
        Cursor cursor = sdb.rawQuery("select * from nickname"
                + " where source=?and userId =?", new String[] { strFrom + "",
                getUserId() });
        if (cursor != null) {
            // Any row at all for the source and user pair counts as present.
            if (cursor.getCount() > 0) {
                cursor.close();
                sdb.close();
                return true;
            }
            cursor.close();
            sdb.close();
        }
        return false;
    }

    /**
     * 根据分享来源保存昵称.
     * 
     * @param strFrom
     *            分享来源
     * @param strNickname
     *            昵称
     */
    public void storeNicknameByFrom(String strFrom, String strNickname) {
        // The check and the write are separate calls with their own handles, so they do not form
        // one transaction.
        if (isHaveNicknameByfrom(strFrom)) {
            // have in database update
            upDateNickname(strFrom, strNickname);
        } else {
            insertNickname(strFrom, strNickname);
        }
    }

    /**
     * 根据分享来源获取昵称.
     * 
     * @param strFrom
     *            分享来源
     * @return 昵称
     */
    public String getNicknameByfrom(String strFrom) {
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        // An empty string, not null, is returned when the source is empty or no nickname row
        // matches.
        String strNickname = "";
        if (StringUtil.isNotEmpty(strFrom)) {
            Cursor cursor = db.rawQuery("select * from nickname"
                    + " where source=? and userId =?", new String[] { strFrom,
                    getUserId() });
            // If several rows share the pair, only the first row's nickname is returned.
            if (cursor.moveToNext()) {
                strNickname = cursor.getString(cursor.getColumnIndex("nickname"));
            }
            cursor.close();
        }

        db.close();
        return strNickname;
    }

    /**
     * 插入一条昵称.
     * 
     * @param strFrom
     *            分享来源
     * @param strNickname
     *            昵称
     */
    private void insertNickname(String strFrom, String strNickname) {
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("source", strFrom);
        cv.put("nickname", strNickname);
        cv.put("userId", getUserId());
        db.insert("nickname", null, cv);
        db.close();
    }

    /**
     * 更新一条昵称.
     * 
     * @param strFrom
     *            分享来源
     * @param strNickname
     *            昵称
     */
    private void upDateNickname(String strFrom, String strNickname) {
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("source", strFrom);
        cv.put("nickname", strNickname);
        cv.put("userId", getUserId());
        // The same source and user are written back along with the new nickname, so only the
        // nickname actually changes on the matched row.
        db.update("nickname", cv, "source =? and userId =?", new String[] {
                strFrom, getUserId() + "" });
        db.close();
    }

    /**
     * 根据分享来源删除昵称.
     * 
     * @param strFrom
     *            分享来源
     */
    public void deleteNickName(String strFrom) {
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        // Removes every row for this source and user; if none match, nothing happens.
        db.delete("nickname", "source =? and userId =?", new String[] { strFrom,
                getUserId() + "" });
        db.close();
    }

}
