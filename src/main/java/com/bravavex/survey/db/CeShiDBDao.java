/*
 * Keeps test records in the "ceshi" table of CeShiDB, each as one JSON text in "content" with a
 * millisecond "savetime" and an "_id" key. insertDiaoCha, editDiaoCha and deleteDiaoCha write
 * rows. selectDiaoChas reads every row back, turns each JSON text into a CeYan through handler,
 * and then stamps the row's id and save time onto it. Each of the four public data methods opens
 * its own database handle from the shared helper and closes it before returning, so no connection
 * is held between calls.
 */
package com.bravavex.survey.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.survey.bean.CeYan;
import com.bravavex.survey.bean.CeYanWenTi;
import com.bravavex.survey.bean.TestTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CeShiDBDao.
 */
public class CeShiDBDao {

    /** The ce shi db. */
    private CeShiDB CeShiDB;

    /**
     * 构造函数.
     * 
     * @param context
     *            the context
     */
    public CeShiDBDao(Context context) {
        // The helper is built once per DAO; each method below asks it for a database and closes
        // that handle itself.
        CeShiDB = new CeShiDB(context);
    }

    /**
     * Select diao chas.
     * 
     * @return the list
     */
    public List<CeYan> selectDiaoChas() {
        SQLiteDatabase db = CeShiDB.getReadableDatabase();
        List<CeYan> diaoChas = null;
        Cursor cursor = db.rawQuery("select * from ceshi ", null);
        // When the table has no rows the list is never created, so callers get null rather than an
        // empty list.
        if (cursor.getCount() != 0) {// 若数据库中存在数据，则遍历
            diaoChas = new ArrayList<CeYan>();
            while (cursor.moveToNext()) {
                String content = cursor.getString(cursor
                        .getColumnIndex("content"));
                long saveTime = cursor.getLong(cursor
                        .getColumnIndex("savetime"));
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // The id and save time come from the row's own columns, not from the JSON, so each
                // CeYan carries the key that editDiaoCha and deleteDiaoCha expect back.
                CeYan diaoCha = handler(content);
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
        SQLiteDatabase db = CeShiDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        // The save time is the current epoch time in milliseconds; no "_id" is supplied, so the
        // key comes from the table.
        values.put("savetime", System.currentTimeMillis());
        db.insert("ceshi", null, values);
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
        SQLiteDatabase db = CeShiDB.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Editing also refreshes savetime, so it reflects the last write rather than the first
        // insert.
        values.put("savetime", System.currentTimeMillis());
        // The int id is bound as text, e.g. 7 is sent as "7"; when no row matches, nothing
        // changes.
        db.update("ceshi", values, "_id = ?", new String[] { id + "" });
        db.close();
    }

    /**
     * Delete diao cha.
     * 
     * @param id
     *            the id
     */
    public void deleteDiaoCha(int id) {
        SQLiteDatabase db = CeShiDB.getWritableDatabase();
        // Uses the same text-bound key as editDiaoCha; deleting an absent id removes nothing.
        db.delete("ceshi", "_id = ? ", new String[] { id + "" });
        db.close();
    }

    /**
     * Handler.
     * 
     * @param content
     *            the content
     * @return the diao cha
     */
    private CeYan handler(String content) {
        CeYan diaoCha = new CeYan();
        try {
            // Expected shape:
            // {"ceshi":{"title":..,"wentis":[{"title","type","xuanxiang":[..],"jieguo":[..]}],"tags":[{"id","tag"}]}}.
            // For example, one question with options ["x","y"] and results ["r"], plus one tag
            // {"id":3,"tag":"t"}, yields a CeYan with one CeYanWenTi holding two options and one
            // result, and one TestTag with id 3.
            JSONObject rootObject = new JSONObject(content);
            JSONObject object_diaocha = rootObject.getJSONObject("ceshi");
            diaoCha.setTitle(object_diaocha.getString("title"));
            // 解析问题集合
            JSONArray array_wentis = object_diaocha.getJSONArray("wentis");
            List<CeYanWenTi> wenTis = new ArrayList<CeYanWenTi>();
            for (int i = 0; i < array_wentis.length(); i++) {
                CeYanWenTi wenTi = new CeYanWenTi();
                JSONObject object_wenti = array_wentis.getJSONObject(i);
                wenTi.setTitle(object_wenti.getString("title"));
                wenTi.setType(object_wenti.getInt("type"));
                List<String> xuanXiangs = new ArrayList<String>();
                JSONArray array_xuanxiang = object_wenti
                        .getJSONArray("xuanxiang");
                for (int j = 0; j < array_xuanxiang.length(); j++) {
                    xuanXiangs.add(array_xuanxiang.getString(j));
                }
                // "jieguo" is read for each question alongside "xuanxiang"; both arrays must be
                // present, or parsing stops here.
                List<String> jieguos = new ArrayList<String>();
                JSONArray array_jieguo = object_wenti.getJSONArray("jieguo");
                for (int j = 0; j < array_jieguo.length(); j++) {
                    jieguos.add(array_jieguo.getString(j));
                }

                wenTi.setXuanXiang(xuanXiangs);
                wenTi.setJieguo(jieguos);
                wenTis.add(wenTi);
            }
            // 解析tag集合
            List<TestTag> tags = new ArrayList<TestTag>();
            JSONArray array_tags = object_diaocha.getJSONArray("tags");
            for (int i = 0; i < array_tags.length(); i++) {
                JSONObject object_tag = array_tags.getJSONObject(i);
                TestTag tag = new TestTag();
                tag.setId(object_tag.getInt("id"));
                tag.setTag(object_tag.getString("tag"));
                tags.add(tag);
            }
            // The lists are attached only after every question and tag has parsed, so a missing
            // key or wrong type anywhere leaves the CeYan with at most its title set by this
            // method.
            diaoCha.setTags(tags);
            diaoCha.setWenTis(wenTis);
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly filled object is still returned, so
            // selectDiaoChas does not drop a row over bad JSON.
            e.printStackTrace();
        }
        return diaoCha;
    }
}
