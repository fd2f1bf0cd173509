/*
 * Hosts the report list and the report web page in a single frame container: onCreate adds the
 * list fragment, and when the list reports a tapped row, switchFragment hands the ReportBean to
 * the web view fragment and swaps it in. The lifecycle callbacks report one fixed page name to
 * page tracking.
 */
package com.bravavex.survey.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.ReportBean;
import com.bravavex.survey.fragment.BaseFragmentActivity;
import com.bravavex.survey.fragment.ReportWebViewFragment;

public class ReportActivity extends BaseFragmentActivity implements ReportFragment.OnReportSelectListener{
	
	private ReportFragment reportListFragment;
	private Fragment webViewFragment;//web页面
	private Bundle mBundle;
	
	private static final String REPORT_LIST = "REPORT_LIST";
	private static final String REPORT_WEBVIEW = "REPORT_WEBVIEW";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_frame);
		
		reportListFragment = new ReportFragment();
		// One Bundle is kept for the whole activity and reused, so each selection overwrites the
		// previous report under the same key.
		mBundle = new Bundle();
		
		getSupportFragmentManager().beginTransaction().add(R.id.fl, reportListFragment, REPORT_LIST).commit();

	}

	@Override
	public void onReportSelect(ReportBean reportBean) {
		switchFragment(reportBean);
	}
	
	public void switchFragment(ReportBean reportBean){
		webViewFragment = getSupportFragmentManager().findFragmentByTag(REPORT_WEBVIEW);
		if(webViewFragment == null){
			webViewFragment = new ReportWebViewFragment();
		}
		// The report travels as a Parcelable argument, so the web view fragment reads it from its
		// arguments rather than from this activity.
		mBundle.putParcelable(ReportWebViewFragment.REPORT, reportBean);
		webViewFragment.setArguments(mBundle);
		// addToBackStack(null) lets Back remove the web view and show the list again instead of
		// closing the activity.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl, webViewFragment).addToBackStack(null).commit();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		googleupdate("首页_微报告_报告详情");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/*
		 * 百度统计
		 */
		StatService.onPageStart(this, "首页_微报告_报告详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Ends the page span that onResume opened, using the same page name string.
		StatService.onPageEnd(this, "首页_微报告_报告详情");
	}
}
