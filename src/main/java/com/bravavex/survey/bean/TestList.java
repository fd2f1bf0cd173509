/*
 * Holds one row of the test list: an id, a title, two int type codes and a favorite flag, all
 * written through setters.
 */
package com.bravavex.survey.bean;

/**
 * A row of the test list.
 */
public class TestList {
	private String title;
	private int id;
	private int type;
	private int testResearchType;
	private boolean favorite;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTestResearchType(int testResearchType) {
		this.testResearchType = testResearchType;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
}
