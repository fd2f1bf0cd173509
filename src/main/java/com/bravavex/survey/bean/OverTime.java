package com.bravavex.survey.bean;

/**
 * A row of the "over time" list; same shape as Audit.
 */
public class OverTime extends Audit {
}
