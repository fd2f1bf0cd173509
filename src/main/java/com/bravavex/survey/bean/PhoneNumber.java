package com.bravavex.survey.bean;

/**
 * A contact that can be picked as the phone to top up.
 */
public class PhoneNumber {
	private String phoneName;
	private String phoneNubmer;
	private boolean select;

	public String getPhoneName() {
		return phoneName;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public String getPhoneNubmer() {
		return phoneNubmer;
	}

	public void setPhoneNubmer(String phoneNubmer) {
		this.phoneNubmer = phoneNubmer;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
