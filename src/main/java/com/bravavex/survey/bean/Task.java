/*
 * Holds one survey task as plain fields written through setters and read through getters, with no
 * logic between them. Because it implements Serializable, it can travel between screens inside an
 * Intent, so every value it holds, including the list contents, must be serializable too. Money,
 * award and applicant values are kept as text, so no numeric parsing or rounding happens here.
 * Counts, states and types are ints, and the remaining time and suggested answer period are longs.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A survey task of the task lists, filled by HandlerHttpResult.handlerTasks. Passed between
 * screens as the Intent extra "task".
 */
public class Task implements Serializable {
	/**
	 * Fixed serialization version. Changing it makes instances written with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	private long surveyId;//问卷id
	private long taskId;
	private String title;
	private String bonus;//奖励
	private String totalBonus;//总奖励
	private String awardPrice;
	private String awardName;
	private String awardType;//奖品种类 1/2/3
	private String applies;//报名人数
	/**
	 * Every int and long field reads 0 until its setter runs. Every String and List field reads
	 * null and every boolean field reads false.
	 */
	private int icon;
	private int status;
	private int newStatus;
	private int taskState;
	private int resultType;
	private int totle;
	private int rest;
	private int questionCount;
	private int surveyType;
	private long restTime;//剩余时间
	private long suggestPeroid;//建议答题时长(毫秒)
	private List<String> details;
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList, which is
	 * Serializable, while the getter hands it out as a plain List.
	 */
	private ArrayList<InvalidDetails> invalidDetails;
	private String identityAuthDescription;
	private String identityAuthTip;
	private String failMessage;
	private boolean hasCargo;//是否有实物奖品
	private boolean haveVideo;
	private boolean newFlagBooking;

	public long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(long surveyId) {
		this.surveyId = surveyId;
	}

	public long getTaskId() {
		return taskId;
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

	public String getTotalBonus() {
		return totalBonus;
	}

	public void setTotalBonus(String totalBonus) {
		this.totalBonus = totalBonus;
	}

	public String getAwardPrice() {
		return awardPrice;
	}

	public void setAwardPrice(String awardPrice) {
		this.awardPrice = awardPrice;
	}

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public String getAwardType() {
		return awardType;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	public String getApplies() {
		return applies;
	}

	public void setApplies(String applies) {
		this.applies = applies;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNewStatus() {
		return newStatus;
	}

	public void setNewStatus(int newStatus) {
		this.newStatus = newStatus;
	}

	public int getTaskState() {
		return taskState;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public int getTotle() {
		return totle;
	}

	public void setTotle(int totle) {
		this.totle = totle;
	}

	public int getRest() {
		return rest;
	}

	public void setRest(int rest) {
		this.rest = rest;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public void setSurveyType(int surveyType) {
		this.surveyType = surveyType;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public long getSuggestPeroid() {
		return suggestPeroid;
	}

	public void setSuggestPeroid(long suggestPeroid) {
		this.suggestPeroid = suggestPeroid;
	}

	public List<String> getDetails() {
		return details;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to that list show up in this
	 * task. Null is kept as null.
	 */
	public void setDetails(List<String> details) {
		this.details = details;
	}

	/**
	 * Returns the same list object that was set, so changes made through it change this task.
	 */
	public List<InvalidDetails> getInvalidDetails() {
		return invalidDetails;
	}

	public void setInvalidDetails(ArrayList<InvalidDetails> invalidDetails) {
		this.invalidDetails = invalidDetails;
	}

	public String getIdentityAuthDescription() {
		return identityAuthDescription;
	}

	public void setIdentityAuthDescription(String identityAuthDescription) {
		this.identityAuthDescription = identityAuthDescription;
	}

	public String getIdentityAuthTip() {
		return identityAuthTip;
	}

	public void setIdentityAuthTip(String identityAuthTip) {
		this.identityAuthTip = identityAuthTip;
	}

	public String getFailMessage() {
		return failMessage;
	}

	public void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}

	public boolean isHasCargo() {
		return hasCargo;
	}

	public void setHasCargo(boolean hasCargo) {
		this.hasCargo = hasCargo;
	}

	public void setHaveVideo(boolean haveVideo) {
		this.haveVideo = haveVideo;
	}

	public boolean isNewFlagBooking() {
		return newFlagBooking;
	}

	public void setNewFlagBooking(boolean newFlagBooking) {
		this.newFlagBooking = newFlagBooking;
	}
}
