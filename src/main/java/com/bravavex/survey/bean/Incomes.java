package com.bravavex.survey.bean;

/**
 * A pair of an id and its display text (profile option). Both are null until set.
 */
public class Incomes extends Entity {
	private String id;
	private String income;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
}
