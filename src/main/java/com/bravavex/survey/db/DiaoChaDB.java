package com.bravavex.survey.db;

import android.content.Context;

/**
 * 本地保存的调查数据库. Each row of the diaocha table holds one 调查 as JSON text (content) and the
 * time it was saved in milliseconds (savetime). Used by DiaoChaDBDao.
 */
public class DiaoChaDB extends CeShiDB {

    public DiaoChaDB(Context context) {
        super(context, "DiaoCha", "diaocha");
    }

}
