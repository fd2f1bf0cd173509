/*
 * Holds one answer option with its text, image, selection flag and counters; it is Serializable,
 * so every field must keep a serializable type.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;

/**
 * An option of a question. answerId is boxed, so it can be removed from a List<Long> by value.
 */
public class AnswerItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long answerId;
	private String answer;
	private String imageUrl;
	private boolean chioce;//是否选中
	private String jieguo;
	/**
	 * count and score default to 0 and have setters only.
	 */
	private int count;
	private int score;
	private boolean canInputable;

	public Long getAnswerId() {
		return answerId;
	}

	/**
	 * The primitive long is autoboxed into the Long field, so this setter never stores null;
	 * getAnswerId returns null only for an item whose id was never set.
	 */
	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isChioce() {
		return chioce;
	}

	public void setChioce(boolean chioce) {
		this.chioce = chioce;
	}

	public void setJieguo(String jieguo) {
		this.jieguo = jieguo;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setCanInputable(boolean canInputable) {
		this.canInputable = canInputable;
	}
}
