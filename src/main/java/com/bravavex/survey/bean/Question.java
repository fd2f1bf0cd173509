/*
 * Carries one survey question together with the state the client tracks while answering it. That
 * includes the text and type, options and answers, display and ordering flags, logic and
 * termination markers, tips, media and an upload token, plus counts and timing that also appear on
 * replies. The class has no logic of its own: every field is set and read through plain accessors.
 * List setters keep the reference they are given and getters return that same reference, so a
 * change a caller makes to a returned list is visible in the bean.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;
import java.util.List;

public class Question extends Entity {

	private static final long serialVersionUID = 1L;
	private String questionImage;
	private long surveyId;
	/**
	 * A boxed Long, so it can be null, unlike surveyId and id, which default to 0. Unboxing a null
	 * questionId into a long throws NullPointerException.
	 */
	private Long questionId;
	private int optionCount;
	private String question;
	/**
	 * A String, while type below is an int. Nothing in this class keeps the two consistent.
	 */
	private String questionType;
	private boolean randomSort;
	private List<String> mutexes;
	private boolean show;
	private int sortedNum;
	/**
	 * A long whose unit is not fixed here; Response also carries its own restTime.
	 */
	private long restTime;
	private long id;
	private String content;
	/**
	 * Following JavaBeans naming, a boolean field named isEnd gets the accessors isEnd() and
	 * setEnd(). Tools that derive property names from accessors therefore see "end", "succeed",
	 * "single", "chooseAddress" and "termination", not the field names.
	 */
	private boolean isEnd;
	private boolean isSucceed;
	private boolean isSingle;
    private boolean allowWord;
    private String shareContent;
	/**
	 * Not checked against optionCount; a value larger than the number of options is stored as
	 * given.
	 */
	private int maxOptional;
	private String bonus;
	private int questionCount;
	private String msg;// 調查structure正確性的msg
	private int type;
	private List<Integer> l;
	private List<Integer> r;
	private VideoDetail videoDetail;
	private boolean preInformation;
	private String image;
	private String description;
	private boolean isChooseAddress;
	private boolean containLogic;//是否包含 圖文題和續題的判断之類似
	private boolean currentAnsweredQuestion;//如果上一題為單選並且所有的答案是某個續題的邏輯題就＝true;
	private String containOther;//若選其中某選項 則 隱藏其他
	private String userAnswer;
	private String tipContent;//下一題題中的提示內容
	/**
	 * Declared as a concrete ArrayList, as tiplist is, so their setters accept only ArrayList.
	 * mutexes and the other lists take any List.
	 */
	private ArrayList<AnswerItem> answers;
	/**
	 * Defaults to false. When it is set, terminationTip holds the matching text.
	 */
	private boolean isTermination;//是否要中断流程强行提交

	/**
	 * Read together with videoDetail and image.
	 */
	private String uploadToken;//视频或者图片 上传token
	private ArrayList<amswertipdesc> tiplist;
	private String terminationTip;

	
	
	public ArrayList<amswertipdesc> getTiplist() {
		return tiplist;
	}

	public void setTiplist(ArrayList<amswertipdesc> tiplist) {
		this.tiplist = tiplist;
	}

	public String getTerminationTip() {
		return terminationTip;
	}

	public void setTerminationTip(String terminationTip) {
		this.terminationTip = terminationTip;
	}

	public String getUploadToken() {
		return uploadToken;
	}

	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}


	public VideoDetail getVideoDetail() {
		return videoDetail;
	}

	public void setVideoDetail(VideoDetail videoDetail) {
		this.videoDetail = videoDetail;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public boolean isPreInformation() {
		return preInformation;
	}

	public void setPreInformation(boolean preInformation) {
		this.preInformation = preInformation;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isChooseAddress() {
		return isChooseAddress;
	}

	public void setChooseAddress(boolean isChooseAddress) {
		this.isChooseAddress = isChooseAddress;
	}

	public boolean isContainLogic() {
		return containLogic;
	}

	public void setContainLogic(boolean containLogic) {
		this.containLogic = containLogic;
	}

	public boolean isCurrentAnsweredQuestion() {
		return currentAnsweredQuestion;
	}

	public void setCurrentAnsweredQuestion(boolean currentAnsweredQuestion) {
		this.currentAnsweredQuestion = currentAnsweredQuestion;
	}

	public String getContainOther() {
		return containOther;
	}

	public void setContainOther(String containOther) {
		this.containOther = containOther;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public String getTipContent() {
		return tipContent;
	}

	public void setTipContent(String tipContent) {
		this.tipContent = tipContent;
	}

	public boolean isTermination() {
		return isTermination;
	}

	public void setTermination(boolean isTermination) {
		this.isTermination = isTermination;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Integer> getL() {
		return l;
	}

	public void setL(List<Integer> l) {
		this.l = l;
	}

	public List<Integer> getR() {
		return r;
	}

	public void setR(List<Integer> r) {
		this.r = r;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public int getMaxOptional() {
		return maxOptional;
	}

	public void setMaxOptional(int maxOptional) {
		this.maxOptional = maxOptional;
	}

	public String getQuestionImage() {
		return questionImage;
	}

	public void setQuestionImage(String questionImage) {
		this.questionImage = questionImage;
	}

	public boolean isSucceed() {
		return isSucceed;
	}

	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public boolean isAllowWord() {
		return allowWord;
	}

	public void setAllowWord(boolean allowWord) {
		this.allowWord = allowWord;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(int optionCount) {
		this.optionCount = optionCount;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public int getSortedNum() {
		return sortedNum;
	}

	public void setSortedNum(int sortedNum) {
		this.sortedNum = sortedNum;
	}

	public long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(long surveyId) {
		this.surveyId = surveyId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isRandomSort() {
		return randomSort;
	}

	public void setRandomSort(boolean randomSort) {
		this.randomSort = randomSort;
	}

	public List<String> getMutexes() {
		return mutexes;
	}

	public void setMutexes(List<String> mutexes) {
		this.mutexes = mutexes;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Returns the boxed value, which may be null if questionId was never set.
	 */
	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if none was set.
	 */
	public ArrayList<AnswerItem> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<AnswerItem> answers) {
		this.answers = answers;
	}

	public boolean isSingle() {
		return isSingle;
	}

	public void setSingle(boolean isSingle) {
		this.isSingle = isSingle;
	}

}
