package com.bravavex.survey.po;

import com.bravavex.survey.bean.MsgSessionBean;
import com.bravavex.survey.bean.MsgSystemBean;
import java.util.List;

/**
 * The message center: latest system message, unread count and the sessions.
 */
public class SessionListPo {
	private MsgSystemBean message;//最新系统消息
	private int newCount;//未读数
	private List<MsgSessionBean> sessions;

	public MsgSystemBean getMessage() {
		return message;
	}

	public int getNewCount() {
		return newCount;
	}

	public List<MsgSessionBean> getSessions() {
		return sessions;
	}
}
