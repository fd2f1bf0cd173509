/*
 * Holds one cash-ranking row as a nickname and an amount, both strings, with plain getters and
 * setters.
 */
package com.bravavex.survey.bean;

/**
 * A row of the cash ranking.
 */
public class StatisticsCash {
	private String nickName;
	private String amount;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
