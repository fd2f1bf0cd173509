/*
 * Holds a user's wallet snapshot: phone and account, auth flags, current, frozen, withdrawn and
 * total amounts as Strings, withdrawal switch state and texts, a list of WalletDetail entries,
 * limit values and a numeric bonus. Every field is set and read through plain accessors; no method
 * derives one value from another, so callers keep related fields such as walletdetail and
 * arrayisnull in step themselves.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;

public class Wallet extends Entity {
	/**
	 * Possible bankSwitchStatus values; since they are Strings, compare with equals, for example
	 * BANK_FUNCTION_CLOSE.equals(status) is true only for "2".
	 */
	public static final String BANK_FUNCTION_NORMAL="1";
	public static final String BANK_FUNCTION_CLOSE="2";
	public static final String BANK_FUNCTION_PAUSE="3";
	private String cellphone;
	private String useraccount;
	private boolean accountAuth;
	private String userName;
	/**
	 * Amounts are kept as text, so any sum or comparison needs parsing first; no format is
	 * enforced here.
	 */
	private String currentAmount;
	private String frozenAmount;
	private String outAmount;
	private String totalAmount;
	private boolean newRechargeMsg;
	private boolean isIdentityAuth;
	private boolean isPhoneAuth;
	private String bankSwitchStatus;//现金账户状态(1:正常；2：关闭；3：暂停)
	private boolean isOpenBank;//用户是否开通可提现功能
	private String withDrawDescription;//没开通时描述
	private String limitDescription;//现金账户功能的介绍
	private ArrayList<WalletDetail> walletdetail;
	/**
	 * Set independently of walletdetail; a true value does not clear the list, nor does setting a
	 * null list set the flag.
	 */
	private boolean arrayisnull;
	/**
	 * count, min and max are Strings with no check that min is not above max.
	 */
	private String count;
	private String min;
	private String max;
	private String status;
	/**
	 * Unlike the String amounts above, held as a double and defaulting to 0.0 when never set.
	 */
	private double  bonus;//田螺币数量;
	private String validMessage;
	public double getBonus() {
		return bonus;
	}
	public void setBonus(double bonus) {
		this.bonus = bonus;
	}
	public String getValidMessage() {
		return validMessage;
	}
	public void setValidMessage(String validMessage) {
		this.validMessage = validMessage;
	}
    /**
     * Declared after the first accessors but an ordinary field like the rest, null until
     * setBankSwitchMessage is called.
     */
    private String bankSwitchMessage;
	

	public String getBankSwitchStatus() {
		return bankSwitchStatus;
	}
	public void setBankSwitchStatus(String bankSwitchStatus) {
		this.bankSwitchStatus = bankSwitchStatus;
	}
	
	public String getBankSwitchMessage() {
		return bankSwitchMessage;
	}
	public void setBankSwitchMessage(String bankSwitchMessage) {
		this.bankSwitchMessage = bankSwitchMessage;
	}
	/**
	 * Getter is isOpenBank and setter setOpenBank, so bean tools see the property as openBank.
	 */
	public boolean isOpenBank() {
		return isOpenBank;
	}
	public void setOpenBank(boolean isOpenBank) {
		this.isOpenBank = isOpenBank;
	}
	public String getWithDrawDescription() {
		return withDrawDescription;
	}
	public void setWithDrawDescription(String withDrawDescription) {
		this.withDrawDescription = withDrawDescription;
	}
	public String getLimitDescription() {
		return limitDescription;
	}
	public void setLimitDescription(String limitDescription) {
		this.limitDescription = limitDescription;
	}
	/**
	 * Returned and replaced as the same ArrayList reference, so changes made through the getter
	 * affect this wallet.
	 */
	public ArrayList<WalletDetail> getWalletdetail() {
		return walletdetail;
	}
	public void setWalletdetail(ArrayList<WalletDetail> walletdetail) {
		this.walletdetail = walletdetail;
	}
	public boolean isArrayisnull() {
		return arrayisnull;
	}
	public void setArrayisnull(boolean arrayisnull) {
		this.arrayisnull = arrayisnull;
	}


	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getMax() {
		return max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getFrozenAmount() {
		return frozenAmount;
	}
	public void setFrozenAmount(String frozenAmount) {
		this.frozenAmount = frozenAmount;
	}
	public String getCellphone() {
		return cellphone;
	}
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	public String getUseraccount() {
		return useraccount;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public boolean isAccountAuth() {
		return accountAuth;
	}
	public void setAccountAuth(boolean accountAuth) {
		this.accountAuth = accountAuth;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCurrentAmount() {
		return currentAmount;
	}
	public void setCurrentAmount(String currentAmount) {
		this.currentAmount = currentAmount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOutAmount() {
		return outAmount;
	}
	public void setOutAmount(String outAmount) {
		this.outAmount = outAmount;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public boolean isNewRechargeMsg() {
		return newRechargeMsg;
	}
	public void setNewRechargeMsg(boolean newRechargeMsg) {
		this.newRechargeMsg = newRechargeMsg;
	}
	
	public boolean isIdentityAuth() {
		return isIdentityAuth;
	}
	public void setIdentityAuth(boolean isIdentityAuth) {
		this.isIdentityAuth = isIdentityAuth;
	}
	public boolean isPhoneAuth() {
		return isPhoneAuth;
	}
	public void setPhoneAuth(boolean isPhoneAuth) {
		this.isPhoneAuth = isPhoneAuth;
	}
}
