/*
 * Holds one survey with two int ids, a title, a long save time, and lists of tags and questions.
 * It has setters only, and the lists stay null until set.
 */
package com.bravavex.survey.bean;

import java.util.List;

/**
 * A survey (调查) with its questions and tags.
 */
public class DiaoCha {
	private int id;
	/**
	 * Kept apart from id; both are ints and read 0 until set.
	 */
	private int researchId;
	private String title;
	private long saveTime;
	private List<Tag> tags;
	private List<WenTi> wenTis;

	public void setId(int id) {
		this.id = id;
	}

	public void setResearchId(int researchId) {
		this.researchId = researchId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}

	public void setWenTis(List<WenTi> wenTis) {
		this.wenTis = wenTis;
	}
}
