/*
 * Holds one joined survey for a list row: id, title, bonus text, status, award type, icon and a
 * cargo flag, all plain mutable fields with no checks.
 */
package com.bravavex.survey.bean;

/**
 * A survey the member took part in, filled by HandlerHttpResult.handlerJoinSurvey.
 */
public class JoinSurvey {
	/**
	 * id and icon have setters but no getters.
	 */
	private long id;
	private String title;
	private String bonus;
	/**
	 * setStatus takes any int; the noted range is not enforced here.
	 */
	private int status;//1..5
	private int awardType;
	private int icon;
	private boolean hasCargo;

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAwardType() {
		return awardType;
	}

	public void setAwardType(int awardType) {
		this.awardType = awardType;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public boolean isHasCargo() {
		return hasCargo;
	}

	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}
}
