/*
 * Shows the app's "more" menu. onCreate fills the version label from the shared terminal, and
 * hides the feedback row, exit button and personal row when the launching intent's isLogin value
 * is "false". Most public methods that take a View just start another activity, several of them
 * Share1Activity with a different "from" extra. tuichu logs out by clearing stored and in-memory
 * member data before opening LoginActivity. checkVersion runs an UpdateManager check only when a
 * terminal is present. The lifecycle hooks forward to moreact and pass a fixed screen name to
 * googleupdate.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.bean.Terminal;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.UpdateManager;
import com.bravavex.survey.util.UserHeadUtil;

/**
 * 更多...
 * 
 * 1、提意见 2、检测版本
 */

public class MoreActivity extends BaseActivity {
	private TextView tv_help;
	/**
	 * Copied from mApp.terminal in onCreate; whether it is null decides both the version label
	 * text and whether checkVersion does anything.
	 */
	private Terminal terminal;
	private ImageView iv_update;
	private Button btn_exit;
	/**
	 * Passed to UpdateManager as its second argument by checkVersion.
	 */
	private final static int MORE_CHECKUPDATE = 2;
	static Dialog build;
	private LinearLayout lin_yijian, lin_my;
	EasyTracker easyTracker;
	/**
	 * Defaults to "false", so a launch without the extra hides the logged-in views; only an exact
	 * "false" hides them, so "true" or any other string leaves them shown.
	 */
	private String isLogin = "false";
	private LinearLayout ll_weixinShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view fields are read right after this call, so initView must have assigned them by
		// then or the setText calls below throw NullPointerException.
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		terminal = mApp.terminal;
		System.out.println("-----1------" + terminal);
		// With no terminal the label reads as already current and iv_update keeps its layout
		// visibility; with one, the update icon is made visible and the label shows the current
		// version.
		if (terminal == null) {
			tv_help.setText("(已是V" + ActivityUtil.getVersionCode(mActivity) + ")");
		} else {
			iv_update.setVisibility(View.VISIBLE);
			tv_help.setText("当前版本V" + ActivityUtil.getVersionCode(mActivity));
		}

		// Both checks guard the lookup: getExtras() is null when the intent has no extras, and a
		// null string would otherwise replace the default and make the equals call below fail.
		if ((getIntent().getExtras() != null) && (getIntent().getExtras().getString("isLogin") != null)) {
			isLogin = getIntent().getExtras().getString("isLogin");
		}
		if (isLogin.equals("false")) {
			lin_yijian.setVisibility(View.GONE);
			btn_exit.setVisibility(View.GONE);
			lin_my.setVisibility(View.GONE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.more_layout;
	}

	@Override
	public void initView() {
		findView(R.id.ll_moreActivity).setOnTouchListener(this);
		lin_my = (LinearLayout) findViewById(R.id.lin_my);
		iv_update = (ImageView) findViewById(R.id.iv_update);
		tv_help = (TextView) findViewById(R.id.t1);
		lin_yijian = (LinearLayout) findViewById(R.id.lin_yijian);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		ll_weixinShare = (LinearLayout) findView(R.id.ll_weixinShare);
		// Same launch as sinaweibo, qqweibo and renrenweibo, differing only in the "from" constant
		// passed to Share1Activity.
		ll_weixinShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, Share1Activity.class);
				intent.putExtra("from", GlobalValues.STR_WEIXIN);
				startActivity(intent);
			}
		});
	}

	public void morefeedback(View v) {
		Intent intent = new Intent(MoreActivity.this, More_feedbackAvtivity.class);
		startActivity(intent);
	}

	public void telFriend(View v) {
		Intent intent = new Intent(mActivity, ShareToFriendsActivity.class);
		startActivity(intent);
	}

	public void phone(View v) {
		Intent intent = new Intent(mActivity, PhoneCodeActivity.class);
		startActivity(intent);
	}

	public void sinaweibo(View v) {
		Intent intent = new Intent(mActivity, Share1Activity.class);
		intent.putExtra("from", GlobalValues.STR_SINAWEIBO);
		startActivity(intent);
	}

	public void qqweibo(View v) {
		Intent intent = new Intent(mActivity, Share1Activity.class);
		intent.putExtra("from", GlobalValues.STR_QQWEIBO);
		startActivity(intent);
	}

	public void renrenweibo(View v) {
		Intent intent = new Intent(mActivity, Share1Activity.class);
		intent.putExtra("from", GlobalValues.STR_RENREN);
		startActivity(intent);
	}

	public void liuyan(View v) {
		Intent intent = new Intent(mActivity, More_liuyan.class);
		startActivity(intent);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and finishes directly; returning true keeps the superclass from also
		// handling it, while every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void comment(View v) {
		Intent intent = new Intent(mActivity, CommentQuestion.class);
		startActivity(intent);
	}

	public void tuichu(View v) {
		// Both analytics services record the logout before any state is cleared.
		StatService.onEvent(MoreActivity.this, "APP_exit", "APP_退出登录", 1);
		easyTracker.send(MapBuilder.createEvent("APP_退出登录", "按钮点击", "APP_退出登录", null).build());
		// Persisted member and user info and the cached head image are cleared first, then mApp's
		// in-memory member fields are nulled, so both copies are empty before LoginActivity opens.
		SpfUtil.clearMemberInfo();
		SpfUtil.clearUserInfo();
		UserHeadUtil.deleteUserHeadFromCache();
		mApp.member = null;
		mApp.memberinfo = null;
		Intent intent = new Intent(mActivity, LoginActivity.class);
		// Third-party login info is cleared before LoginActivity starts; finish then removes this
		// screen so back from login does not return here.
		SpfUtil.clearThirdLoginInfo();
		startActivity(intent);
		finish();
	}

	public void checkVersion(View v) {
		// Without a terminal this handler does nothing at all, not even logging the event.
		if (terminal != null) {
			StatService.onEvent(MoreActivity.this, "extra_checkVersion", "更多_检测新版本", 1);
			easyTracker.send(MapBuilder.createEvent("更多_检测新版本", "按钮点击", "更多_检测新版本", null).build());
			ToastUtil.makeToastInBottom("检测最新版本...", mActivity);
			// Cleared before the update check starts, the same way onResume clears it.
			isBackGroundToForeGroud = false;
			new UpdateManager(mActivity, MORE_CHECKUPDATE).checkUpdate();
		}
	}

	public void grzl(View v) {
		Intent intent = new Intent(mActivity, PersonaldataActivity.class);
		intent.putExtra("backtype", "task");
		startActivity(intent);
	}

	public void accountcheck(View v) {
		Intent intent = new Intent(mActivity, AccountCheckActivity.class);
		startActivity(intent);

	}

	@Override
	public void onResume() {
		// Reset before super.onResume, so the base class sees it false on every resume of this
		// screen.
		isBackGroundToForeGroud = false;
		super.onResume();
		moreact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		moreact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes this screen's fixed name to googleupdate on each start.
		googleupdate("更多_主界面");
	}
}
