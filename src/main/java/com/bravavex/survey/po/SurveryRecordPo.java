/*
 * Response type whose data payload is a SurveyRecordData, added to the common fields from
 * BaseResp.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.SurveyRecordData;

public class SurveryRecordPo extends BaseResp{

	private SurveyRecordData data;

	public SurveyRecordData getData() {
		return data;
	}

	public void setData(SurveyRecordData data) {
		this.data = data;
	}
	
}
