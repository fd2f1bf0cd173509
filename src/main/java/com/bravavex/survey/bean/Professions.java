package com.bravavex.survey.bean;

/**
 * A pair of an id and its display text (profile option). Both are null until set.
 */
public class Professions extends Entity {
	private String id;
	private String profession;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}
}
