/*
 * Describes one prize waiting to be received: the bonus text, courier name and tracking number,
 * delivery flag, title, id and survey id, all held as set with no checks.
 */
package com.bravavex.survey.bean;

/**
 * 待领取奖品清单
 * 
 */
public class WaitReceipt extends Entity {

	/**
	 * Fixes the serialization version at 1 so serialized instances stay compatible as long as it
	 * is not changed.
	 */
	private static final long serialVersionUID = 1L;
	// 奖品金额 例如：2元
	private String bonus;
	// 快递公司名称
	private String logisticsName;
	// 快递单号
	private String cargoNo;
	// 快递是否接收
	private boolean isDeliver;
	// 句子标题
	private String title;
	// 句子id
	private String id;
	// 句子id
	private String surveyId;
	public WaitReceipt() {
		super();
	}
	/**
	 * Parameter order differs from field order: bonus, cargoNo, id, isDeliver, logisticsName,
	 * title, then sruveyId, which fills surveyId.
	 */
	public WaitReceipt(String bonus, String cargoNo, String id,
			boolean isDeliver, String logisticsName, String title,String sruveyId) {
		super();
		this.bonus = bonus;
		this.cargoNo = cargoNo;
		this.id = id;
		this.isDeliver = isDeliver;
		this.logisticsName = logisticsName;
		this.title = title;
		this.surveyId=sruveyId;
	}
	
	
	@Override
	public String toString() {
		// Lists fields in the order bonus, cargoNo, id, isDeliver, logisticsName, title, surveyId,
		// matching the constructor.
		return "WaitReceipt [bonus=" + bonus + ", cargoNo=" + cargoNo + ", id="
				+ id + ", isDeliver=" + isDeliver + ", logisticsName="
				+ logisticsName + ", title=" + title + ", surveyId=" +surveyId+ "]";
	}
	public String getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
	public String getLogisticsName() {
		return logisticsName;
	}
	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}
	public String getCargoNo() {
		return cargoNo;
	}
	public void setCargoNo(String cargoNo) {
		this.cargoNo = cargoNo;
	}
	public boolean isDeliver() {
		return isDeliver;
	}
	public void setDeliver(boolean isDeliver) {
		this.isDeliver = isDeliver;
	}
	
	public String getBonus() {
		return bonus;
	}
	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
