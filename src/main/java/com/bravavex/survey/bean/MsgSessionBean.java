/*
 * Carries one message session: its id, the two participating users, an int type, a long creation
 * time, a count, a forceUpdate flag and a newline object. Each accessor reads or writes its field
 * directly with no checks, so the ints and the long default to 0, the flag to false and the
 * references to null until set.
 */
package com.bravavex.survey.bean;

public class MsgSessionBean {
    private String id;
    private MsgUserBean user;
    private MsgUserBean otherSide;
    private int type;
    private long createAt;
    private int count;
    private boolean forceUpdate;
    /**
     * 新话题
     */
    private MsgNewLineBean newline;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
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
