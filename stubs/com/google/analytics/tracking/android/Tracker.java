// Stand-in for Google Analytics v3 for Android (com.google.analytics.tracking.android). Analytics
// is a service that is not rebuilt: a tracker sends no hit, it only logs it.
package com.google.analytics.tracking.android;

import java.util.Map;

import android.util.Log;

public class Tracker {

	private static final String TAG = "GAV3";

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> params) {
		Log.d(TAG, trackingId + " hit " + params);
	}
}
