package com.bravavex.survey.bean;

/**
 * One row of the award ranking (AwardInfoPo), read by Gson.
 */
public class AwardInfoBean {
	private String userId;
	private String userName;
	private int rank;//名次
	private double award;//奖金
	private String gender;//"0"/"-1" 男
	private String icon;//头像
	private boolean self;//是否自己

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getRank() {
		return rank;
	}

	public double getAward() {
		return award;
	}

	public String getGender() {
		return gender;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}
}
