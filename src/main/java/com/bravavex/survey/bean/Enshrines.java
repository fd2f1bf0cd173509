/*
 * Holds one collected paper: ids and a type kept as strings, plus an int paper type. It has
 * setters only, so this class stores values but does not read them back.
 */
package com.bravavex.survey.bean;

/**
 * A collected (favourite) paper.
 */
public class Enshrines {
	private String paperId;
	private String title;
	private String taskId;
	private String type;
	private int paperType;

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPaperType(int paperType) {
		this.paperType = paperType;
	}
}
