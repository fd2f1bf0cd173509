/*
 * Holds one test: an int id, a title, a long save time, and lists of tags and questions. It has
 * setters only, and both lists stay null until set.
 */
package com.bravavex.survey.bean;

import java.util.List;

/**
 * A test (测验) with its questions and tags.
 */
public class CeYan {
	private int id;
	private String title;
	private long saveTime;
	private List<TestTag> tags;
	private List<CeYanWenTi> wenTis;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public void setTags(List<TestTag> tags) {
		this.tags = tags;
	}

	public void setWenTis(List<CeYanWenTi> wenTis) {
		this.wenTis = wenTis;
	}
}
