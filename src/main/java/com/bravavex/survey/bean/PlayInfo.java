/*
 * Pairs a play count with one question id and one user id, set through the constructor or setters
 * and returned unchanged.
 */
package com.bravavex.survey.bean;

/**
 * 播放信息
 */
public class PlayInfo {
	private long quesiontId;
	private int playcount;
	private String userId;
	/**
	 * Leaves quesiontId and playcount at 0 and userId null.
	 */
	public PlayInfo() {
		
	}
	public PlayInfo(long quesiontId, int playcount,String userId) {
		this.quesiontId = quesiontId;
		this.playcount = playcount;
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * userId is left out, so entries for two users with the same question and count print alike.
	 */
	@Override
	public String toString() {
		return "PlayInfo [quesiontId=" + quesiontId + ", playcount="
				+ playcount + "]";
	}
	public long getQuesiontId() {
		return quesiontId;
	}
	public void setQuesiontId(long quesiontId) {
		this.quesiontId = quesiontId;
	}
	public int getPlaycount() {
		return playcount;
	}
	public void setPlaycount(int playcount) {
		this.playcount = playcount;
	}
	
}
