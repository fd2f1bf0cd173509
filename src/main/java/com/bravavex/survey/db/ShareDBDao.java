/*
 * Reads and writes sharing credentials in the "token" table of ShareTokenDB, keyed by user ID and
 * source. selectUserId reports whether a row exists, getShareToken loads one into a
 * ShareTokenBean, and updateShareToken and insertShareToken write it. Choosing between update and
 * insert is left to the caller. The column-name constants here must match those ShareTokenDB uses
 * to create the table.
 */
package com.bravavex.survey.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.survey.util.StringUtil;

public class ShareDBDao {
    private ShareTokenDB tokenDBHelper;
    private static final String TABLE_NAME = "token";
    private static final String USERID = "userId";
    private static final String SOURCE = "source";
    private static final String ACCESSTOKEN = "accessToken";
    /**
     * The column is spelled "opendId" in the table, so this constant must keep that spelling.
     */
    private static final String OPENID = "opendId";
    private static final String SESSION_KEY="session_key";
    private static final String SESSION_SERECT="sessionSecret";
    public ShareDBDao(Context context) {
        tokenDBHelper = new ShareTokenDB(context);
    }

    public boolean selectUserId(String userId, String source) {
        SQLiteDatabase db = tokenDBHelper.getReadableDatabase();
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // With an empty or null source the lookup matches the user under any source, so true
            // then means the user has at least one stored token.
            if(StringUtil.isNotEmpty(source))
            	cursor = db.query(TABLE_NAME, null, USERID+ " =? and "+SOURCE+"=?",
                    new String[] { userId,  source}, null, null, null);
            else
            	cursor = db.query(TABLE_NAME, null, USERID + "=?",
                    new String[] { userId  }, null, null, null);
               
        } catch (Exception e) {
            // Any exception from the query is reported as "no row" rather than thrown.
            return isExist;
        }
        int count = cursor.getCount();
        cursor.close();
        db.close();
        // For example, a count of 2 gives true; only zero rows gives false.
        isExist = (count == 0) ? false : true;
        return isExist;
    }

    public ShareTokenBean getShareToken(String userId, String source) {
        ShareTokenBean tokenBean = new ShareTokenBean();
        SQLiteDatabase db = tokenDBHelper.getReadableDatabase();
        // Unlike selectUserId, this lookup always filters on source as well as user.
        Cursor cursor = db.query(TABLE_NAME, null,USERID + "=? and "+SOURCE+"=?",
                new String[] {userId,source }, null,
                null, null);
        if (cursor.moveToFirst()) {
            // Columns are read by position, following the create order in ShareTokenDB: 0 _id, 1
            // userId, 2 source, 3 accessToken, 4 opendId, 5 session_key, 6 sessionSecret.
            // Reordering that table breaks these reads.
            String accessToken = cursor.getString(3);
            String openId = cursor.getString(4);
            tokenBean.setAccessToken(accessToken);
            tokenBean.setOpenId(openId);
            tokenBean.setSession_key(cursor.getString(5));
            tokenBean.setSession_sercet(cursor.getString(6));
        }
        cursor.close();
        db.close();
        // With no matching row, the bean is returned with its fields unset rather than as null.
        return tokenBean;
    }

    public void updateShareToken(String userId, String source,
            String accessToken, String openId,String session_key,String session_sercet) {
        SQLiteDatabase db = tokenDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The access token is put unconditionally; a null openId, session_key or session_sercet
        // leaves that stored value as it was.
        values.put(ACCESSTOKEN, accessToken);

        if(openId!=null)
        values.put(OPENID, openId);
        if(session_key!=null)
        values.put(SESSION_KEY, session_key);
        if(session_sercet!=null)
        values.put(SESSION_SERECT, session_sercet);
        db.update(TABLE_NAME, values, USERID + "=? and "+SOURCE+"=?", new String[] {
                userId,source});
        db.close();
    }

    public void insertShareToken(String userId, String source,
            String accessToken, String openId,String session_key,String session_sercet) {
        SQLiteDatabase db = tokenDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ACCESSTOKEN, accessToken);
        values.put(USERID, userId);
        values.put(SOURCE, source);
        if(openId!=null)
        values.put(OPENID, openId);
        if(session_key!=null)
            values.put(SESSION_KEY, session_key);
        if(session_sercet!=null)
            values.put(SESSION_SERECT, session_sercet);
        // insert returns the new row id, or -1 if the insert failed; the value is only printed.
        long id = db.insert(TABLE_NAME, null, values);
        System.out.println(id);
        db.close();
    }

}
