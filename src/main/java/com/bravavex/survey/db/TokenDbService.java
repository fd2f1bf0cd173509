package com.bravavex.survey.db;

import android.content.Context;

/**
 * token数据库操作服务.
 */
public class TokenDbService {

    /**
     * 数据库操作.
     */
    private TokendbDao tokendbDao;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     * @param strUserId
     *            用户id
     */
    public TokenDbService(Context context, String strUserId) {
        // The user id is fixed at construction; all nickname reads, writes and deletes are scoped
        // to it.
        tokendbDao = new TokendbDao(context, strUserId);
    }

    /**
     * 根据分享来源获取昵称.
     * 
     * @param strFrom
     *            分享来源
     * @return 昵称
     */
    public String getNicknameByfrom(String strFrom) {
        // Returns an empty string when strFrom is empty or no nickname is stored.
        return tokendbDao.getNicknameByfrom(strFrom);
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
        tokendbDao.storeNicknameByFrom(strFrom, strNickname);
    }

    /**
     * 根据分享来源删除昵称.
     * 
     * @param strFrom
     *            分享来源
     */
    public void deleteNickName(String strFrom) {
        tokendbDao.deleteNickName(strFrom);
    }

}
