/*
 * Holds an invalidStr text and a boolean type flag, each with a plain getter and setter; the flag
 * reads false until set.
 */
package com.bravavex.survey.bean;

public class InvalidDetails extends Entity {

	private String invalidStr;

	private boolean type;

	public String getInvalidStr() {
		return invalidStr;
	}

	public void setInvalidStr(String invalidStr) {
		this.invalidStr = invalidStr;
	}

	public boolean isType() {
		return type;
	}

	public void setType(boolean type) {
		this.type = type;
	}
}
