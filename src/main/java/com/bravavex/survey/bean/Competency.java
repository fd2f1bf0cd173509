package com.bravavex.survey.bean;

/**
 * A qualification a task asks for, and whether the member has it.
 */
public class Competency {
	private int type;
	private String content;
	private boolean valid;
	private String desc;

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
