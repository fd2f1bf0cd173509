/*
 * Describes one survey offer: title, survey id, question count, suggested period, icon, and the
 * award it pays. awardType is compared against the three string constants below to tell which kind
 * of award applies. The bonus, price and amount values are held as strings, so any arithmetic
 * needs them parsed first.
 */
package com.bravavex.survey.bean;

public class Guessylike extends Entity {

	/**
	 * The codes are strings because awardType is a String, so compare them with equals rather than
	 * ==.
	 */
	public static final String AWARD_TYPE_CASH = "1";// 现金
	public static final String AWARD_TYPE_GOOD = "2";// 有实物奖品
	public static final String AWARD_TYPE_REDBOUNDS = "3";// 红包

	private static final long serialVersionUID = 1L;
	/**
	 * A plain boolean flag that defaults to false until setHasCargo is called.
	 */
	private boolean hasCargo;
	/**
	 * 1 现金，2实物，3红包
	 */
	private String awardType;
	/**
	 * 总共赏金
	 */
	private String totleBonus;

	private String title;

	private int questionCount;

	/**
	 * Held as a long, with no unit fixed in this class.
	 */
	private long suggestPeroid;
	/**
	 * 单个红包金额
	 */
	private String awardPrice;
	/**
	 * 活动id
	 */
	private String surveyId;

	/**
	 * An int that is stored and returned unchanged; nothing here resolves it.
	 */
	private int icon;

	private String awardName;

	/**
	 * 红包个数
	 */
	private String amount;

	public String getAwardType() {
		return awardType;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	public String getTotleBonus() {
		return totleBonus;
	}

	public void setTotleBonus(String totleBonus) {
		this.totleBonus = totleBonus;
	}

	public String getAwardPrice() {
		return awardPrice;
	}

	public void setAwardPrice(String awardPrice) {
		this.awardPrice = awardPrice;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public long getSuggestPeroid() {
		return suggestPeroid;
	}

	public void setSuggestPeroid(long suggestPeroid) {
		this.suggestPeroid = suggestPeroid;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isHasCargo() {
		return hasCargo;
	}

	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
