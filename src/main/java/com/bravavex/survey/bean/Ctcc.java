package com.bravavex.survey.bean;

/**
 * Holds one string, null until setCtcc is called.
 */
public class Ctcc extends Entity{
	private String ctcc;

	/**
	 * @return the ctcc
	 */
	public String getCtcc() {
		return ctcc;
	}

	/**
	 * @param ctcc the ctcc to set
	 */
	public void setCtcc(String ctcc) {
		this.ctcc = ctcc;
	}
}
