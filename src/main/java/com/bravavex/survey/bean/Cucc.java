package com.bravavex.survey.bean;

/**
 * Holds one string, null until setCucc is called.
 */
public class Cucc extends Entity {
	private String cucc;

	/**
	 * @return the cucc
	 */
	public String getCucc() {
		return cucc;
	}

	/**
	 * @param cucc the cucc to set
	 */
	public void setCucc(String cucc) {
		this.cucc = cucc;
	}
}
