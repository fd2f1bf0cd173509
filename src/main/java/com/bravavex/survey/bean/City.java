/*
 * Holds a city's id and name as strings; it is Serializable so it can sit inside an Address, and
 * its fixed version id keeps older serialized forms readable.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;

/**
 * 市
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
