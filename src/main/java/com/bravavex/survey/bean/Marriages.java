package com.bravavex.survey.bean;

/**
 * A pair of an id and its display text (profile option). Both are null until set.
 */
public class Marriages extends Entity {
	private String id;
	private String marriage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMarriage() {
		return marriage;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}
}
