package com.bravavex.survey.bean;

/**
 * Payload of an error reply (ErrorResp.data).
 */
public class ErrorMsg {
	private String message;

	public String getMessage() {
		return message;
	}
}
