/*
 * Pairs a string id with an incomeFamily string, each reached only through its getter and setter;
 * Member_select keeps a list of these.
 */
package com.bravavex.survey.bean;

public class IncomeFamilys extends Entity {
	private String id;
	
	private String incomeFamily;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIncomeFamily() {
		return incomeFamily;
	}

	public void setIncomeFamily(String incomeFamily) {
		this.incomeFamily = incomeFamily;
	}
}
