package com.bravavex.survey.po;

import com.bravavex.survey.bean.Source;
import java.util.List;

/**
 * Account details with the bound third-party accounts, read by Gson.
 */
public class AccountDetailPo {
	private String nickName;
	private String cellphone;
	private String email;
	private List<Source> sourceList;

	public String getNickName() {
		return nickName;
	}

	public String getCellphone() {
		return cellphone;
	}

	public String getEmail() {
		return email;
	}

	public List<Source> getSourceList() {
		return sourceList;
	}
}
