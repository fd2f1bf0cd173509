/*
 * Holds one test question: its id, its text, a single-choice flag and the list of AnswerItem
 * choices, all written through setters.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;

/**
 * A question of a test.
 */
public class TestQuestion {
	private long questionId;
	private String question;
	private boolean single;
	private ArrayList<AnswerItem> answers;

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public void setAnswers(ArrayList<AnswerItem> answers) {
		this.answers = answers;
	}
}
