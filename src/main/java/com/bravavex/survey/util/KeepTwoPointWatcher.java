/*
 * Trims the field's text back to two decimals after every edit.
 */
package com.bravavex.survey.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入框: 小数点后最多保留两位, 多输入的位数被删掉
 */
public class KeepTwoPointWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int point = s.toString().indexOf('.');
		// Example: "12.345" has its point at 2 and length 6, so 3 digits follow and the text
		// becomes "12.34".
		if (point >= 0 && s.length() - point - 1 > 2) {
			s.delete(point + 3, s.length());
		}
	}
}
