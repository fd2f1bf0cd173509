/*
 * Holds a province's id and name as strings; it is Serializable with a fixed version id so it can
 * be stored inside an Address.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;

/**
 * 省
 */
public class Province implements Serializable {
	private static final long serialVersionUID = 1L;
	private String provinceId;
	private String provinceName;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
