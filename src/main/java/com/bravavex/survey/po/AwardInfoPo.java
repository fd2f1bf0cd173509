/*
 * Holds one survey's award ranking: the award type, the caller's own rank entry and the list of
 * ranked entries, all as AwardInfoBean objects. It has plain getters and setters with no checks,
 * so any field may be null until it is set.
 */
package com.bravavex.survey.po;

import com.bravavex.survey.bean.AwardInfoBean;

import java.util.List;

public class AwardInfoPo {
	private String surveyId;//问卷id
	private String awardType;//奖品种类
	private AwardInfoBean currRank;//自己当前排名情况
	private List<AwardInfoBean> rankList;//奖品列表
	public String getSurveyId() {
		return surveyId;
	}
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}
	public String getAwardType() {
		return awardType;
	}
	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}
	public AwardInfoBean getCurrRank() {
		return currRank;
	}
	public void setCurrRank(AwardInfoBean currRank) {
		this.currRank = currRank;
	}
	public List<AwardInfoBean> getRankList() {
		return rankList;
	}
	public void setRankList(List<AwardInfoBean> rankList) {
		this.rankList = rankList;
	}
	
}
