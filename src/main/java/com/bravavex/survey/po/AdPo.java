package com.bravavex.survey.po;

import com.bravavex.survey.bean.AdBean;
import java.util.List;

/**
 * Reply of the home page ads, read by Gson.
 */
public class AdPo {
	private List<AdBean> data;

	public List<AdBean> getData() {
		return data;
	}
}
