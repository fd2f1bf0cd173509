// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android): the
// app-wide tracker. Like every Tracker here it only logs its hits.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker extends Tracker {

	private static EasyTracker instance;

	private EasyTracker() {
		super("EasyTracker");
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}
}
