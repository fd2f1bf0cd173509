/*
 * Bean holding one privateCar string and a string id, read and written through plain accessors.
 */
package com.bravavex.survey.bean;

public class PrivateCar extends Entity {

	private String privateCar;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrivateCar() {
		return privateCar;
	}

	public void setPrivateCar(String privateCar) {
		this.privateCar = privateCar;
	}

}
