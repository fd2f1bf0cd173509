package com.bravavex.survey.bean;

/**
 * Reply of the profile edits: the message to show.
 */
public class Bind {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
