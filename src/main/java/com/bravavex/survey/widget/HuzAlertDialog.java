/*
 * Exposes only a Builder that fixes the light Holo theme on every AlertDialog it builds; the
 * private constructor keeps the outer class from being instantiated.
 */
package com.bravavex.survey.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用统一样式(浅色)的提示框
 */
public class HuzAlertDialog {

	private HuzAlertDialog() {
	}

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context, AlertDialog.THEME_HOLO_LIGHT);
		}
	}
}
