/*
 * Wraps an array for a wheel widget and shortens any item text longer than ten characters to its
 * first ten plus two dots; an out-of-range index yields null.
 */
package com.bravavex.survey.adapter;

import kankan.wheel.widget.ArrayWheelAdapter;

public class BankArrayWellAdapter<T> extends ArrayWheelAdapter<T> {

	public BankArrayWellAdapter(T[] items, int length) {
		super(items, length);
	}
	public BankArrayWellAdapter(T[] items) {
		super(items);
	}
	
	@Override
	public String getItem(int index) {
		String text = null;
		if (index >= 0 && index < items.length) {
			text = items[index].toString();
			if (text.length() > 10) {
				text = new StringBuilder(items[index].toString().substring(0, 10))
						.append("..").toString();
			}
		}
		return text;
	}

}
