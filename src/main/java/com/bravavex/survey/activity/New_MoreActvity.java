/*
 * Runs the "more" tab, which holds contact, company message, FAQ and share entries, version
 * checking and logout. initView binds the views, routes every entry through the single onClick,
 * and picks the version text depending on whether mApp.terminal is set. onCreate then shows the
 * logout button only for a logged-in member. Back needs two presses within two seconds to exit the
 * app. Logout clears the stored login data, opens LoginActivity and finishes this screen.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.bean.Terminal;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.model.NavagationActivity;
import com.bravavex.survey.util.ActivityUtil;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.util.UpdateManager;
import com.bravavex.survey.util.UserHeadUtil;

public class New_MoreActvity extends NavagationActivity implements View.OnClickListener{
	private Button btn_exit;
	private TextView tv_newMore_help;
	private ImageView iv_update;
	private Terminal terminal;
	 private EasyTracker easyTracker;

	 @Override
	protected void onCreate(Bundle savedInstanceState)
	 {
	  super.onCreate(savedInstanceState);
	
	  // easyTracker is set here and used by checkVersion and exit to send analytics events.
	  easyTracker = EasyTracker.getInstance(this);
	  // 仅登录后显示退出按钮
	  if (MyApplication.mApp.member != null) {
		  // btn_exit must already be assigned by initView when this runs, or this line throws
		  // NullPointerException.
		  btn_exit.setVisibility(View.VISIBLE);
	  } else {
		  btn_exit.setVisibility(View.GONE);
	  }
	 }

	@Override
	public int getLayoutId() {
		return R.layout.new_more_layout;
	}

	@Override
	public void initView() {
		findView(R.id.ib_more).setBackgroundResource(R.drawable.btn_more_h);
		btn_exit = (Button) findViewById(R.id.btn_exit);
		
		findView(R.id.ll_contactor).setOnClickListener(this);			//联系我们
		findView(R.id.ll_compannaySurvey).setOnClickListener(this);		//公司寄语
		findView(R.id.ll_commonQuestion).setOnClickListener(this);		//常见问题
		
		findView(R.id.ll_shareToSinaWeibo).setOnClickListener(this);	//分享到新浪微博
		findView(R.id.ll_share_tecentWeibo).setOnClickListener(this);	//分享到腾讯微博
		findView(R.id.ll_share_weixin).setOnClickListener(this);		//分享到微信
		
		btn_exit.setOnClickListener(this);								//退出登录
		
		tv_newMore_help = (TextView) findView(R.id.tv_newMore_help);
		iv_update = (ImageView) findView(R.id.iv_update);
		// terminal decides both the version text and the update icon. For a version code of 12, a
		// null terminal gives "(已是V12)" with no icon, and a non-null one gives "当前版本V12" with the
		// icon shown.
		terminal = mApp.terminal;
		if (terminal == null) {
			tv_newMore_help.setText("(已是V" + ActivityUtil.getVersionCode(mActivity)+")");
		} else {
			iv_update.setVisibility(View.VISIBLE);
			tv_newMore_help.setText("当前版本V" + ActivityUtil.getVersionCode(mActivity));
		}

	}

	@Override
	public void onClick(View v) {
		// All entries share this listener, and the clicked view's id picks the target. The three
		// share entries open the same Share1Activity and differ only in the "from" extra.
		switch (v.getId()) {
		
		case R.id.btn_exit://退出登录
			exit();
			break;
			
		case R.id.ll_contactor: //联系我们
			startActivity(new Intent(this, ContactActivity.class));
			break;
			
		case R.id.ll_compannaySurvey://		公司寄语
			startActivity(new Intent(this, More_liuyan.class));
			break;
		case R.id.ll_commonQuestion://	常见问题
			startActivity(new Intent(this, CommentQuestion.class));
			break;
			
		case R.id.ll_shareToSinaWeibo://新浪微博
			Intent intentSinaWeibo = new Intent(mActivity, Share1Activity.class);
			intentSinaWeibo.putExtra("from", GlobalValues.STR_SINAWEIBO);
			startActivity(intentSinaWeibo);
			break;
		case R.id.ll_share_tecentWeibo: //腾讯微博
			Intent intentTecewntWeibo= new Intent(mActivity, Share1Activity.class);
			intentTecewntWeibo.putExtra("from", GlobalValues.STR_QQWEIBO);;
			startActivity(intentTecewntWeibo);
			
			break;
		case R.id.ll_share_weixin:    //微信
			Intent intentShareWeixin= new Intent(mActivity, Share1Activity.class);
			intentShareWeixin.putExtra("from", GlobalValues.STR_WEIXIN);;
			startActivity(intentShareWeixin);

			break;

		default:
			break;
		}
	}
	
	/**
	 * Time of the last back press that showed the hint. Starting at 0 means the first press always
	 * counts as "more than 2000 ms ago".
	 */
	long exitTime=0;
	@Override
	public void onBackPressed() {
		
		// For example, a press at t=10000 shows the toast and stores 10000. A second press at
		// 11500 is 1500 ms later, at most 2000, so it calls exitApp. A press at 12500 would
		// instead show the toast again and reset the timer.
		if((System.currentTimeMillis()-exitTime) > 2000){  
            ToastUtil.makeToastInBottom("再按一次退出应用", mActivity);
                    exitTime = System.currentTimeMillis();   
        }else {
            exitApp();
        }
	}
	
	
	// 告诉好友
	public void telFriend(View v) {
		startActivity(new Intent(mActivity, ShareToFriendsActivity.class));
	}

	// 检查版本号
	public void checkVersion(View v) {
		// Without terminal info this handler does nothing at all, with no event, no toast and no
		// check.
		if (terminal != null) {
			
			StatService.onEvent(this, "extra_checkVersion", "更多_检测新版本", 1);

			  easyTracker.send(MapBuilder.createEvent("更多_检测新版本",  	// Event category(required)
			            "按钮点击" ,  									// Event action (required)
			            "更多_检测新版本", 								// Event label
			              null).build());  								// Event value
			  
			ToastUtil.makeToastInBottom("检测最新版本...", mActivity);
			UpdateManager mgr = new UpdateManager(mActivity, 2);
			mgr.checkUpdate();
		}
	}

	/**
	 * 退出登录
	 * 
	 */
	private void exit() {
		
		StatService.onEvent(this, "APP_exit", "APP_退出登录", 1);

		  easyTracker.send(MapBuilder.createEvent("APP_退出登录",  	// Event category(required)
		            "按钮点击" ,  									// Event action (required)
		            "APP_退出登录", 								// Event label
		              null).build());  								// Event value
		  
		
		
		// Stored member and user data and the cached avatar are cleared before LoginActivity
		// starts, so the login screen begins from a logged-out state.
		SpfUtil.clearMemberInfo();
		SpfUtil.clearUserInfo();
		UserHeadUtil.deleteUserHeadFromCache();

		// 将用户登陆信息清空
		mApp.member = null;
		mApp.memberinfo = null;

		Intent intent = new Intent(mActivity, LoginActivity.class);
		SpfUtil.clearThirdLoginInfo();// 清除第三方应用登录信息
		startActivity(intent);

		// Finishing here removes this screen from the back stack, so pressing back on the login
		// screen does not return to the logged-in "more" view.
		finish();
	}

}
