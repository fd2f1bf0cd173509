/*
 * Acts as a focus listener that shows a fixed group of views only while its host text view has
 * focus and non-empty text. The views are hidden when the text is empty or the host loses focus,
 * and they always switch together between VISIBLE and GONE.
 */
package com.bravavex.survey.util;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * <p/>
 * 说明：<br/>
 * 根据宿主TextView的焦点和内容控制一组view的显隐：<br/>
 * 获取焦点且有内容时显示，否则隐藏。
 * 
 */

public class DisplayFocusChange implements View.OnFocusChangeListener {

	private List<View> mList;

	public DisplayFocusChange(View... views) {

		// At least one view is required, so an empty call fails at construction rather than
		// producing a listener that does nothing.
		if (views.length == 0) {
			throw new RuntimeException("You Must provide at least one textview");
		}

		mList = Arrays.asList(views);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The host's text decides visibility, so attaching this listener to any view that is not a
		// TextView throws on its first focus change.
		if (!(v instanceof TextView)) {
			throw new IllegalArgumentException(
					"the host View must be the subclass of TextView");
		}
		// 如果没有内容则为""；
		String content;

		if (v instanceof EditText) {

			if (((EditText) v).getText() == null) {
				content = "";
			} else {
				content = ((EditText) v).getText().toString();
			}

		} else {

			if (((TextView) v).getText() == null) {
				content = "";
			} else {
				content = ((TextView) v).getText().toString();
			}

		}

		// 获取焦点时，如果判断有内容，显示；无内容隐藏；失去焦点时，一定隐藏;
		if (hasFocus) {

			if (content.length() > 0) {
				showViews();
			} else {
				hideViews();
			}

		} else {

			hideViews();

		}

	}

	/**
	 * 隐藏views；
	 */
	private void hideViews() {
		for (View view : mList) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示views；
	 */
	private void showViews() {
		for (View view : mList) {
			view.setVisibility(View.VISIBLE);
		}
	}

}
