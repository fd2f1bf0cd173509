/*
 * Entity subclass whose only own member is serialVersionUID.
 */
package com.bravavex.survey.bean;

/**
 * 我的详情-已读
 * 
 */
public class MyNewsDetailRead  extends Entity {

    private static final long serialVersionUID = 1L;
}
