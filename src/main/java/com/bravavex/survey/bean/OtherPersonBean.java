/*
 * Holds another user's profile fields and two flags about them, plus two UI flags for the
 * black-list editor. Only selected and editModel have setters, so they are the only fields code
 * here can change after the object is built.
 */
package com.bravavex.survey.bean;

/**
 * Another user as shown in the black list and the personal center, read by Gson.
 */
public class OtherPersonBean {
	private String userId;
	private String nickName;
	private String avatar;
	private String head;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int gender;//1 女
	private String signature;
	private String gains;//收益, 可为空
	private String totalScore;
	private boolean black;//是否已拉黑
	private boolean lookAuth;//是否可查看
	/**
	 * Both UI flags default to false and are stored per row, not shared across the list.
	 */
	private boolean selected;//黑名单编辑时是否选中
	private boolean editModel;//黑名单是否在编辑状态

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getHead() {
		return head;
	}

	public int getGender() {
		return gender;
	}

	public String getSignature() {
		return signature;
	}

	public String getGains() {
		return gains;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public boolean isBlack() {
		return black;
	}

	public boolean isLookAuth() {
		return lookAuth;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isEditModel() {
		return editModel;
	}

	public void setEditModel(boolean editModel) {
		this.editModel = editModel;
	}
}
