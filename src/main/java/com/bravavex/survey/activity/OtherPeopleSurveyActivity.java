/*
 * Shows the surveys one user took part in, as a paged pull-to-refresh list. onCreate reads the id
 * from the "ID" extra, rejects an empty one, then starts loadData. loadDataAsync sends that id
 * with the page number and page size as a GET request, and getCommonRespType supplies the Gson
 * type for the reply. dealWithList merges each parsed page into mData, which the adapter shares,
 * or shows the hint view when nothing is loaded.
 */
package com.bravavex.survey.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.OtherPeopleSurveyAdapter;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.OtherPeopleSurveyBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.widget.HintView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * TA参与的调查
 */
public class OtherPeopleSurveyActivity extends
		BasePullToRefreshActivity<CommonRespPo<List<OtherPeopleSurveyBean>>, OtherPeopleSurveyBean> {
	public static final String	PARAMS_ID	= "ID";
	@InjectView(R.id.tv_maintitle)
	TextView					mTvMaintitle;
	@InjectView(R.id.iv_menu)
	ImageView					mIvMenu;
	@InjectView(R.id.rel_top)
	RelativeLayout				mRelTop;
	@InjectView(R.id.ib_back)
	ImageButton					mIbBack;
	@InjectView(R.id.lv)
	PullToRefreshListView		mLv;
	@InjectView(R.id.hintview)
	HintView					mHintview;

	/**
	 * Holds the id from the intent. It is sent to the server as userId.
	 */
	private String				surveyID;

	@Override
	public int getLayoutId() {

		return R.layout.other_people_suvery_layout;
	}

	@Override
	public void initView() {
		ButterKnife.inject(this);
		mTvMaintitle.setText("TA参与的调查");
		mIvMenu.setVisibility(View.GONE);
		mIbBack.setOnClickListener(new BackButtonListener(this));
	}

	@Override
	protected PullToRefreshListView getListView() {

		return mLv;
	}

	@Override
	protected BaseAdapter getAdapter() {

		// The adapter wraps mData itself, so dealWithList's changes show only after
		// notifyDataSetChanged.
		return new OtherPeopleSurveyAdapter(this, mData);
	}

	@Override
	protected void dealWithJson(int what, String result) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		surveyID = getIntent().getStringExtra(PARAMS_ID);
		if (TextUtils.isEmpty(surveyID)) {
			throw new IllegalStateException("you must pass *surveyID* to this class!!!");
		}
		// Loading starts only after the id check, because every request carries surveyID.
		loadData();
	}

	@Override
	protected void dealWithList(final CommonRespPo<List<OtherPeopleSurveyBean>> result) {
		List<OtherPeopleSurveyBean> data = result.getData();
		if (data != null && data.size() > 0) {
			// A pull-down refresh replaces the list; any other load appends. For example, a
			// 10-item page after 20 rows leaves 30.
			if (isPullDown) {
				mData.clear();
			}
			mData.addAll(data);
			mAdapter.notifyDataSetChanged();
		} else {
			// An empty page hides the list only if mData is also empty, so an empty later page
			// keeps the rows already shown.
			showEmptyView();
		}
	}

	@Override
	protected HttpResult loadDataAsync() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("userId", surveyID);
		// String concatenation sends the paging numbers as decimal text.
		maps.put("page", mPage + "");
		maps.put("pageSize", mPagesize + "");
		HttpResult httpResult;
		try {
			httpResult = HttpUtil.getDataByHttpGet(Urls.OTHER_PERSONAL_SURVEY, maps, true);
		} catch (Exception e) {
			e.printStackTrace();
			httpResult = new HttpResult();
			httpResult.setResult("{}");
			httpResult.setRequestCode(404);
		}
		return httpResult;
	}

	@Override
	protected boolean showIndictor() {

		return true;
	}

	@Override
	protected void showEmptyView() {

		if (mHintview != null && mData.size() == 0) {
			mLv.setVisibility(View.GONE);
			mHintview.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected Type getCommonRespType() {

		// The anonymous subclass keeps the full generic type, which a plain Class object cannot
		// hold because of erasure.
		return new TypeToken<CommonRespPo<List<OtherPeopleSurveyBean>>>() {
		}.getType();
	}

}
