/*
 * Abstract fragment that shows a web page below a header the subclass supplies. onCreateView
 * inflates the layout, adds the header, configures the WebView and loads the address from
 * privideUrl. The two inner clients share one progress bar and record the address of each page
 * that starts loading; getCurrentURL returns it. back walks the WebView history first and calls
 * backToMain only when there is nothing left to go back to.
 */
package com.bravavex.survey.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.bravavex.survey.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebViewFragment extends Fragment {
	private static final String TAG = "BaseWebViewFragment";
	private ProgressBar pb;
	private WebView mWebView;
	protected View mContainer;

	protected LayoutInflater mLayoutInflater;
	/**
	 * Null until the first page starts, then set on every page start that has a non-empty URL.
	 */
	protected String mCurrentURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved before super.onCreate so subclasses can inflate their header with it in
		// privideHeader, which onCreateView calls later.
		mLayoutInflater = getLayoutInflater(savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContainer = inflater.inflate(R.layout.base_webview_fragment, container, false);
		// The default of 0 removes the background; subclasses override privideBackgroundRes to set
		// one.
		mContainer.setBackgroundResource(privideBackgroundRes());
		mWebView = (WebView) mContainer.findViewById(R.id.webview);
		pb = (ProgressBar) mContainer.findViewById(R.id.pb);
		LinearLayout ll_head = (LinearLayout) mContainer.findViewById(R.id.ll_headcontainer);
		if(privideHeader() != null){
			ll_head.addView(privideHeader());
		}

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.setWebChromeClient(new MyWebViewClient());
		mWebView.setWebViewClient(new RedirectClient()); 
		mWebView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				
			}
		});
		String shopUrl =  privideUrl();
		mWebView.loadUrl(shopUrl);
		return mContainer;
	}
	public abstract View privideHeader();
	
	public int privideBackgroundRes(){
		return 0;
	}

	private class MyWebViewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// WebView reports progress from 0 to 100, which is passed straight to the bar.
			pb.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);
		}
	}
	private class RedirectClient extends WebViewClient {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.e(TAG, "on page started" + url);
			if(!TextUtils.isEmpty(url)){
				// Empty URLs are ignored so the last known address survives.
				mCurrentURL = url;
			}
			if (pb != null)
				pb.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets this WebView load the clicked link itself instead of passing it
			// to another app.
			return false;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			if (pb != null)
				pb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
	}
	
	public abstract String privideUrl();

	/**
	 * 返回当前加载的URL
	 */
	public String getCurrentURL() {
		return mCurrentURL;
	}
	
	public abstract void backToMain();
	
	/**
	 * 后退
	 */
	public void back() {
		// Example: after two link taps, two presses go back through those pages and a third calls
		// backToMain.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			backToMain();
		}
	}
	
	/**
	 * 谷歌统计更新
	 * 
	 * @param name
	 */
	public void googleupdate(String name) {
		// Sends an appview hit whose &cd screen-name field is the given name; needs an attached
		// activity, since getActivity supplies the context.
		Tracker tracker = GoogleAnalytics.getInstance(getActivity()).getTracker("UA-00000000-0");
		Map<String, String> map = new HashMap<String, String>();
		map.put("&t", "appview");
		map.put("&cd", name);
		tracker.send(map);
	}
}
