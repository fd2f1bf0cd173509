/*
 * Names three request outcomes: NETERROR for a network failure, ACCOUNT_TIMEOUNT, and ALL_OK for
 * success.
 */
package com.bravavex.survey.bean;

public enum RETRUN_STATUS {

	/** 网络错误 */
	NETERROR,
	ACCOUNT_TIMEOUNT,
	/** 一切OK */
	ALL_OK
	
}
