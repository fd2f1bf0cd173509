// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService). Analytics is a service
// that is not rebuilt: page times and events are not sent anywhere, only logged.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	private static final String TAG = "StatService";

	public static void onPageStart(Context context, String pageName) {
		Log.d(TAG, "page start " + pageName);
	}

	public static void onPageEnd(Context context, String pageName) {
		Log.d(TAG, "page end " + pageName);
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		Log.d(TAG, "event " + eventId + " " + label + " x" + acc);
	}
}
