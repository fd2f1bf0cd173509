/*
 * Holds one score-ranking row as a nickname and a score, both strings, with plain getters and
 * setters.
 */
package com.bravavex.survey.bean;

/**
 * A row of the score ranking.
 */
public class StatisticsScore {
	private String nickName;
	private String score;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
