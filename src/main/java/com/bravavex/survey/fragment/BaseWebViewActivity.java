/*
 * Shows one WebView page whose start address and optional header come from subclasses. onCreate
 * sets the layout, asks privideHeader for a header and adds it above the page, turns on JavaScript
 * and zoom, and then loads privideUrl. The chrome client drives the progress bar. The view client
 * keeps links inside the WebView and records the latest page address, which getCurrentUrl returns.
 * Back first walks the page history and leaves the screen only when there is none.
 */
package com.bravavex.survey.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bravavex.survey.R;

/**
 * BaseWebViewFragment 的 Activity 版: 一个 WebView, 子类提供起始地址和可选的头部.
 * 不继承 model.BaseActivity: 那里在 setContentView 之后立刻 ButterKnife.inject(this),
 * 而 CommonWebViewActivity 的头部控件要等 privideHeader 加进来以后才由它自己注入.
 */
public abstract class BaseWebViewActivity extends BaseFragmentActivity {
	private ProgressBar pb;
	private WebView mWebView;

	protected LayoutInflater mLayoutInflater;
	protected String mCurrentURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_webview_fragment);
		// privideHeader 用它加载头部
		mLayoutInflater = getLayoutInflater();
		mWebView = (WebView) findViewById(R.id.webview);
		pb = (ProgressBar) findViewById(R.id.pb);
		// Called after the inflater and views are ready, so a subclass can inflate with
		// mLayoutInflater here. The URL is asked for only at the end of onCreate.
		View header = privideHeader();
		if (header != null) {
			((LinearLayout) findViewById(R.id.ll_headcontainer)).addView(header);
		}

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		// 链接在本页内打开, 同时记下当前地址
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Keeps the previous address when a page starts with an empty or null URL.
				if (!TextUtils.isEmpty(url)) {
					mCurrentURL = url;
				}
				pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load the link itself instead of handing it to
				// another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pb.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		mWebView.loadUrl(privideUrl());
	}

	public abstract String privideUrl();

	/** 头部, 可以为 null */
	public abstract View privideHeader();

	/**
	 * 返回当前加载的URL
	 */
	public String getCurrentUrl() {
		// Null until the first page starts loading.
		return mCurrentURL;
	}

	/** 先在网页历史里后退 */
	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
