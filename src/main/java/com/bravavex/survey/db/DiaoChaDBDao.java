/*
 * Persists surveys in the "diaocha" table of DiaoChaDB as raw JSON text with a save timestamp, and
 * rebuilds DiaoCha objects from it. insertDiaoCha, editDiaoCha and deleteDiaoCha handle writes.
 * selectDiaoChas walks every row, hands the "content" text to handler, then attaches the row's
 * "_id" and "savetime". The JSON layout matches the one CeShiDBDao reads, except that the root key
 * is "diaocha" and questions carry no result list. Each of the four public data methods opens and
 * closes its own database handle.
 */
package com.bravavex.survey.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.survey.bean.DiaoCha;
import com.bravavex.survey.bean.Tag;
import com.bravavex.survey.bean.WenTi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class DiaoChaDBDao.
 */
public class DiaoChaDBDao {

    /** The diao cha db. */
    private DiaoChaDB diaoChaDB;

    /**
     * 构造函数.
     * 
     * @param context
     *            the context
     */
    public DiaoChaDBDao(Context context) {
        diaoChaDB = new DiaoChaDB(context);
    }

    /**
     * Select diao chas.
     * 
     * @return the list
     */
    public List<DiaoCha> selectDiaoChas() {
        SQLiteDatabase db = diaoChaDB.getReadableDatabase();
        List<DiaoCha> diaoChas = null;
        Cursor cursor = db.rawQuery("select * from diaocha ", null);
        // An empty table yields null, not an empty list, so callers must check for null before
        // iterating.
        if (cursor.getCount() != 0) {// 若数据库中存在数据，则遍历
            diaoChas = new ArrayList<DiaoCha>();
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor
                        .getColumnIndex("content"));
                long saveTime = cursor.getLong(cursor
                        .getColumnIndex("savetime"));
                // The "_id" read here is the key that editDiaoCha and deleteDiaoCha expect back.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                DiaoCha diaoCha = handler(content);
                diaoCha.setSaveTime(saveTime);
                diaoCha.setId(id);
                diaoChas.add(diaoCha);
            }
        }
        cursor.close();
        db.close();
        return diaoChas;
    }

    /**
     * Insert diao cha.
     * 
     * @param content
     *            the content
     */
    public void insertDiaoCha(String content) {
        SQLiteDatabase db = diaoChaDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        // System.currentTimeMillis() gives the save time in epoch milliseconds.
        values.put("savetime", System.currentTimeMillis());
        db.insert("diaocha", null, values);
        db.close();
    }

    /**
     * Edits the diao cha.
     * 
     * @param id
     *            the id
     * @param content
     *            the content
     */
    public void editDiaoCha(int id, String content) {
        SQLiteDatabase db = diaoChaDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Updating rewrites both the JSON and the save time, so savetime marks the latest edit.
        values.put("savetime", System.currentTimeMillis());
        db.update("diaocha", values, "_id = ?", new String[] { id + "" });
        db.close();
    }

    /**
     * Delete diao cha.
     * 
     * @param id
     *            the id
     */
    public void deleteDiaoCha(int id) {
        SQLiteDatabase db = diaoChaDB.getWritableDatabase();
        // Rows are matched by "_id" bound as a string, e.g. id 12 is sent as "12"; an absent id
        // deletes nothing.
        db.delete("diaocha", "_id = ? ", new String[] { id + "" });
        db.close();
    }

    /**
     * Handler.
     * 
     * @param content
     *            the content
     * @return the diao cha
     */
    private DiaoCha handler(String content) {
        DiaoCha diaoCha = new DiaoCha();
        try {
            // Parses
            // {"diaocha":{"title":..,"wentis":[{"title","type","xuanxiang":[..]}],"tags":[{"id","tag"}]}};
            // every key is read with a throwing getter, so any missing key aborts the rest of
            // parsing.
            JSONObject rootObject = new JSONObject(content);
            JSONObject object_diaocha = rootObject.getJSONObject("diaocha");
            diaoCha.setTitle(object_diaocha.getString("title"));
            // 解析问题集合
            JSONArray array_wentis = object_diaocha.getJSONArray("wentis");
            List<WenTi> wenTis = new ArrayList<WenTi>();
            for (int i = 0; i < array_wentis.length(); i++) {
                WenTi wenTi = new WenTi();
                JSONObject object_wenti = array_wentis.getJSONObject(i);
                wenTi.setTitle(object_wenti.getString("title"));
                // The type is read as an int; a value that is not a number throws and ends
                // parsing.
                wenTi.setType(object_wenti.getInt("type"));
                List<String> xuanXiangs = new ArrayList<String>();
                JSONArray array_xuanxiang = object_wenti
                        .getJSONArray("xuanxiang");
                for (int j = 0; j < array_xuanxiang.length(); j++) {
                    xuanXiangs.add(array_xuanxiang.getString(j));
                }
                wenTi.setXuanXiang(xuanXiangs);
                wenTis.add(wenTi);
            }
            // 解析tag集合
            List<Tag> tags = new ArrayList<Tag>();
            JSONArray array_tags = object_diaocha.getJSONArray("tags");
            for (int i = 0; i < array_tags.length(); i++) {
                JSONObject object_tag = array_tags.getJSONObject(i);
                Tag tag = new Tag();
                tag.setId(object_tag.getInt("id"));
                tag.setTag(object_tag.getString("tag"));
                tags.add(tag);
            }
            // Tags and questions are attached together at the end, so after a failure this method
            // sets neither list.
            diaoCha.setTags(tags);
            diaoCha.setWenTis(wenTis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return diaoCha;
    }
}
