/*
 * Describes one survey entry with an id, a title, a bonus amount, an award type, a hasCargo flag
 * and an answer time held as text. awardType is a plain int: the three AWARDTYPE constants give
 * codes 1 to 3, and any other value, including the default 0, is stored unchanged.
 */
package com.bravavex.survey.bean;

public class OtherPeopleSurveyBean {
	
	/**
	 * 现金
	 */
	public static final int AWARDTYPE_CASH = 1;
	/**
	 * 实物
	 */
	public static final int AWARDTYPE_GOODS = 2;
	
	/**
	 * 现金红包
	 */
	public static final int AWARDTYPE_REDBOUNDS = 3;
	
	
	private String id;
	private String title;
	/**
	 * Kept as a double, so decimal amounts such as 0.1 are binary approximations.
	 */
	private double bonus;
	private int awardType;
	private boolean hasCargo;
	private String answerTime;
	
	public double getBonus() {
		return bonus;
	}
	public void setBonus(double bonus) {
		this.bonus = bonus;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isHasCargo() {
		return hasCargo;
	}
	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}
	public int getAwardType() {
		return awardType;
	}
	public void setAwardType(int awardType) {
		this.awardType = awardType;
	}
	public String getAnswerTime() {
		return answerTime;
	}
	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}
}
