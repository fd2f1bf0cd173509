package com.bravavex.survey.bean;

/**
 * Count of the member's orders.
 */
public class OrderCount {
	private int count;

	public int getCount() {
		return count;
	}
}
