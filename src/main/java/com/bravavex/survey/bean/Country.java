/*
 * Holds a district's id and name plus the id of the city it belongs to; it is Serializable for use
 * inside an Address.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;

/**
 * 区/县
 */
public class Country implements Serializable {
	private static final long serialVersionUID = 1L;
	private String countryId;
	private String countryName;
	/**
	 * Has a setter but no getter in this class.
	 */
	private String cityId;//所属的市

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
