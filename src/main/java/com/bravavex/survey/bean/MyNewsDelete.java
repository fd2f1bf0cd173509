/*
 * Entity subclass adding only serialVersionUID; any state is inherited.
 */
package com.bravavex.survey.bean;

/**
 * 删除我的消息.
 * 
 */
public class MyNewsDelete  extends Entity {

    private static final long serialVersionUID = 1L;
}
