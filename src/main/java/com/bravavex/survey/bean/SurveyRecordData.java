package com.bravavex.survey.bean;

/**
 * Wallet totals (SurveryRecordPo.data), read by Gson.
 */
public class SurveyRecordData {
	private String currentAmount;//余额
	private String frozenAmount;//冻结
	private String totalAmount;//总收入
	private String outAmount;//已支出

	public String getCurrentAmount() {
		return currentAmount;
	}

	public String getFrozenAmount() {
		return frozenAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getOutAmount() {
		return outAmount;
	}
}
