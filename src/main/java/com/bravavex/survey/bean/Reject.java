package com.bravavex.survey.bean;

/**
 * A row of the rejected list: an Audit row plus the reason.
 */
public class Reject extends Audit {
	private String reason;//驳回原因

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
