/*
 * Lets the user edit a share message and send it to the one social target named by the "from"
 * intent extra. onCreate shows the text passed under SHARE_CONTENT or, when that is empty and the
 * network is up, has GetShareContentTask fill the edit field. The send button calls sumbit, which
 * passes the text to the ShareManager or RenrenClientManager call that matches "from". The same
 * "from" value goes to shareact in onResume and onPause, and it picks the screen name logged in
 * onStart.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravavex.survey.GlobalValues;
import com.bravavex.survey.R;
import com.bravavex.survey.manager.RenrenClientManager;
import com.bravavex.survey.manager.ShareManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.thread.GetShareContentTask;
import com.bravavex.survey.util.ToastUtil;

public class Share1Activity extends BaseActivity implements View.OnClickListener{
	private EditText et_shareContent;
	private String from;
	/**
	 * Intent extra key for prefilled share text; when it is absent or empty, the text is fetched
	 * instead.
	 */
	public static final String SHARE_CONTENT = "SHARE_CONTENT";
	private ShareManager shareManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String content = getIntent().getStringExtra(SHARE_CONTENT);
		from = getIntent().getStringExtra("from");
		shareManager =  new ShareManager(this);
		// et_shareContent is assigned only in initView, so these calls need initView to have run
		// during super.onCreate.
		et_shareContent.requestFocus();
		et_shareContent.setSelection(et_shareContent.length());
		// Offline, the field stays empty: neither the supplied text nor fetched text is set, and
		// only a toast is shown.
		if (isNetAvailable()) {
			if(TextUtils.isEmpty(content)){
				new GetShareContentTask(this,et_shareContent).execute();
			}else{
				et_shareContent.setText(content);
			}
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.share1_layout;
	}

	@Override
	public void initView() {
		et_shareContent=(EditText)findViewById(R.id.shareContent);
		findView(R.id.rl_shareActivity).setOnTouchListener(this);
		findView(R.id.ib_share_back).setOnClickListener(this);
		findView(R.id.tv_share_send).setOnClickListener(this);
	}
	
	public void sumbit(){
		if(!isNetAvailable()){
			showNetworkUnavailableTip();
		}else{
			if (GlobalValues.STR_WEIXIN.equals(from))
			{
				shareManager.shareToWeixin(et_shareContent.getText().toString().trim(), true);
			}
			// The WeChat share above runs before this login check, so it is sent even without a
			// member.
			if(mApp.member==null){
				// With no member, the user is sent to Ts_personActivity with type "wait" and this
				// screen closes, so the Sina, Tencent and Renren branches below never run.
				Intent intent=new Intent(this,Ts_personActivity.class);
				intent.putExtra("type", "wait");
				startActivity(intent);
				this.finish();
				return;
			}
			if(GlobalValues.STR_SINAWEIBO.equals(from))
			{
				shareManager.shareToSinaWeibo(et_shareContent.getText().toString().trim(), true);
			}
			if(GlobalValues.STR_QQWEIBO.equals(from))
			{
				shareManager.shareToTencentWeibo(et_shareContent.getText().toString().trim(), true);
			}
			if ("renren".equals(from) ) {
				// Renren goes through a login call that carries the untrimmed text, unlike the
				// trimmed text the other targets get.
				RenrenClientManager.getInstance(this).login(true,et_shareContent.getText().toString(),"http://m.share-site.example/");
			}
		}
	}
	

	

	@Override
	public void onResume() {
		super.onResume();
		 shareact.onResume(this, from);
	}

	@Override
	public void onPause() {
		super.onPause();
		 shareact.onPause(this, from);
	}
	@Override
	public void onStart() {
		super.onStart();
		
		// Only the three GlobalValues targets log a screen name; "renren" or a missing "from" logs
		// nothing.
		if(GlobalValues.STR_WEIXIN.equals(from)){
			googleupdate("更多_微信朋友圈界面");
		}
		if(GlobalValues.STR_SINAWEIBO.equals(from))
		{
		    googleupdate("更多_新浪微博界面");
		}
		if(GlobalValues.STR_QQWEIBO.equals(from))
		{
		     googleupdate("更多_腾讯微博界面");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_share_back:
			//隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			// The keyboard is hidden before finish so it does not stay open over the previous
			// screen.
			imm.hideSoftInputFromWindow(et_shareContent.getWindowToken(), 0);
			finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.tv_share_send:
			sumbit();
			break;
		default:
			break;
		}
	}
}
