/*
 * Result of a message query: both participants of a conversation plus the list of its messages,
 * each as a MsgNewLineBean. Fields start null and are filled only through the setters.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.MsgNewLineBean;
import com.bravavex.survey.bean.MsgUserBean;

import java.util.List;

public class MsgQueryPo {
	
	private MsgUserBean user;
	private MsgUserBean otherSide;
	private List<MsgNewLineBean> messages;

	
	public MsgUserBean getUser() {
		return user;
	}
	public void setUser(MsgUserBean user) {
		this.user = user;
	}
	public MsgUserBean getOtherSide() {
		return otherSide;
	}
	public void setOtherSide(MsgUserBean otherSide) {
		this.otherSide = otherSide;
	}
	public List<MsgNewLineBean> getMessages() {
		return messages;
	}
	public void setMessages(List<MsgNewLineBean> messages) {
		this.messages = messages;
	}

}
