/*
 * Response type that pairs the BaseResp fields with one WithdrawDetailBean in data, for a
 * withdrawal's details.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.WithdrawDetailBean;

public class WithdrawDetailPo extends BaseResp {

	private WithdrawDetailBean data;

	public WithdrawDetailBean getData() {
		return data;
	}

	public void setData(WithdrawDetailBean data) {
		this.data = data;
	}	
	
}
