/*
 * Pairs an int status code with the server's response text. requestCode can be compared against
 * the constants here, which run from NORESULT at 0 up to TOKENERROR at 403 and DDK at 10001.
 * toString joins the code and the text for logging.
 */
package com.bravavex.survey.bean;

public class HttpResult {
	/**
	 * 无结果
	 */
	public static final int NORESULT=0;
	/**
	 * 成功
	 */
	public static final int SUCCESS=1;
	/**
	 * 错误
	 */
	public static final int ERROR=2;
	/**
	 * 返回提示的结果
	 */
	public static final int CHECK=3;
	/**
	 * tokenerror
	 */
	public static final int TOKENERROR=403;
	/**
	 * ddk报名
	 */
	public static final int DDK=10001;
	/**
	 * 服务器返回码
	 */
	private int requestCode;
	/**
	 * 服务器返回内容
	 */
	private  String result;
	public int getRequestCode() {
		return requestCode;
	}
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	@Override
	public String toString() {
		// Joins the code and the result with a double hyphen; a null result prints as null.
		return "请求返回值为:" + requestCode + "--" +  result ;
	}
}
