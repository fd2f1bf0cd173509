/*
 * Describes one task's survey for display: titles and descriptions, images, prize details, counts,
 * a time window, an award type and the question types it contains. It also holds static code
 * tables for survey type, icon, award type, video flag and question type. Codes come in two forms:
 * icon is a String matched against ICON_TYPE_*, while awardType, videoFlag and the
 * questionTypeList entries are ints. Nothing checks a stored value against these tables, and the
 * class does not extend Entity.
 */
package com.bravavex.survey.bean;

import java.util.List;

/**
 * 任务描述bean
 * 
 */
public class TaskDetailBean {
	/**
	 * 经典问卷
	 */
	public final static int SURVEY_TYPE_NORMAL=1;
	/**
	 * 体验问卷
	 */
	public final static int SURVEY_TYPE_TRY=2;
	/**
	 * String codes, so compare icon with equals. The order of declaration does not matter, only
	 * the values.
	 */
	public final static String ICON_TYPE_BONUS="3";
	public final static String ICON_TYPE_TICKET="1";
	public final static String ICON_TYPE_VIP_CARD="2";
	/**
	 * Values for awardType. SURVEY_TYPE_NORMAL, AWARD_TYPE_CASH and QUESTION_TYPE_SINGLE_CHOICE
	 * are all 1, so the field being read decides which table applies, not the number.
	 */
	public final static int AWARD_TYPE_CASH=1;
	public final static int AWARD_TYPE_GOODS=2;
	public final static int AWARD_TYPE_RED_BOUNDS=3;
	
	public final static int VIDEO_TYPE_NOT_INCLUDED= 0;//不包括视频题
	public final static int VIDEO_TYPE_INCLUDED= 1;//包括视频题
	
	/*题型编号*/
	public final static int QUESTION_TYPE_SINGLE_CHOICE = 1;
	/**
	 * An Integer from questionTypeList compared with == against one of these int constants is
	 * unboxed first, so the comparison is by value.
	 */
	public final static int QUESTION_TYPE_MULTIPLE_CHOICE = 2;
	public final static int QUESTION_TYPE_MEASURE = 3;
	public final static int QUESTION_TYPE_TEXT_NUMBER = 4;
	public final static int QUESTION_TYPE_TEXT_TEXT = 5;
	public final static int QUESTION_TYPE_PICTURE = 6;
	public final static int QUESTION_TYPE_VIDEO = 7;
	
	/**奖品数量*/
	private int rest;
	/**问卷创建的总个数*/
	private int totle;
	
	/**问卷难度*/
	private int surveyMode;
	/**文件图片路劲*/
	private String image;
	/**帮助描述*/
	private String help;
	/**描述*/
	private String desc;
	/**标题*/
	private String title;
	/**问卷图片相关*/
	private List<String> paperImageList;
	/**获奖问题总数量*/
	private int questionCount;
	/**奖品图片相关*/
	private List<String> awardImageList;
	/**获奖信息描述*/
	private String awardDescribe;
	/**备注*/
	private String remarks;
	/**任务截止时间*/
	private long endTime;
	/**任务开始时间*/
	private long startTime;
	/**剩余时间*/
	private long restTime;
	/**建议 做的时间*/
	private long suggestPeroid;
	/**奖励类型*/
	private int awardType;
	/**
	 * Holds VIDEO_TYPE_NOT_INCLUDED (0) or VIDEO_TYPE_INCLUDED (1) by convention. The default of 0
	 * matches "not included", so an unset flag reads as a survey without video.
	 */
	private int videoFlag;
	
	/**
	 * Stays null until it is set, and the setter keeps the caller's list rather than a copy.
	 */
	private List<Integer> questionTypeList;
	/**
	 * 图标标志 
	 * 1：代金券 2：VIP卡 3：红包
	 */
	private String icon;
	
	/**
	 * 奖品价值
	 */
	private String awardPrice;
	
	/**
	 * 奖品个数
	 */
	private String awardNum;

	/**
	 * awardNum and awardPrice are strings, while rest and questionCount are ints, so prize counts
	 * need parsing before any arithmetic.
	 */
	public String getAwardNum() {
		return awardNum;
	}

	public void setAwardNum(String awardNum) {
		this.awardNum = awardNum;
	}

	public String getAwardPrice() {
		return awardPrice;
	}

	public void setAwardPrice(String awardPrice) {
		this.awardPrice = awardPrice;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<Integer> getQuestionTypeList() {
		return questionTypeList;
	}

	public void setQuestionTypeList(List<Integer> questionTypeList) {
		this.questionTypeList = questionTypeList;
	}

	public int getVideoFlag() {
		return videoFlag;
	}

	public void setVideoFlag(int videoFlag) {
		this.videoFlag = videoFlag;
	}

	/**
	 * A long whose unit is not fixed by this class.
	 */
	public long getSuggestPeroid() {
		return suggestPeroid;
	}

	public void setSuggestPeroid(long suggestPeroid) {
		this.suggestPeroid = suggestPeroid;
	}

	public int getRest() {
		return rest;
	}

	public void setRest(int rest) {
		this.rest = rest;
	}

	public int getTotle() {
		return totle;
	}

	public void setTotle(int totle) {
		this.totle = totle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getHelp() {
		return help;
	}

	public void setHelp(String help) {
		this.help = help;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getPaperImageList() {
		return paperImageList;
	}

	public void setPaperImageList(List<String> paperImageList) {
		this.paperImageList = paperImageList;
	}

	public List<String> getAwardImageList() {
		return awardImageList;
	}

	public void setAwardImageList(List<String> awardImageList) {
		this.awardImageList = awardImageList;
	}

	public String getAwardDescribe() {
		return awardDescribe;
	}

	public void setAwardDescribe(String awardDescribe) {
		this.awardDescribe = awardDescribe;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	/**
	 * startTime and endTime are stored as given, and restTime is stored separately. Changing
	 * endTime does not update restTime.
	 */
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public int getSurveyMode() {
		return surveyMode;
	}

	public void setSurveyMode(int surveyMode) {
		this.surveyMode = surveyMode;
	}

	public int getAwardType() {
		return awardType;
	}

	public void setAwardType(int awardType) {
		this.awardType = awardType;
	}
}
