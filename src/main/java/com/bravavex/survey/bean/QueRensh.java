package com.bravavex.survey.bean;

/**
 * Reply of a confirmation: the message to show.
 */
public class QueRensh {
	private String message;

	public void setMessage(String message) {
		this.message = message;
	}
}
