/*
 * Reports whether external storage is mounted, printing the raw state string first.
 */
package com.bravavex.survey.util;

import android.os.Environment;

public class SDCardUtil {
	public static boolean isSDCardHas() {
		String state = Environment.getExternalStorageState();
		System.out.println("current state is " + state);
		return state.equals(Environment.MEDIA_MOUNTED);
	}
}
