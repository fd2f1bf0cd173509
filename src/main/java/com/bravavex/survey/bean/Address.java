/*
 * Holds one delivery address as mutable fields, with province, city and district kept as their own
 * objects. It is Serializable, so Province, City and Country must stay Serializable or writing an
 * Address fails.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;

/**
 * A delivery address of the member. Passed between screens as the Intent extra "address".
 */
public class Address implements Serializable {
	/**
	 * A fixed version id means that adding or removing fields does not by itself make objects
	 * serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String receiver;//收货人
	private String cellPhone;
	/**
	 * Only the detail line; province, city and district are not folded into this string.
	 */
	private String address;//详细地址
	private String postCode;//邮编
	private Province province;
	private City city;
	private Country country;//区县
	/**
	 * False until set, so an address is not the default unless something marks it so.
	 */
	private boolean isDefault;//是否默认地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public Province getProvince() {
		return province;
	}

	public void setProvince(Province province) {
		this.province = province;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
