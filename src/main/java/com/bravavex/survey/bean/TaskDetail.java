/*
 * Holds the detail values of one task, all written through setters. These cover counts, state,
 * money and score values, display text and image, a time window, and the competencies split into
 * those already met and those not yet met.
 */
package com.bravavex.survey.bean;

import java.util.List;

/**
 * Details of a task, filled by HandlerHttpResult.handlerTaskDetail.
 */
public class TaskDetail {
	private int rest;
	private int taskState;
	private int amount;
	private int score;
	private boolean favorite;
	private String desc;
	private int total;
	private boolean hasCargo;
	private String bigImage;
	private long startTime;
	private long endTime;
	private int questionCount;
	private List<Competency> hasValidComList;//已满足的资格
	private List<Competency> notValidComList;//未满足的资格

	public void setRest(int rest) {
		this.rest = rest;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	/**
	 * Keeps the given list itself rather than a copy. A null list stays null.
	 */
	public void setHasValidComList(List<Competency> hasValidComList) {
		this.hasValidComList = hasValidComList;
	}

	public void setNotValidComList(List<Competency> notValidComList) {
		this.notValidComList = notValidComList;
	}
}
