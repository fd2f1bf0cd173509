/*
 * Shows a paged, pull-to-refresh list of past surveys and opens a survey's detail screen on tap.
 * loadData fetches one page on a background thread and posts the HttpResult to mHandler, which
 * parses it on the main thread, updates mData and notifies the adapter. The refresh callbacks, the
 * worker thread and the handler share mCurrPage and isPullDown. Pull-down resets the page and
 * marks the list to be cleared, while pull-up just asks for the next page. When no rows are left,
 * the list is swapped for the hint view.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.PreviousSurveryAdapter;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.PreviousSurveyBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.widget.HintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精彩回顾
 * 
 */
public class PreviousSurveyActivity extends BaseActivity {

	@InjectView(R.id.iv_menu)
	ImageView				mIvMenu;

	@InjectView(R.id.tv_maintitle)
	TextView				mTvMaintitle;

	@InjectView(R.id.hintview)
	HintView				mHintview;

	@InjectView(R.id.ib_back)
	ImageButton				mIbBack;

	@InjectView(R.id.lv)
	PullToRefreshListView	mLv;

	@InjectView(R.id.rel_top)
	RelativeLayout			mRelTop;

	private PreviousSurveryAdapter			mAdapter;
	private List<PreviousSurveyBean>		mData;
	/**
	 * Zero-based page to request next. It only advances when a reply brings rows, so a failed or
	 * empty load repeats the same page. Example: the first load asks for page 0 and gets 10 rows,
	 * so the next pull-up asks for page 1.
	 */
	private int								mCurrPage = 0;
	private int								mPageSize = 10;
	/**
	 * Message code for the page reply; both the normal and the exception path of loadData send it.
	 */
	private static final int				OFFSHELF = 0xaabbcc;
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// This runs for every message, so the spinner and the pull-to-refresh indicator stop
			// even when the reply failed.
			mRotateProgressBar.dismiss();
			mLv.onRefreshComplete();
			switch (msg.what) {
			case OFFSHELF:
				HttpResult httpResult = (HttpResult) msg.obj;
				if(!handleFailResult(httpResult)){
					String json = httpResult.getResult();
					if(!TextUtils.isEmpty(json)){
						CommonRespPo<List<PreviousSurveyBean>> resp = mGson.fromJson(json, new TypeToken<CommonRespPo<List<PreviousSurveyBean>>>(){}.getType());
						if(resp.getResult().equals("1")){
							List<PreviousSurveyBean> data = resp.getData();
							// The list is cleared only after a successful reply, so a failed
							// pull-down keeps the old rows on screen.
							if(isPullDown){
								mData.clear();
							}
							if(data != null && data.size() > 0){
								mCurrPage ++;
								mData.addAll(data);
							}else{
								// An empty page after earlier rows means the end was reached; with
								// no rows at all, only the hint view applies.
								if(mData.size() > 0){
									showNoMoreData();
								}
								shouldShowHintView();
							}
							mAdapter.notifyDataSetChanged();
						}else{
							showNetError();
							shouldShowHintView();
						}
					}else{
						showNetError();
						shouldShowHintView();
					}
				}else{
					showNetError();
					shouldShowHintView();
				}
				break;
			}
			// Reset after any message, so a later pull-up appends instead of replacing.
			isPullDown = false;
		};
	};
	private boolean isPullDown = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// mLv must already be bound here by ButterKnife.inject in initView. The handler later
		// changes mData and calls notifyDataSetChanged on this adapter.
		mData = new ArrayList<PreviousSurveyBean>();
		mAdapter = new PreviousSurveryAdapter(this,mData);
		mLv.setAdapter(mAdapter);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isPullDown = true;
				mCurrPage = 0;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
			
		});
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PreviousSurveyBean surveyBean = (PreviousSurveyBean)mLv.getRefreshableView().getItemAtPosition(position);
				Intent detailIntent = new Intent(PreviousSurveyActivity.this, TaskListDetailNewActivity.class);
				detailIntent.putExtra("surveyid", surveyBean.getSurveyId() + "");
				// Type "2" opens the detail screen in TRYOUT mode; any other type value opens it
				// as a plain survey.
				if(surveyBean.getType().equals("2")){
					detailIntent.putExtra("survey", "TRYOUT");
				} else{
					detailIntent.putExtra("survey", "survey");
				}
				detailIntent.putExtra("hascargo", false);
				detailIntent.putExtra("HISTORY", true);
				detailIntent.putExtra("back", "backtomain");
				startActivity(detailIntent);
			}
			
		});
		
		// The first load asks for page 0 without a pull-down flag, since mData is still empty.
		loadData();
	}
	

	@Override
	public int getLayoutId() {
		return R.layout.previous_survey_layout;
	}

	@Override
	public void initView() {
		ButterKnife.inject(this);
		mIbBack.setOnClickListener(new BackButtonListener(this));
		mTvMaintitle.setText("精彩回顾");
		mIvMenu.setVisibility(View.GONE);
		// BOTH turns on both the pull-down and the pull-up callbacks registered in onCreate.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);

		mHintview.setLineOne("亲，暂时还没有精彩回顾哦...");
	}
	
	/**
	 * mCurrPage is read on the worker thread when the request is built. If the request throws, an
	 * empty message still reaches the handler, which shows the failure.
	 */
	private void loadData(){
		mRotateProgressBar.show();
		new Thread(){
			public void run() {
				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("page", mCurrPage + "");
				parames.put("pagesize", mPageSize + "");
				try{
					Message msg = Message.obtain();
					msg.what = OFFSHELF;
					msg.obj = HttpUtil.getDataByHttpGet(Urls.OFFSHELF, parames, true);
					mHandler.sendMessage(msg);
				}catch(Exception e){
					e.printStackTrace();
					mHandler.sendEmptyMessage(OFFSHELF);
				}
			};
		}.start();
	}
	
	/**
	 * This only hides the list when nothing is loaded and never shows it again, so once the hint
	 * appears it stays for this activity.
	 */
	private void shouldShowHintView(){
		if(mHintview != null && mData.size() == 0){
			this.mLv.setVisibility(View.GONE);
			this.mHintview.setVisibility(View.VISIBLE);
		}
	}
}
