/*
 * Holds one wallet record as three strings: title, amount and time. Any parsing of the amount or
 * the time is left to whoever reads them.
 */
package com.bravavex.survey.bean;

/**
 * A record of the wallet list.
 */
public class WalletDetail {
	private String title;
	private String amount;
	private String dureTime;//时间, 毫秒

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDureTime() {
		return dureTime;
	}

	public void setDureTime(String dureTime) {
		this.dureTime = dureTime;
	}
}
