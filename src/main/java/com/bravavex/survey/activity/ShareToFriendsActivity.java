/*
 * A hub screen whose public methods take a View in the shape of click handlers, and each one
 * starts another screen. The three share methods open Share1Activity with a "from" extra naming
 * Sina Weibo, Tencent Weibo or renren, and phonecode opens PhoneCodeActivity.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.oauth.OauthAndShare;

/**
 * @ClassName: ShareToFriendsActivity
 * 
 * @Function: 分享到第三方
 */
public class ShareToFriendsActivity extends BaseActivity {
	/** 微博id */
	private static final int WEIBO = 1;

	/** 腾讯微博id */
	private static final int TENCENT = 2;

	/** 选择的微博 */
	private int selectWeiBo = -1;

	/** 是否已经绑定过新浪微博 */
	private boolean hasSinaBind;

	/** 是否已经绑定过腾讯微博 */
	private boolean hasTencnetBind;

	private OauthAndShare oauthAndShare = OauthAndShare.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.sharetofriends;
	}

    @Override
	public void initView() {

	}
    public void phonecode(View v){
    	
    	Intent intent=new Intent(mActivity,PhoneCodeActivity.class);
    	startActivity(intent);
    }
	/**
	 * 新浪微博分享
	 * 
	 */
	
	public void sharetoSina(View v) {
	      Intent intent=new Intent(mActivity,Share1Activity.class);
	      // Share1Activity compares "from" against the same GlobalValues constants to choose its
	      // share call and logged screen name.
	      intent.putExtra("from", GlobalValues.STR_SINAWEIBO);
	      startActivity(intent);
			
	}
	public void sharetoTencent(View v) {
		 Intent intent=new Intent(mActivity,Share1Activity.class);
	     intent.putExtra("from", GlobalValues.STR_QQWEIBO);
	     startActivity(intent);
			
	}
	public void sharetoRenren(View v) {
		 Intent intent=new Intent(mActivity,Share1Activity.class);
	     // A literal is used because Share1Activity checks for exactly "renren"; changing one side
	     // alone breaks the match.
	     intent.putExtra("from", "renren");
	     startActivity(intent);
			
	}
	/**
	 * 返回
	 * @param view
	 */
	public void back(View view) {
		// Unlike Share1Activity's back button, this closes the screen with no custom transition.
		finish();
	}
}
