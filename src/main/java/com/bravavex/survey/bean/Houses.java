package com.bravavex.survey.bean;

/**
 * Element type of Member_select.listHouses; nothing fills it.
 */
public class Houses extends Entity {
}
