package com.bravavex.survey.bean;

/**
 * The latest system message of the message center, read by Gson.
 */
public class MsgSystemBean {
	private String id;
	private String content;
	private long create_at;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public long getCreate_at() {
		return create_at;
	}
}
