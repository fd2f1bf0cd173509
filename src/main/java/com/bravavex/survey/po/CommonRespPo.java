package com.bravavex.survey.po;

/**
 * Common Gson reply: the result code and the payload, read through a TypeToken.
 */
public class CommonRespPo<T> {
	private String result;//"1" 成功
	private T data;

	public String getResult() {
		return result;
	}

	public T getData() {
		return data;
	}
}
