/*
 * Holds one group of FAQ entries as a time flag and three string lists, all null until set. The
 * getters return the lists themselves, so a caller that edits a returned list changes this object.
 */
package com.bravavex.survey.bean;

import java.util.List;

/**
 * A group of the common questions (FAQ), filled by HandlerHttpResult.
 */
public class CommentQuesionBean {
	private String timeFlag;
	private List<String> groups;
	private List<String> question;
	private List<String> answer;

	public String getTimeFlag() {
		return timeFlag;
	}

	public void setTimeFlag(String timeFlag) {
		this.timeFlag = timeFlag;
	}

	public List<String> getGroups() {
		return groups;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
	}

	public List<String> getQuestion() {
		return question;
	}

	public void setQuestion(List<String> question) {
		this.question = question;
	}

	public List<String> getAnswer() {
		return answer;
	}

	public void setAnswer(List<String> answer) {
		this.answer = answer;
	}
}
