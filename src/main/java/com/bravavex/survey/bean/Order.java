/*
 * Holds one order: ids and display text as strings, six timestamps as longs, an invalid reason and
 * a cargo flag. Every field has only a setter, so this class stores values but offers no way to
 * read them.
 */
package com.bravavex.survey.bean;

/**
 * An order of the member, filled by HandlerHttpResult.hanlderOrder.
 */
public class Order {
	private String orderId;
	private String title;
	private String smallImage;
	/**
	 * amount and score are strings, so no number parsing or formatting happens here.
	 */
	private String amount;
	private String score;
	/**
	 * The six times are longs, and a time that is never set stays 0.
	 */
	private long seckillTime;
	private long answerTime;
	private long closeTime;
	private long submitTime;
	private long finishTime;
	private long invalidTime;
	private String invalidReason;
	private boolean hasCargo;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSeckillTime(long seckillTime) {
		this.seckillTime = seckillTime;
	}

	public void setAnswerTime(long answerTime) {
		this.answerTime = answerTime;
	}

	public void setCloseTime(long closeTime) {
		this.closeTime = closeTime;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	public void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	public void setInvalidTime(long invalidTime) {
		this.invalidTime = invalidTime;
	}

	public void setInvalidReason(String invalidReason) {
		this.invalidReason = invalidReason;
	}

	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}
}
