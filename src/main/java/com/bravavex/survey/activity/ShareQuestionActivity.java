/*
 * Shows editable share text with three target icons and sends it to whichever icon currently holds
 * focus. onCreate fills the text from the shareContent extra or a fixed default message. The home
 * button and the back key both open SurveyActivity and close this screen instead of returning to
 * the previous one.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bravavex.survey.R;
import com.bravavex.survey.manager.ShareManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.widget.CustomEditText;

public class ShareQuestionActivity extends BaseActivity  implements
		View.OnClickListener {
	private ImageView iv_shareToWeibo,iv_shareToWeixin,iv_shareToTecentWeibo;
	private Button btn_clickToSend, btn_backHome;
	private ShareManager shareManager;
	private CustomEditText et_shareContent;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// et_shareContent is assigned only in initView, so this needs initView to have run during
		// super.onCreate.
		et_shareContent.requestFocus();
		et_shareContent.setSelection(et_shareContent.length());
		// getExtras() is dereferenced directly, so this screen must be started with some extra
		// set; only a null shareContent falls back to the default text.
		if(getIntent().getExtras().getString("shareContent")!=null){
			et_shareContent.setText(getIntent().getExtras().getString("shareContent"));
		}else{
			et_shareContent.setText("排队、等人、WC……小块零散时间、真是无聊又难挨！哎，赚个外快怎么样？答调查，拿现金！");
		}
		
		shareManager =  new ShareManager(this);
	
	}

	@Override
	public int getLayoutId() {
		return R.layout.share_question;
	}

	@Override
	public void initView() {
		iv_shareToWeibo = (ImageView) findView(R.id.iv_shareToWeibo);
		iv_shareToWeixin = (ImageView) findView(R.id.iv_shareToWeixin);
		iv_shareToTecentWeibo=(ImageView)findView(R.id.iv_shareToTecentWeibo);
		btn_clickToSend = (Button) findView(R.id.btn_clickToSend);
		btn_backHome = (Button) findView(R.id.btn_backHome);
		et_shareContent = (CustomEditText) findView(R.id.et_shareContent);
		iv_shareToWeibo.setOnClickListener(this);
		iv_shareToWeixin.setOnClickListener(this);
		iv_shareToTecentWeibo.setOnClickListener(this);
		btn_clickToSend.setOnClickListener(this);
		btn_backHome.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clickToSend:
			// Icon focus selects the target, so a send click does nothing when none of the three
			// icons is focused; false is passed here where Share1Activity passes true.
			if (iv_shareToWeibo.isFocused()){
				shareManager.shareToSinaWeibo(et_shareContent.getText().toString().trim(), false);
				
			}	
			
			else if(iv_shareToTecentWeibo.isFocused()){
				shareManager.shareToTencentWeibo(et_shareContent.getText().toString().trim(), false);
			}
			
			else if (iv_shareToWeixin.isFocused())
			{
				// WeChat gets the text untrimmed, unlike the two weibo targets.
				shareManager.shareToWeixin(et_shareContent.getText().toString(), false);
			}
			break;

		case R.id.btn_backHome:
			Intent it = new Intent(mActivity, SurveyActivity.class);
			startActivity(it);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true after opening SurveyActivity stops the default back handling from also
		// running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent it = new Intent(mActivity, SurveyActivity.class);
				startActivity(it);
				finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	
}
