/*
 * Holds three participation counts, built either empty (all 0) or from all three values at once,
 * with setters to change each one later.
 */
package com.bravavex.survey.bean;

/**
 * 用户参与数量(待完成调查、已完成调查、已领取报告)
 */
public class ParticipationNumber {
	private int waitComplete; // 待完成调查
	private int waitReiceipt; // 已完成调查
	private int waitBaoNum; // 已领取报告
	
	public ParticipationNumber() {}

	public ParticipationNumber(int waitComplete, int waitReiceipt,
			int waitBaoNum) {
		
		this.waitComplete = waitComplete;
		this.waitReiceipt = waitReiceipt;
		this.waitBaoNum = waitBaoNum;
	}

	/**
	 * Builds a label from waitComplete and waitReciept; for example, counts 2 and 5 give
	 * ParticipationNumber [waitComplete=2, waitReiceipt=5].
	 */
	@Override
	public String toString() {
		return "ParticipationNumber [waitComplete=" + waitComplete
				+ ", waitReiceipt=" + waitReiceipt + "]";
	}

	public int getWaitComplete() {
		return waitComplete;
	}

	public void setWaitComplete(int waitComplete) {
		this.waitComplete = waitComplete;
	}

	public int getWaitReiceipt() {
		return waitReiceipt;
	}

	public void setWaitReiceipt(int waitReiceipt) {
		this.waitReiceipt = waitReiceipt;
	}

	public int getWaitBaoNum() {
		return waitBaoNum;
	}

	public void setWaitBaoNum(int waitBaoNum) {
		this.waitBaoNum = waitBaoNum;
	}

	
}
