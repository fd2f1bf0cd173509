/*
 * Holds one prize record tied to a survey: its title and time as text, the award name, price and
 * the int mount, plus delivery company, delivery number and a delivered flag. It is built either
 * empty and then filled through setters, or all at once through the eight-argument constructor.
 * toString gives a one-line bracketed field summary for logging.
 */
package com.bravavex.survey.bean;

public class Award extends Entity {

	private String strSurveryTitle;
	
	private String strTime;
	
	private String awardName;
	
	/**
	 * Kept as a double, so prices are binary fractions and may not print exactly as entered.
	 */
	private double price;
	
	private String deliveryCompany;
	
	private int mount;
	
	private String deliveryNumber;
	
	/**
	 * Read through isDeliveryEd and written through setDeliveryEd; it stays false when the
	 * no-argument constructor is used.
	 */
	private boolean isDeliveryEd;
	
	
	public boolean isDeliveryEd() {
		return isDeliveryEd;
	}

	public void setDeliveryEd(boolean isDeliveryEd) {
		this.isDeliveryEd = isDeliveryEd;
	}

	public Award(){
		
	}
	
	
	
	/**
	 * Sets all eight fields in declaration order, the delivered flag last.
	 */
	public Award(String strSurveryTitle, String strTime, String awardName,
			double price, String deliveryCompany, int mount,
			String deliveryNumber,boolean isDeliveryEd) {
		super();
		this.strSurveryTitle = strSurveryTitle;
		this.strTime = strTime;
		this.awardName = awardName;
		this.price = price;
		this.deliveryCompany = deliveryCompany;
		this.mount = mount;
		this.deliveryNumber = deliveryNumber;
		this.isDeliveryEd=isDeliveryEd;
	}

	@Override
	public String toString() {
		// Joins field names and values in a fixed order; null strings print as the word null.
		return "Award [strSurveryTitle=" + strSurveryTitle + ", strTime="
				+ strTime + ", awardName=" + awardName + ", price=" + price
				+ ", deliveryCompany=" + deliveryCompany + ", mount=" + mount
				+ ", deliveryNumber=" + deliveryNumber + "]";
	}


	public String getStrSurveryTitle() {
		return strSurveryTitle;
	}

	public void setStrSurveryTitle(String strSurveryTitle) {
		this.strSurveryTitle = strSurveryTitle;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDeliveryCompany() {
		return deliveryCompany;
	}

	public void setDeliveryCompany(String deliveryCompany) {
		this.deliveryCompany = deliveryCompany;
	}

	public int getMount() {
		return mount;
	}

	public void setMount(int mount) {
		this.mount = mount;
	}

	public String getDeliveryNumber() {
		return deliveryNumber;
	}

	public void setDeliveryNumber(String deliveryNumber) {
		this.deliveryNumber = deliveryNumber;
	}
	
}
