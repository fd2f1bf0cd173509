package com.bravavex.survey.po;

import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.ReportBean;
import java.util.List;

/**
 * Reply of the report list, read by Gson.
 */
public class ReportPo extends BaseResp {
	private List<ReportBean> data;

	public List<ReportBean> getData() {
		return data;
	}
}
