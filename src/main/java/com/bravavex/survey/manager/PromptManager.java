/*
 * Shows a dialog saying there is no network. One button opens the system wireless settings, and
 * the cancel button just closes the dialog.
 */
package com.bravavex.survey.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 提示框
 */
public class PromptManager {

	/**
	 * 没有网络: 提示用户, 可以去系统设置打开网络
	 */
	public static void showNoNetWork(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("网络不可用")
				.setMessage("当前没有可用的网络, 请先设置网络")
				.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Uses the activity captured when the dialog was built to open the
						// settings screen.
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
