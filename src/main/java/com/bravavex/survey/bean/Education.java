package com.bravavex.survey.bean;

/**
 * A pair of an id and its display text (profile option). Both are null until set.
 */
public class Education extends Entity {
	private String id;
	private String education;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}
}
