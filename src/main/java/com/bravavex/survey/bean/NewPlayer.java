/*
 * Holds one newcomer question: its id, text, whether it takes a single answer, and its options as
 * an ArrayList. It has setters only, and the list is null until set.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;

/**
 * A question of the newcomer survey.
 */
public class NewPlayer {
	private int questionId;
	private String question;
	private boolean single;
	private ArrayList<NewPlayerAnswerItem> answers;

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public void setAnswers(ArrayList<NewPlayerAnswerItem> answers) {
		this.answers = answers;
	}
}
