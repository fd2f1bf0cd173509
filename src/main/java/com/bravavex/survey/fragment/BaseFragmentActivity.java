/*
 * Hides the window title and reports screen views to Google Analytics; subclasses call
 * googleupdate with a screen name to send an appview hit.
 */
package com.bravavex.survey.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;

public class BaseFragmentActivity extends FragmentActivity{
	
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 谷歌统计更新
	 * 
	 * @param action
	 */
	public void googleupdate(String action) {
		Tracker tracker = GoogleAnalytics.getInstance(this).getTracker("UA-00000000-0");
		Map<String, String> map = new HashMap<String, String>();
		map.put("&t", "appview");
		map.put("&cd", action);
		tracker.send(map);
	}

}
