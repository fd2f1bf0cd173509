package com.bravavex.survey.po;

import com.bravavex.survey.bean.UserBankBean;
import java.util.List;

/**
 * The member's bank cards (UserBankPo.data), read by Gson. With bindStatus ERROR the message says
 * what to set up first.
 */
public class UserBankBeanPo {
	/**
	 * bindStatus when the member can't manage bank cards yet (e.g. identity not verified).
	 */
	public static final int ERROR = 2;
	private List<UserBankBean> userBankList;
	private int bindStatus;
	private String message;

	public List<UserBankBean> getUserBankList() {
		return userBankList;
	}

	public int getBindStatus() {
		return bindStatus;
	}

	public String getMessage() {
		return message;
	}
}
