package com.bravavex.survey.db;

import android.content.Context;

import com.bravavex.survey.bean.PlayInfo;

/**
 * 播放记录服务.
 */
public class PlayInfoService {

    /**
     * 播放Dao.
     */
    private PlayCountDao playCountDao;
 
    /**
     * 构造方法.
     * 
     * @param context
     *            上下文
     * @param strUserId
     *            用户id
     */
    public PlayInfoService(Context context, String strUserId) {
        // The user id is fixed here; every save and lookup through this service is scoped to it.
        playCountDao = new PlayCountDao(context, strUserId);
    }

    /**
     * 保存播放次数.
     * 
     * @param playInfo
     *            播放信息
     */
    public void savePlayCount(PlayInfo playInfo) {
        playCountDao.savePlayCount(playInfo);
    }

    /**
     * 根据问题Id获取播放次数.
     * 
     * @param strQuestionId
     *            要查询的问题Id
     * @return 返回播放次数
     */
    public int getPlayCountByQuestionId(String strQuestionId) {
        // Returns 0 when no play record exists for this user and question.
        return playCountDao.getPlayCountByQuestionId(strQuestionId);
    }

}
