/*
 * Keeps a play count per user and question in the "playInfo" table of TokenDB. savePlayCount works
 * as an upsert: isHavePlayCountByQuestionId first looks for a row, then updatePlayInfo or
 * insertPlayInfo writes the count, each step opening and closing the database on its own.
 * getPlayCountByQuestionId reads the stored count back for the user ID given to the constructor.
 */
package com.bravavex.survey.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.survey.bean.PlayInfo;
import com.bravavex.survey.oauth.TokenDB;
import com.bravavex.survey.util.StringUtil;

/**
 * 记录播放次数Dao.
 */
public class PlayCountDao {

    /**
     * 数据库.
     */
    private TokenDB tokenDb;

    /**
     * 存储播放次数的用户ID.
     */
    private String strUserId;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     * @param strUserId
     *            要存储播放次数的用户ID
     */
    public PlayCountDao(Context context, String strUserId) {
        this.strUserId = strUserId;
        tokenDb = new TokenDB(context);
    }

    /**
     * 保存播放次数.
     * 
     * @param playInfo
     *            播放信息
     */
    public void savePlayCount(PlayInfo playInfo) {
        // The existence check keys on the constructor's strUserId, while the update or insert that
        // follows keys on playInfo.getUserId(); the two match only when playInfo was built for
        // that same user.
        if (isHavePlayCountByQuestionId(playInfo.getQuesiontId() + "")) {
            // have in database update
            updatePlayInfo(playInfo);
        } else {
            insertPlayInfo(playInfo);
        }
    }

    /**
     * 修改播放信息.
     * 
     * @param playInfo
     *            播放信息
     */
    private void updatePlayInfo(PlayInfo playInfo) {
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userId", playInfo.getUserId());
        cv.put("quesionId", playInfo.getQuesiontId());
        // The stored count is replaced with the given value, not added to, so the caller passes
        // the new total.
        cv.put("playCount", playInfo.getPlaycount());

        // Matches on both user and question; the question id is bound as text, e.g. 42 is sent as
        // "42".
        db.update("playInfo", cv, "userId=?  and quesionId =? ", new String[] {
                playInfo.getUserId(), playInfo.getQuesiontId() + "" });
        db.close();
    }

    /**
     * 插入播放信息.
     * 
     * @param playInfo
     *            播放信息
     */
    private void insertPlayInfo(PlayInfo playInfo) {
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        ContentValues cv = new ContentValues();
        // Both ids are turned into strings with + "", so a null user ID is stored as the text
        // "null".
        cv.put("userId", playInfo.getUserId() + "");
        cv.put("quesionId", playInfo.getQuesiontId() + "");
        cv.put("playCount", playInfo.getPlaycount());

        db.insert("playInfo", null, cv);
        db.close();
    }

    /**
     * 是否存在播放次数.
     * 
     * @param strQuestionId
     *            要查询的问题编号
     * @return true,存在播放次数记录 : false.不存在播放次数记录
     */
    private boolean isHavePlayCountByQuestionId(String strQuestionId) {
        SQLiteDatabase sdb = tokenDb.getReadableDatabase();
        // Selects rows for the constructor's user and the given question; only whether one exists
        // matters to the caller.
        Cursor cursor = sdb.rawQuery("select * from playInfo where userId=?"
                + "and quesionId =?", new String[] { strUserId + "",
                strQuestionId });
        // The method returns true as soon as the first matching row is reached.
        if (cursor.moveToNext() && cursor.getCount() > 0) {
            // The stored count is read and printed only as output; it does not affect the result.
            int n = cursor.getInt(cursor.getColumnIndex("playCount"));
            System.out.println(n + "is here");
            cursor.close();
            sdb.close();
            return true;
        }
        cursor.close();
        sdb.close();
        return false;
    }

    /**
     * 根据问题Id获取播放次数.
     * 
     * @param strQuestionId
     *            要查询的问题Id
     * @return 返回的播放次数
     */
    public int getPlayCountByQuestionId(String strQuestionId) {
        int n = 0;
        SQLiteDatabase db = tokenDb.getReadableDatabase();
        // An empty or null question id skips the query and yields 0, though the database is still
        // opened and closed.
        if (StringUtil.isNotEmpty(strQuestionId)) {
            Cursor cursor = db.rawQuery("select * from playInfo where"
                    + "  userId =?   and  quesionId=?", new String[] {
                    strUserId, strQuestionId });
            // Only the first matching row is read; with no row the count stays 0.
            if (cursor.moveToNext()) {
                n = cursor.getInt(cursor.getColumnIndex("playCount"));
            }
            cursor.close();
        }
        db.close();
        return n;
    }

}
