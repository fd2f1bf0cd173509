package com.bravavex.survey.bean;

/**
 * A third-party account bound to the member (AccountDetailPo.sourceList), read by Gson.
 */
public class Source {
	private String sourceName;//新浪微博/腾讯微博
	private String nickName;

	public String getSourceName() {
		return sourceName;
	}

	public String getNickName() {
		return nickName;
	}
}
