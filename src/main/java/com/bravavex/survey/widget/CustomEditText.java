package com.bravavex.survey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 分享内容的输入框
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
