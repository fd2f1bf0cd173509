package com.bravavex.survey.bean;

/**
 * A row of the status lists (in audit; also the shape of MoneyInWallet, OverTime and Reject).
 */
public class Audit {
	private long id;
	private String title;
	private String bonus;
	private int icon;//0 现金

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

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
