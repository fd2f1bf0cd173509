/*
 * Holds one message of the list: int id, title, body, time, read and button flags, and a type. The
 * type can be set but has no getter here.
 */
package com.bravavex.survey.bean;

/**
 * A message of the message list, filled by HandlerHttpResult.handlerMessage.
 */
public class Message {
	private int msgId;
	private String title;
	private String msg;
	private long time;
	/**
	 * False until set, so a new Message counts as unread.
	 */
	private boolean readed;//是否已读
	private boolean showButton;
	private int type;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public boolean isShowButton() {
		return showButton;
	}

	public void setShowButton(boolean showButton) {
		this.showButton = showButton;
	}

	public void setType(int type) {
		this.type = type;
	}
}
