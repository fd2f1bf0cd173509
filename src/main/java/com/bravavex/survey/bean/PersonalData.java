/*
 * Holds one user's profile and account state as a mutable bean: login and nick name, an int sex
 * code, balance, score, task and bank flags, signature, avatar and an upload token. Values go in
 * through the seven-argument constructor or through setters, and come back out unchanged through
 * getters; no method derives or checks a value. The three sex codes are public static ints that
 * are not final, so their static getters and setters read and change one value shared by every
 * instance and every caller.
 */
package com.bravavex.survey.bean;

public class PersonalData extends  Entity{

	/**
	 * Codes for the sex field: MALE is 0, FEMALE is 1 and RENYAO is -1. A sex value stored earlier
	 * keeps its number even if one of these codes is later reassigned.
	 */
	public static int MALE=0;
	public static int FEMALE=1;
	public static int RENYAO=-1;
	private String loginName;
	private String nickName;
	/**
	 * Meant to hold one of the codes above, but setSex and the constructor accept any int without
	 * checking it.
	 */
	private int sex;
	/**
	 * A double, so decimal amounts are approximated; for example, 0.1 + 0.2 is not exactly 0.3.
	 */
	private double cuurentAccount;//当前账户
	private boolean isCellphoneAuth=false;//是否有手机登入任务
	private boolean isUserDetailFinished=false;//是否有个人信息任务
	private boolean isHasAddress=false;//是否有地址登入任务
	/**
	 * Has no initializer, but it still starts false like the three task flags above, as the Java
	 * default.
	 */
	private boolean isDailySign;//是否签过到
	private int currScore;//当前积分
	private String uploadToken;
	private boolean isOpenBank;//是否开通了银行卡
	private boolean isPerfectBank;//银行卡信息是否完整
	
	private String signature;//个性签名
	private String avatar;//头像
	/**
	 * Leaves every field at its Java default: null strings, zero numbers and false flags.
	 */
	public PersonalData(){
		
	}
	
	public boolean isDailySign() {
		return isDailySign;
	}
	public void setDailySign(boolean isDailySign) {
		this.isDailySign = isDailySign;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getUploadToken() {
		return uploadToken;
	}
	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}
	/**
	 * Sets only these seven fields. currScore, uploadToken, isDailySign, the two bank flags,
	 * signature and avatar keep their defaults until their setters are called.
	 */
	public PersonalData(String loginName, String nickName, int sex,
			double cuurentAccount, boolean isCellphoneAuth,
			boolean isUserDetailFinished, boolean isHasAddress) {
		this.loginName = loginName;
		this.nickName = nickName;
		this.sex = sex;
		this.cuurentAccount = cuurentAccount;
		this.isCellphoneAuth = isCellphoneAuth;
		this.isUserDetailFinished = isUserDetailFinished;
		this.isHasAddress = isHasAddress;
	}
	public int getCurrScore() {
		return currScore;
	}
	public void setCurrScore(int currScore) {
		this.currScore = currScore;
	}
	public double getCuurentAccount() {
		return cuurentAccount;
	}
	public void setCuurentAccount(double cuurentAccount) {
		this.cuurentAccount = cuurentAccount;
	}
	public boolean isOpenBank() {
		return isOpenBank;
	}
	public void setOpenBank(boolean isOpenBank) {
		this.isOpenBank = isOpenBank;
	}
	public boolean isPerfectBank() {
		return isPerfectBank;
	}
	public void setPerfectBank(boolean isPerfectBank) {
		this.isPerfectBank = isPerfectBank;
	}
	/**
	 * Prints only the seven constructor fields. Score, token, sign and bank flags, signature and
	 * avatar are left out.
	 */
	@Override
	public String toString() {
		return "PersonalData [loginName=" + loginName + ", nickName="
				+ nickName + ", sex=" + sex + ", cuurentAccount="
				+ cuurentAccount + ", isCellphoneAuth=" + isCellphoneAuth
				+ ", isUserDetailFinished=" + isUserDetailFinished
				+ ", isHasAddress=" + isHasAddress + "]";
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public boolean isCellphoneAuth() {
		return isCellphoneAuth;
	}
	public void setCellphoneAuth(boolean isCellphoneAuth) {
		this.isCellphoneAuth = isCellphoneAuth;
	}
	public boolean isUserDetailFinished() {
		return isUserDetailFinished;
	}
	public void setUserDetailFinished(boolean isUserDetailFinished) {
		this.isUserDetailFinished = isUserDetailFinished;
	}
	public boolean isHasAddress() {
		return isHasAddress;
	}
	public void setHasAddress(boolean isHasAddress) {
		this.isHasAddress = isHasAddress;
	}
	public static int getMALE() {
		return MALE;
	}
	/**
	 * Replaces the shared code for every caller, and the new value lasts for the life of the
	 * class. setFEMALE and setRENYAO work the same way.
	 */
	public static void setMALE(int mALE) {
		MALE = mALE;
	}
	public static int getFEMALE() {
		return FEMALE;
	}
	public static void setFEMALE(int fEMALE) {
		FEMALE = fEMALE;
	}
	public static int getRENYAO() {
		return RENYAO;
	}
	public static void setRENYAO(int rENYAO) {
		RENYAO = rENYAO;
	}
	
}
