package com.bravavex.survey.bean;

/**
 * A bank card of the member; same fields as UserBankBean.
 */
public class MyBankCardList extends UserBankBean {
}
