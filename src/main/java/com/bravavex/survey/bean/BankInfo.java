package com.bravavex.survey.bean;

/**
 * A bank that cards can be added for.
 */
public class BankInfo {
	private String bankName;
	private String bankCode;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
}
