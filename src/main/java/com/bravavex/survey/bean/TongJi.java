/*
 * Pairs a name with a list of WenTi items, storing and returning the caller's list itself without
 * copying.
 */
package com.bravavex.survey.bean;

import java.util.List;

public class TongJi extends Entity {
	private String name;
	private List<WenTi> wenTis;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<WenTi> getWenTis() {
		return wenTis;
	}
	public void setWenTis(List<WenTi> wenTis) {
		this.wenTis = wenTis;
	}
	

}
