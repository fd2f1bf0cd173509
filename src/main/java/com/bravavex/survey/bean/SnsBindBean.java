package com.bravavex.survey.bean;

/**
 * 第三方绑定对象
 * 
 */
public class SnsBindBean extends Entity {

	/**
	 * 绑定表的状态
	 */
	public final static String SNSBIND = "snsbind";

}
