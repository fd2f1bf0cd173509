package com.bravavex.survey.bean;

/**
 * A participant of a conversation, read by Gson.
 */
public class MsgUserBean {
	private String uid;
	private String nickname;
	private String avatar;
	private int genderId;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGenderId() {
		return genderId;
	}
}
