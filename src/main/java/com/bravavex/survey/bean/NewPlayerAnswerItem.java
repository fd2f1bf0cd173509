/*
 * Holds one option's text and id together with the id of the question it belongs to; setters only.
 */
package com.bravavex.survey.bean;

/**
 * An option of a newcomer question.
 */
public class NewPlayerAnswerItem {
	private String answer;
	private int answerId;
	private int questionId;

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
}
