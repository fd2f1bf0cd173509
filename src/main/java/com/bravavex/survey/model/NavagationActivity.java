/*
 * Wires the bottom navigation bar for screens that have it. After the base onCreate, each tab
 * found in the layout gets a click handler that passes its code to bottom. bottom picks the target
 * screen from the code and the login state, and skips the jump when the target is the current
 * screen. After a jump it closes this screen unless a logged-out user was sent to the login
 * prompt.
 */
package com.bravavex.survey.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.MsgCenterActivity;
import com.bravavex.survey.activity.MySurveyActivity;
import com.bravavex.survey.activity.New_MoreActvity;
import com.bravavex.survey.activity.PersonalCenterActvity;
import com.bravavex.survey.activity.Ts_personActivity;

/**
 * 带底部导航条的界面: 首页, 我的调查, 消息, 个人中心, 更多
 */
public abstract class NavagationActivity extends BaseActivity {
	private static final int[] TABS = { R.id.ib_main, R.id.ib_myJoin, R.id.ib_message, R.id.ib_profile, R.id.ib_more };
	/**
	 * Matches TABS by position: ib_main gives 101, ib_myJoin 105, ib_message 102, ib_profile 106
	 * and ib_more 104.
	 */
	private static final int[] CODES = { 101, 105, 102, 106, 104 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < TABS.length; i++) {
			final int code = CODES[i];
			View tab = findViewById(TABS[i]);
			// Tabs missing from a layout are skipped.
			if (tab != null) {
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bottom(code);
					}
				});
			}
		}
	}

	/** 底部导航: 除首页和更多外都要先登录 */
	private void bottom(int type) {
		Statistics(type);
		Intent intent;
		if (type == 101) {
			intent = new Intent(this, MainActivity.class);
		} else if (type == 104) {
			intent = new Intent(this, New_MoreActvity.class);
			intent.putExtra("isLogin", mApp.member != null ? "true" : "false");
		} else if (mApp.member == null) {
			intent = new Intent(this, Ts_personActivity.class);
			// For example, a logged-out tap with code 102 opens Ts_personActivity with type
			// person, and code 106 falls through to personal.
			intent.putExtra("type", type == 105 ? "wait" : type == 102 ? "person" : "personal");
		} else if (type == 105) {
			intent = new Intent(this, MySurveyActivity.class);
			intent.putExtra("backtype", "backtomain");
		} else {
			intent = new Intent(this, type == 102 ? MsgCenterActivity.class : PersonalCenterActvity.class);
		}
		// Tapping the tab of the screen already shown does nothing.
		if (intent.getComponent().getClassName().equals(getClass().getName())) {
			return;
		}
		startActivity(intent);
		// A logged-out user sent to Ts_personActivity keeps this screen underneath, so leaving the
		// prompt returns here.
		if (mApp.member != null || type == 101 || type == 104) {
			finish();
		}
	}

	/** 统计底部导航的点击 */
	public void Statistics(int types) {
	}

	public void servicetype(String type, String event) {
	}
}
