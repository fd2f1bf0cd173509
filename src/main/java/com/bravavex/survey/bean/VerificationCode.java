/*
 * Holds state for a phone verification step: the code, a handle, an expiry flag, the phone number
 * and the send time.
 */
package com.bravavex.survey.bean;

public class VerificationCode {
	/**
	 * Key strings, not field values; lookups must use these exact spellings, including
	 * THIRD_USER's.
	 */
	public static final String SENDTIME = "sendTime";
	public static final String  TEL="tel";
	public static final String VERIFICATION = "verification";
	public static final String THIRD_USER="thridUserLoginInfo";
	private String passWord;
	private String handle;
	/**
	 * Set only through its setter; nothing here derives it from sendTime.
	 */
	private boolean hasExpires;
    private String tel;
    private long sendTime;
	
	
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getHandle() {
		return handle;
	}
	public void setHandle(String handle) {
		this.handle = handle;
	}
	public boolean isHasExpires() {
		return hasExpires;
	}
	public void setHasExpires(boolean hasExpires) {
		this.hasExpires = hasExpires;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	 
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	
	
}
