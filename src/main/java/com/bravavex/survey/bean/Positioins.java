package com.bravavex.survey.bean;

/**
 * A pair of an id and its display text (profile option). Both are null until set.
 */
public class Positioins extends Entity {
	private String id;
	private String position;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
