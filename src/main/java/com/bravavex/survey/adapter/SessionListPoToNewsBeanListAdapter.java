/*
 * Turns a SessionListPo into the flat list of NewsBean entries a message list shows. An optional
 * system-message entry comes first, then one entry for each chat session that has a latest line,
 * in the order getSessions() returns them. Conversion runs once, inside the constructor.
 * getNewsBeans therefore returns the same already-filled list on every call, and that list does
 * not reflect later changes to the source.
 */
package com.bravavex.survey.adapter;

import android.text.TextUtils;

import com.bravavex.survey.bean.MsgSessionBean;
import com.bravavex.survey.bean.MsgSystemBean;
import com.bravavex.survey.bean.NewsBean;
import com.bravavex.survey.po.SessionListPo;

import java.util.ArrayList;
import java.util.List;

/** 将 SessionListPo 转换成新闻列表使用的 NewsBean 列表 */
public class SessionListPoToNewsBeanListAdapter {
    /** 待转换的 SessionListPo */
    private SessionListPo		sessionListPos;
    /** 转换后的新闻列表对应的类 NewsBean */
    private List<NewsBean>	newsBeans;
    
    /**
     * A null source is rejected with IllegalStateException before any list is created.
     */
    public SessionListPoToNewsBeanListAdapter(SessionListPo ms){
        if(ms==null){
            throw new IllegalStateException("SessionListPo must not be null");
        }else{
            sessionListPos=ms;
            newsBeans=new ArrayList<NewsBean>();
            convert();
        }
    }
    /** 获取转换后的 NewsBean 对象 List. */
    public List<NewsBean> getNewsBeans(){
        return newsBeans;
    }
    /** SessionListPo to List<NewsBean> */
	private void convert() {
		MsgSystemBean systemMsg = sessionListPos.getMessage();
		if (null != systemMsg) {
			NewsBean sysNews = new NewsBean();
			sysNews.setSystemMsg(true);
			sysNews.setFreshNum(sessionListPos.getNewCount());
			String content = systemMsg.getContent();
			// Empty or null content still yields an entry, with placeholder text and the current
			// time in milliseconds in place of the message's own time.
			if (TextUtils.isEmpty(content)) {
				sysNews.setMsg("没有系统消息");
				sysNews.setTime(System.currentTimeMillis());
			} else {
				sysNews.setMsg(content);
				sysNews.setTime(systemMsg.getCreate_at());
			}
			sysNews.setTitle("系统消息");
			sysNews.setAvatar("");
			sysNews.setMsgId(systemMsg.getId());// 消息ID
			newsBeans.add(sysNews);
		}

		List<MsgSessionBean> sessions = sessionListPos.getSessions();
		if (null != sessions && sessions.size() > 0) {
			for (MsgSessionBean u : sessions) {
				// Sessions without a latest line are skipped, so the result can hold fewer entries
				// than getSessions() returns. getOtherSide() is not checked, so a kept session
				// with a null other side throws NullPointerException below.
				if (null != u.getNewline()) {
					NewsBean userNews = new NewsBean();
					userNews.setSystemMsg(false);
					userNews.setFreshNum(u.getCount());
					userNews.setMsg(u.getNewline().getContent());// 具体的消息内容
					userNews.setId(u.getId()); // 数据ID
					userNews.setTime(u.getNewline().getSendTime()); // 消息发送时间
					userNews.setTitle(u.getOtherSide().getNickname()); // 对方昵称作为标题
					userNews.setAvatar(u.getOtherSide().getAvatar()); // 对方头像
					// The sid is turned into text by concatenation before it is stored as the
					// message id.
					userNews.setMsgId("" + u.getNewline().getSid());// 消息 ID
					userNews.setOtherSideNickName(u.getOtherSide().getNickname());// 发信息的对象昵称
					userNews.setOtherSideUid(u.getOtherSide().getUid());// 发信息的对象userId
					userNews.setOtherSideGenderId(u.getOtherSide().getGenderId());
					newsBeans.add(userNews);
				}
			}
		}
	}
    
   
    
}
