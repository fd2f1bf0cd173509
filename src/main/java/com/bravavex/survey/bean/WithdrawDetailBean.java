/*
 * Carries the data for a withdrawal request screen: min and max amounts as floats, the user's
 * amount as a String, card count, texts, two verify flags and the user's bank card.
 */
package com.bravavex.survey.bean;

public class WithdrawDetailBean {
	private float minAmount;
	private float maxAmount;
	/**
	 * Held as a String while the limits are floats, so checking it against minAmount and maxAmount
	 * means parsing it first.
	 */
	private String userAmount;
	
	 /**
	  * Defaults to 0 when unset, and nothing ties it to whether bank is null.
	  */
	 private int bankSize;//	用户的银行卡数量

	   private String applyDesc;//	文案
	   private boolean verifyCard;//是否可以继续提交提现申请
	   private boolean verifyMobile;
	   private String verifyDesc;
	   private UserBankBean bank;//银行卡信息
	
	public float getMinAmount() {
		return minAmount;
	}
	public void setMinAmount(float minAmount) {
		this.minAmount = minAmount;
	}
	public float getMaxAmount() {
		return maxAmount;
	}
	public void setMaxAmount(float maxAmount) {
		this.maxAmount = maxAmount;
	}
	public String getUserAmount() {
		return userAmount;
	}
	public void setUserAmount(String userAmount) {
		this.userAmount = userAmount;
	}
	public int getBankSize() {
		return bankSize;
	}
	public void setBankSize(int bankSize) {
		this.bankSize = bankSize;
	}
	public String getApplyDesc() {
		return applyDesc;
	}
	public void setApplyDesc(String applyDesc) {
		this.applyDesc = applyDesc;
	}
	public boolean isVerifyCard() {
		return verifyCard;
	}
	public void setVerifyCard(boolean verifyCard) {
		this.verifyCard = verifyCard;
	}
	public boolean isVerifyMobile() {
		return verifyMobile;
	}
	public void setVerifyMobile(boolean verifyMobile) {
		this.verifyMobile = verifyMobile;
	}
	public String getVerifyDesc() {
		return verifyDesc;
	}
	public void setVerifyDesc(String verifyDesc) {
		this.verifyDesc = verifyDesc;
	}
	public UserBankBean getBank() {
		return bank;
	}
	public void setBank(UserBankBean bank) {
		this.bank = bank;
	}
	   
}
