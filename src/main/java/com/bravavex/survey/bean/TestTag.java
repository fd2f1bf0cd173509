package com.bravavex.survey.bean;

/**
 * A tag of a test (测验); same shape as Tag.
 */
public class TestTag extends Tag {
}
