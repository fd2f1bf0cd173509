/*
 * Shows a fixed web page through BaseWebViewActivity and supplies no header view.
 */
package com.bravavex.survey.activity;

import android.view.View;

import com.bravavex.survey.fragment.BaseWebViewActivity;

public class TryoutsExplanation extends BaseWebViewActivity {

	@Override
	public String privideUrl() {
		return "http://www.survey-app.example/mobilepage/tryouts";
	}

	@Override
	public View privideHeader() {
		return null;
	}
}
