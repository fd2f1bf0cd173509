/*
 * Holds a user's nicknames from three third-party sources and returns one by source key; all three
 * start as empty strings so the checks need no null test.
 */
package com.bravavex.survey.bean;

import com.bravavex.survey.GlobalValues;

/** 
 * 第三方用户账号
 *
 */
public class ThirdLoginInfo extends Entity {

	private String qqnickname;
	private String sinanickname;
	private String renrennickname;
	public ThirdLoginInfo(){
		qqnickname="";
		sinanickname="";
		renrennickname="";
	}
	
	/**
	 * True if any nickname is non-blank after trim; a nickname later set to null makes this throw.
	 */
	public boolean isHaveNickName(){
		return qqnickname.trim().length()>=1||sinanickname.trim().length()>=1
			||renrennickname.trim().length()>=1;
	}
	
	public String getQqnickname() {
		return qqnickname;
	}

	public void setQqnickname(String qqnickname) {
		this.qqnickname = qqnickname;
	}

	public String getSinanickname() {
		return sinanickname;
	}

	public void setSinanickname(String sinanickname) {
		this.sinanickname = sinanickname;
	}

	public String getRenrennickname() {
		return renrennickname;
	}

	public void setRenrennickname(String renrennickname) {
		this.renrennickname = renrennickname;
	}

	/**根据from来指定相应的昵称
	 */
	public String getNickNameByFrom(String from) {
		// An unknown from returns an empty string; a null from throws since equals is called on
		// it.
		if (from.equals(GlobalValues.STR_QQWEIBO)) {
			return qqnickname;
		} else if (from.equals(GlobalValues.STR_SINAWEIBO)) {
			return sinanickname;
		} else if (from.equals(GlobalValues.STR_RENREN)) {
			return renrennickname;
		}
		return "";
	}
}
