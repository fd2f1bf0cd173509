/*
 * Response type that adds an ErrorMsg payload, held in data, to the fields inherited from
 * BaseResp.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.ErrorMsg;

public class ErrorResp extends BaseResp {

	private ErrorMsg data;

	public ErrorMsg getData() {
		return data;
	}

	public void setData(ErrorMsg data) {
		this.data = data;
	}

}
