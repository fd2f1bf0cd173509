/*
 * Describes one survey the user has already taken: its id, title, bonus, counts, type and whether
 * a prize comes with it. The bonus and every count are kept as strings, so callers must parse them
 * before doing arithmetic. Unlike most beans here, it does not extend Entity, and it exposes only
 * plain getters and setters.
 */
package com.bravavex.survey.bean;

/**
 * 已做调查
 * 
 */
public class PreviousSurveyBean {
	/**
	 * 体验问卷
	 */
	public static final String TYPE_TRY = "2";
	/**
	 * 经典问卷
	 */
	public static final String TYPE_NORMAL = "1";
	/**
	 * 红包问卷
	 */
	public static final String TYPE_RED_BOUNDS = "3";
	
	/**
	 * 问卷ID
	 */
	private String surveyId;

	/**
	 * 是否有赏品
	 */
	private boolean hascargo;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 赏金
	 */
	private String bonus;

	/**
	 * 调查题数
	 */
	private String questionCount;

	/**
	 * 共计报名数
	 */
	private String total;

	/**
	 * 已允许报名数
	 */
	private String applyCount;

	/**
	 * 问卷类型
	 */
	private String type;
	
	
	
	public String getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
	public boolean isHascargo() {
		return hascargo;
	}
	public void setHascargo(boolean hascargo) {
		this.hascargo = hascargo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBonus() {
		return bonus;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	/**
	 * questionCount, total and applyCount are strings. Compared as text, "10" sorts before "9", so
	 * parse them before comparing numerically.
	 */
	public String getQuestionCount() {
		return questionCount;
	}
	public void setQuestionCount(String questionCount) {
		this.questionCount = questionCount;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getApplyCount() {
		return applyCount;
	}
	public void setApplyCount(String applyCount) {
		this.applyCount = applyCount;
	}
	public String getType() {
		return type;
	}
	/**
	 * Stores any string without checking it against the three TYPE_ constants. Because those are
	 * Strings, match them with equals, not ==.
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	
}
