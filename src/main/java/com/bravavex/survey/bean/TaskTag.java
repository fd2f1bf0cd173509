package com.bravavex.survey.bean;

/**
 * A tag of the task list.
 */
public class TaskTag {
	private String id;
	private String name;
	private String hot;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}
}
