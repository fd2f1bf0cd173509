/*
 * Generic wrapper for one server reply. It holds a success flag and an error message, paging and
 * unread counts, survey timing and reward fields, and the payload, either as a single T or as a
 * List<T>. Every field is plain storage: nothing sets isSucceed from errorMessage or ArrayIsNull
 * from list, so a caller must keep related fields consistent. It extends Entity and also declares
 * Serializable.
 */
package com.bravavex.survey.bean;

import java.io.Serializable;
import java.util.List;

public class Response<T> extends Entity implements Serializable{

	/**
	 * Because the class declares Serializable, Java serialization of a Response also writes t and
	 * the list contents. A payload type that is not serializable makes writeObject throw
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts with a capital letter; its accessors are isArrayIsNull and setArrayIsNull. It is not
	 * derived from list, so a null or empty list still leaves it false until it is set.
	 */
	private boolean ArrayIsNull;
	private String errorMessage;
	private long restTime;//当前问卷剩余时间
	private boolean isSucceed;//是否请求数据成功
	private String totalBonus;//问卷总共的奖励
	private String  nickName;//用户昵称
	private int unreadedMsgCount;//未读消息数量
	private boolean hasNext;//是否有下一页
	/**
	 * currentScore and currentAmount are longs, whereas PersonalData keeps its score as an int and
	 * its balance as a double. Copying between the two needs explicit conversion.
	 */
	private long  currentScore;//当前积分
	private long  currentAmount;//当前金额
	private boolean isSubmit;//最后是否提交问卷
	private long closeTime;//问卷的关闭时间
	/**
	 * list and t are independent; either one, both or neither may be filled for a given reply.
	 */
	private List<T> list;
	private int paperId;
	private int latestId;
	
	private T t;
	public int getLatestId() {
		return latestId;
	}

	public void setLatestId(int latestId) {
		this.latestId = latestId;
	}

	public boolean isArrayIsNull() {
		return ArrayIsNull;
	}

	public void setArrayIsNull(boolean arrayIsNull) {
		ArrayIsNull = arrayIsNull;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public boolean isSucceed() {
		return isSucceed;
	}

	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getTotalBonus() {
		return totalBonus;
	}

	public void setTotalBonus(String totalBonus) {
		this.totalBonus = totalBonus;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getUnreadedMsgCount() {
		return unreadedMsgCount;
	}

	public void setUnreadedMsgCount(int unreadedMsgCount) {
		this.unreadedMsgCount = unreadedMsgCount;
	}

	public long getCurrentAmount() {
		return currentAmount;
	}

	public void setCurrentAmount(long currentAmount) {
		this.currentAmount = currentAmount;
	}

	public long getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(long currentScore) {
		this.currentScore = currentScore;
	}

	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public long getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(long closeTime) {
		this.closeTime = closeTime;
	}

	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Keeps the given reference, so later changes to that list show through getList.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}
	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
