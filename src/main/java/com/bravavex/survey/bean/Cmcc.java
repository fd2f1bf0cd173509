package com.bravavex.survey.bean;

/**
 * Holds one string, null until setCmcc is called.
 */
public class Cmcc extends Entity{
	private String cmcc;

	/**
	 * @return the cmcc
	 */
	public String getCmcc() {
		return cmcc;
	}

	/**
	 * @param cmcc the cmcc to set
	 */
	public void setCmcc(String cmcc) {
		this.cmcc = cmcc;
	}
}
