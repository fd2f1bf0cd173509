package com.bravavex.survey.bean;

import java.io.Serializable;

/**
 * Base of the hand-filled beans: carries the server result code (0 = failed or not set).
 * Serializable, so subclasses can travel in Intents.
 */
public class Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
