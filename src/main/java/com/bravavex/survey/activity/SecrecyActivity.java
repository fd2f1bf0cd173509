/*
 * Displays the confidentiality agreement (going by the class comment) from a bundled HTML asset in
 * a WebView, with zoom enabled and the default zoom set to close. back closes the screen.
 */
package com.bravavex.survey.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

/**
 * 保密协议
 *
 */
public class SecrecyActivity extends BaseActivity{

	private WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// webview must already be bound by initView before this point, so this comes after
		// super.onCreate.
		super.onCreate(savedInstanceState);
		webview.loadUrl("file:///android_asset/text_bmxy.html");
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setSupportZoom(true);//设置支持缩放 
		webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE); //默认缩放大小
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.secrecy_layout;
	}

	@Override
	public void initView() {
		webview = (WebView) findViewById(R.id.webview);
	}

	public void back(View v) {
		this.finish();
	}
}
