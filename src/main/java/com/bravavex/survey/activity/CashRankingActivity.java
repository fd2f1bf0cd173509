/*
 * Shows a paged, pull-to-refresh list of award rankings for one survey, whose ID must arrive as an
 * intent extra. onCreate checks the ID, attaches the adapter and refresh listener, and calls
 * loadData. loadData fetches one page on a background thread and posts the HttpResult to mHandler
 * on the main thread. The handler hides the progress bar, ends the refresh and passes the message
 * to dealWithResult, which fills mData and advances mCurrPage. Pull down restarts from page 0 and
 * replaces the list; pull up fetches the next page. Tapping a row opens the user's own personal
 * center or another user's.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.bravavex.survey.adapter.CashRankAdapter;
import com.bravavex.survey.bean.AwardInfoBean;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.po.AwardInfoPo;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.widget.HintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashRankingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Intent extra key for the survey ID; onCreate throws if it is missing or empty.
	 */
	public static final String SURVEY_ID = "SURVEY_ID";

	@InjectView(R.id.tv_maintitle)
	TextView mTvMaintitle;
	@InjectView(R.id.ib_back)
	ImageButton mIbBack;
	@InjectView(R.id.iv_menu)
	ImageView mIvMenu;
	@InjectView(R.id.hintview)
	HintView mHintview;
	@InjectView(R.id.lv)
	PullToRefreshListView mLv;
	@InjectView(R.id.rel_top)
	RelativeLayout mRelTop;

	protected String mSurveyID;

	/**
	 * Zero-based page index sent as currPage. It only advances after a non-empty page arrives, so
	 * a failed or empty load repeats the same page on the next pull up. After two successful loads
	 * it is 2.
	 */
	protected int mCurrPage = 0;

	protected final int mPageSize = 10;

	private static final int AWARDRANKING = 0x00AABBCC;

	/**
	 * When true, the next non-empty result clears the list before appending. The handler resets it
	 * to false after every message.
	 */
	protected boolean isPullDown = false;

	private static final String TAG = "CashRankingActivity";

	protected CashRankAdapter mAdapter;

	/**
	 * Backing list shared with mAdapter; it is changed only in dealWithResult on the main thread.
	 */
	protected List<AwardInfoBean> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurveyID = getIntent().getStringExtra(SURVEY_ID);
		if (TextUtils.isEmpty(mSurveyID)) {
			throw new IllegalArgumentException(
					"You **MUST** Pass SURVEY ID to this class!");
		}
		mData = new ArrayList<AwardInfoBean>();
		mAdapter = new CashRankAdapter(this, mData);
		mLv.setAdapter(mAdapter);

		// BOTH enables pull down (refresh from page 0) and pull up (next page).
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrPage = 0;
				loadData();
				// Setting the flag after loadData starts still works: the result is handled on the
				// main thread, which cannot run the handler until this callback returns.
				isPullDown = true;
				Log.e(TAG, "onPullDownToRefresh");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
				Log.e(TAG, "onPullUpToRefresh");
			}
		});

		loadData();

		mLv.setOnItemClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.cash_ranking_layout;
	}

	@Override
	public void initView() {
		ButterKnife.inject(this);

		mTvMaintitle.setText("奖金排行榜");
		mIbBack.setOnClickListener(new BackButtonListener(this));
		mIvMenu.setVisibility(View.GONE);

		mHintview.setImage(R.drawable.img_error);
		mHintview.setLineOne("亲，暂时没有排行榜哦");
	}

	/**
	 * Every outcome ends in an AWARDRANKING message, so the progress bar and refresh indicator are
	 * always cleared.
	 */
	private void loadData() {
		mRotateProgressBar.show();
		new Thread() {
			public void run() {
				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("surveyId", mSurveyID);
				// mCurrPage is read when the thread runs, not when loadData is called.
				parames.put("currPage", mCurrPage + "");
				parames.put("pageSize", "10");
				try {
					Message msg = Message.obtain();
					msg.what = AWARDRANKING;
					msg.obj = HttpUtil.getDataByHttpGet(getAddress(), parames,
							true);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Sends a message with no result so the handler still dismisses the progress
					// bar and completes the refresh.
					mHandler.sendEmptyMessage(AWARDRANKING);
				}
			};
		}.start();
	}

	/**
	 * Overridable endpoint, so another subclass can reuse the paging and parsing with a different
	 * URL.
	 */
	protected String getAddress() {
		return Urls.AWARDRANKING;
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views and mData.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRotateProgressBar.dismiss();
			mLv.onRefreshComplete();
			switch (msg.what) {
			case AWARDRANKING:
				dealWithResult(msg);
				break;

			default:
				break;
			}
			isPullDown = false;
		}
	};

	/**
	 * Goes on only when handleFailResult reports no failure. The TypeToken keeps the generic type
	 * for Gson. Result "1" is success, "2" shows an error, and any other code changes nothing.
	 * Example: a first page of 10 entries plus a current rank gives 11 rows and mCurrPage 1.
	 */
	protected void dealWithResult(Message msg) {
		HttpResult httpResult = (HttpResult) msg.obj;
		if (!handleFailResult(httpResult)) {
			String resultJson = httpResult.getResult();
			if (!TextUtils.isEmpty(resultJson)) {
				CommonRespPo<AwardInfoPo> respObj = mGson.fromJson(
						resultJson,
						new TypeToken<CommonRespPo<AwardInfoPo>>() {
						}.getType());
				if (respObj.getResult().equals("1")) {
					if (respObj.getData() != null) {
						List<AwardInfoBean> awardInfoBeanList = respObj
								.getData().getRankList();
						if (awardInfoBeanList != null
								&& awardInfoBeanList.size() > 0) {
							if (isPullDown) {
								mData.clear();
							}
							// The list is empty only on the first load or after a pull-down clear,
							// so the user's own rank is placed once at the top.
							if (mData.size() == 0) {
								AwardInfoBean myRank = respObj.getData()
										.getCurrRank();
								if (myRank != null) {
									myRank.setSelf(true);
									mData.add(myRank);
								}
							}
							mCurrPage++;
							mData.addAll(awardInfoBeanList);
							mAdapter.notifyDataSetChanged();
						} else {
							// An empty page means no more data. The hint appears only if nothing
							// is shown yet.
							showNoMoreData();
							ShouldShowHintView();
						}
					} else {
						showNetError();
						ShouldShowHintView();
					}
				} else if (respObj.getResult().equals("2")) {
					showNetError();
					ShouldShowHintView();
				}
			} else {
				showNetError();
				ShouldShowHintView();
			}
		}
	}

	/**
	 * Only shows the hint when there are no rows; nothing here hides it again.
	 */
	protected void ShouldShowHintView() {
		if (mData == null || mData.size() == 0) {
			mHintview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AwardInfoBean bean = (AwardInfoBean) mLv.getRefreshableView()
				.getItemAtPosition(position);
		Member member = MyApplication.getIntence().member;
		// Stays 0 if the userId is not numeric, so such a row matches only a member whose ID is 0.
		long targetId = 0;
		try {
			targetId = Long.parseLong(bean.getUserId());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The user's own row opens their personal center and closes this screen. Other rows open
		// another user's center and keep this screen on the stack.
		if (member != null && member.getUserId() == targetId) {
			Intent personalCenter = new Intent(this,
					PersonalCenterActvity.class);
			startActivity(personalCenter);
			finish();
		} else {
			startOtherPersonalCenter(bean);
		}
	}

	private void startOtherPersonalCenter(AwardInfoBean bean) {
		Intent watchOtherPeopleIntent = new Intent(this,
				OtherPersonalCenterActivity.class);
		// The user ID is passed as a string under the key "ID".
		watchOtherPeopleIntent.putExtra("ID", bean.getUserId() + "");
		startActivity(watchOtherPeopleIntent);
	}

}
