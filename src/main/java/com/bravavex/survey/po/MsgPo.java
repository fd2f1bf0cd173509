/*
 * Carries a message thread as returned by the server: the thread id and type, the two
 * participants, a creation timestamp, a count, a forceUpdate flag and the message lines. Two
 * message fields coexist: newlines holds a list of lines, while newline holds the single line
 * returned after sending. All members are plain accessors with no validation.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.MsgNewLineBean;
import com.bravavex.survey.bean.MsgUserBean;

import java.util.List;

public class MsgPo {

	private List<MsgNewLineBean> newlines;
	private String id;
	private MsgNewLineBean newline;//发消息返回
	private MsgUserBean user;
	private MsgUserBean otherSide;
	private String type;
	private long createAt;
	private int count;
	/**
	 * As a Java boolean field this reads false until setForceUpdate is called.
	 */
	private boolean forceUpdate;
	public List<MsgNewLineBean> getNewlines() {
		return newlines;
	}
	public void setNewlines(List<MsgNewLineBean> newlines) {
		this.newlines = newlines;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getCreateAt() {
		return createAt;
	}
	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	public MsgNewLineBean getNewline() {
		return newline;
	}
	public void setNewline(MsgNewLineBean newline) {
		this.newline = newline;
	}
	
	
}
