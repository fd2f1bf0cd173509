/*
 * Holds one survey question: title, description, an int type, the option texts, the question id
 * and its AnswerItem list, all written through setters.
 */
package com.bravavex.survey.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of a survey (调查) or of its statistics (TongJi).
 */
public class WenTi extends Entity {
	private String title;
	private String desc;
	private int type;
	private List<String> xuanXiang;//选项
	private long qusetionid;
	private ArrayList<AnswerItem> answers;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Keeps the given list itself, not a copy.
	 */
	public void setXuanXiang(List<String> xuanXiang) {
		this.xuanXiang = xuanXiang;
	}

	public void setQusetionid(long qusetionid) {
		this.qusetionid = qusetionid;
	}

	public void setAnswers(ArrayList<AnswerItem> answers) {
		this.answers = answers;
	}
}
