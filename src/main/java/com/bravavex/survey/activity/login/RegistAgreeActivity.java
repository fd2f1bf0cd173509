/*
 * Shows the registration agreement, an HTML file bundled in the app's assets, in a zoomable
 * WebView; back closes the screen.
 */
package com.bravavex.survey.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class RegistAgreeActivity extends BaseActivity {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// webview must already be bound by initView here, or this call fails on null.
		webview.loadUrl("file:///android_asset/text_auto.html");
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
	}

	@Override
	public int getLayoutId() {
		return R.layout.registagree;
	}

	@Override
	public void initView() {
		webview = (WebView) findViewById(R.id.webview);
	}

	public void back(View v) {
		finish();
	}
}
