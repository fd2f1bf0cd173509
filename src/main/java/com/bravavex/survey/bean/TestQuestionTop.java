/*
 * Holds one test: its id, its name, a count and the list of its TestQuestion entries, all filled
 * through setters.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;

/**
 * A test with its questions.
 */
public class TestQuestionTop {
	private int id;
	private String name;
	private int count;
	private ArrayList<TestQuestion> testQuestion;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTestQuestion(ArrayList<TestQuestion> testQuestion) {
		this.testQuestion = testQuestion;
	}
}
