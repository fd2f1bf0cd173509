package com.bravavex.survey.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱(content://sms): 收到新短信时, 把最新一条短信中的验证码数字填进输入框
 */
public class SmsContentUtil extends ContentObserver {

	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	/** 验证码: 连续的 4 到 8 位数字 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	private Activity activity;
	private EditText editText;

	/**
	 * @param handler 在哪个线程收到通知; 要改输入框, 须是主线程的 Handler
	 */
	public SmsContentUtil(Activity activity, Handler handler, EditText editText) {
		super(handler);
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(SMS_INBOX, new String[] { "body" }, null, null,
				"date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				if (body != null) {
					Matcher m = CODE.matcher(body);
					if (m.find()) {
						editText.setText(m.group());
						editText.setSelection(editText.length());
					}
				}
			}
		} finally {
			cursor.close();
		}
	}
}
