package com.bravavex.survey.bean;

/**
 * Common head of the Gson replies: result "1" = ok, "2" = error (data holds an ErrorMsg),
 * "401"/"403" = session expired.
 */
public class BaseResp {
	private String result;

	public String getResult() {
		return result;
	}
}
