package com.bravavex.survey.bean;

/**
 * One message line of a conversation, read by Gson.
 */
public class MsgNewLineBean {
	private long id;
	private long sid;//会话id
	private long toUid;//接收者
	private long sendTime;
	private String content;

	public long getId() {
		return id;
	}

	public long getSid() {
		return sid;
	}

	public long getToUid() {
		return toUid;
	}

	public long getSendTime() {
		return sendTime;
	}

	public String getContent() {
		return content;
	}
}
