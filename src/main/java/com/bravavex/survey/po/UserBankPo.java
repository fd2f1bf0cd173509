/*
 * Response type carrying a UserBankBeanPo as its data, alongside the BaseResp fields.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.BaseResp;

public class UserBankPo extends BaseResp {

	private UserBankBeanPo data;

	public UserBankBeanPo getData() {
		return data;
	}

	public void setData(UserBankBeanPo data) {
		this.data = data;
	}
	
}
