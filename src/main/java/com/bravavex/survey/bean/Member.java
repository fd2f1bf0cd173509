/*
 * Holds the signed-in member's id, login token, new-task flag, message, type, status and username
 * on top of the result code inherited from Entity. All fields are plain mutable values; username
 * can be set but not read from this class.
 */
package com.bravavex.survey.bean;

/**
 * The signed-in member (MyApplication.member), filled by HandlerHttpResult.handlerMember.
 */
public class Member extends Entity {
	/**
	 * A long, so ids above the int range are kept; 0 until set.
	 */
	private long userId;//用户编号
	private String accessToken;//登录令牌, 每个请求都带上
	private boolean haveNewTask;//是否有新任务
	private String message;
	private int type;
	/**
	 * userStatus and type are ints with no range checks; both read 0 until set.
	 */
	private int userStatus;
	private String username;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public boolean isHaveNewTask() {
		return haveNewTask;
	}

	public void setHaveNewTask(boolean haveNewTask) {
		this.haveNewTask = haveNewTask;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
