/*
 * Provides a static error-logging entry point whose body has no effect.
 */
package com.bravavex.survey.util;

public class MyLog {
	public static void e(String TAG, String msg) {
	}
}
