/*
 * Carries one entry with a title, an int type, the isBiDa flag and two string lists, jieguo and
 * xuanXiang, each reached only through its getter and setter pair. Both lists are stored as
 * passed, not copied.
 */
package com.bravavex.survey.bean;

import java.util.List;

public class CeYanWenTi extends Entity {
	
	private List<String> jieguo;

	public List<String> getJieguo() {
		return jieguo;
	}

	public void setJieguo(List<String> jieguo) {
		this.jieguo = jieguo;
	}
	private boolean isBiDa;
	
	public boolean isBiDa() {
		return isBiDa;
	}

	public void setBiDa(boolean biDa) {
		isBiDa = biDa;
	}

	private int type;
	
	private String title;
	
	private List<String> xuanXiang;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getXuanXiang() {
		return xuanXiang;
	}

	public void setXuanXiang(List<String> xuanXiang) {
		this.xuanXiang = xuanXiang;
	}
}
