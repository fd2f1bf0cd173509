/*
 * Main screen built on a FragmentTabHost taken from the layout returned by getLayoutId.
 */
package com.bravavex.survey.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;

import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class MainFragmentActivity extends BaseActivity {

	@InjectView(android.R.id.tabhost)
	FragmentTabHost mTabhost;
	@Override
	public int getLayoutId() {
		return R.layout.main_fragment_activity;
	}

	@Override
	public void initView() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTabhost must already be bound when super.onCreate returns; setup, with realtabcontent
		// as the page container, has to come before addTab.
		mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// Adds a single tab, identified by the tag "main"; its page is still an empty fragment.
		mTabhost.addTab(mTabhost.newTabSpec("main").setIndicator("首页",
				getResources().getDrawable(R.drawable.btn_mysurvey_h)),
				BaseFragment.class, null);
	}
	
	
}
