/*
 * Loads reports page by page from Urls.REPORT on a background thread and shows them in a
 * pull-to-refresh list, filtered by the text in the search box. Search clicks, pull-down, pull-up
 * and reaching the last row all go through loadData, which uses isLoading to allow one request at
 * a time and posts the HttpResult to mHandler. The handler parses the reply on the looper thread,
 * then appends or replaces rows in mReports and advances page. Search terms are kept as a
 * comma-joined string in SharedPreferences and offered as suggestions, and a tapped row goes to
 * the host activity through OnReportSelectListener.
 */
package com.bravavex.survey.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.ReportAdapter;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.ReportBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.fragment.BaseFragment;
import com.bravavex.survey.po.ErrorResp;
import com.bravavex.survey.po.ReportPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.HintView;
import com.bravavex.survey.widget.RotateProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = ReportFragment.class.getSimpleName(); 
	private static String RESP_OK = "1";//如果有数据时
	private static String RESP_OK_NODATA = "0";//如果无数据时
	private static String RESP_ERROR = "2";//如果查询有错时
	
	@InjectView(R.id.hintview)
	HintView mHintview;
	
	@InjectView(R.id.tv_topTitle)
	TextView mTvTopTitle;
	
	@InjectView(R.id.tv_search)
	TextView mTv_search;
	
	@InjectView(R.id.ll_title)
	LinearLayout mLlTitle;
	
	@InjectView(R.id.ib_toptitle_back)
	ImageButton mIbToptitleBack;
	
	@InjectView(R.id.lv_report)
	PullToRefreshListView mLvReport;
	
	@InjectView(R.id.tv_autocomplete)
	AutoCompleteTextView mTv_autocomplete;
	
	private String search;
	
	private View footer;
	
	private RotateProgressBar mProgressBar;
	private Gson mGson;
	
	private ReportAdapter mReportAdapter;
	private ArrayList<ReportBean> mReports;
	/**
	 * Counts pages already received: it is sent as the page parameter, set to 0 by search and
	 * pull-down, and raised only when a page with data arrives, so a failed request asks for the
	 * same page again.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * Set after the first automatic load, so a later onActivityCreated on the same instance reuses
	 * the rows already in mReports instead of fetching again.
	 */
	private boolean mAlreadyLoad = false;
	/**
	 * 是否需要清空列表
	 */
	private boolean shouldClearListView = false;
	
	public interface OnReportSelectListener{
		public void onReportSelect(ReportBean reportBean);
	}
	
	private OnReportSelectListener mListener;
	private static String SAVED_REPORTS_INSTANCE = "SAVED_REPORTS_INSTANCE";
	
	/**
	 * The no-argument Handler runs on the looper of the thread that builds the fragment. It clears
	 * isLoading and hides the progress bar first, so a null, empty or error reply still allows
	 * further loads.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isLoading = false;
			mProgressBar.dismiss();
			mLvReport.onRefreshComplete();
			HttpResult result = (HttpResult) msg.obj;
			// A null result means the request threw; only the empty view is set and the rows stay
			// unchanged.
			if(result != null){
				if(TextUtils.isEmpty(result.getResult())){
					ToastUtil.makeToastInBottom("没有数据！", getActivity());
					return;
				}
				// Parsed as BaseResp only to read the result code; the same JSON is parsed again
				// into the type that code selects.
				BaseResp po = mGson.fromJson(result.getResult(), BaseResp.class);
				if(po.getResult().equals(RESP_OK_NODATA)){//没有数据
					// A new search or refresh with no hits removes the old rows so they are not
					// taken for matches; on a later page they stay.
					if(shouldClearListView){
						mReports.clear();
						mReportAdapter.notifyDataSetChanged();
						shouldClearListView = false;
					}
					ToastUtil.makeToastInBottom("没有数据！", getActivity());
				}else if(po.getResult().equals(RESP_OK)){//有数据
					ReportPo reportPo = mGson.fromJson(result.getResult(), ReportPo.class);
					if(reportPo.getData() != null){
						// Old rows are dropped only when the server answers, so a failed refresh
						// leaves the list as it was.
						if(shouldClearListView){
							mReports.clear();
							shouldClearListView = false;
						}
						// Example: after a search, page is 0; the first reply with data sets it to
						// 1, so the next pull-up requests page 1.
						page = page + 1;
						mReports.addAll(reportPo.getData());
						mReportAdapter.notifyDataSetChanged();
					}else{
						ToastUtil.makeToastInBottom("没有更多了...", getActivity());
					}
				}else if(po.getResult().equals(RESP_ERROR)){//查询有错
					ErrorResp error = mGson.fromJson(result.getResult(), ErrorResp.class);
					ToastUtil.makeToastInBottom(error.getData().getMessage(), getActivity());
				}
				
			}
			// Runs after every reply, so the hint view shows only when a load has finished and the
			// list is still empty.
			mLvReport.setEmptyView(mHintview);
		};
	};
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// The cast fails at attach time, so a host that does not implement
			// OnReportSelectListener fails at once rather than at the first tap.
			mListener = (OnReportSelectListener) activity;
		}catch(Exception e){
			throw new ClassCastException(activity.toString() + " must implement OnReportSelectListener");
		}
		// Needs the activity context; loadData shows it and mHandler hides it.
		mProgressBar = new RotateProgressBar(getActivity());
		mProgressBar.setTitle(getString(R.string.loading));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mGson = new Gson();
		// The handler changes this list only in place and then notifies mReportAdapter.
		mReports = new ArrayList<ReportBean>();
		mReportAdapter = new ReportAdapter(getActivity(), mReports);
		
		footer = LayoutInflater.from(getActivity()).inflate(R.layout.common_footer, null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.report_fragment, container, false);
		// Fills the @InjectView fields from the inflated view; they stay null until this runs, and
		// onActivityCreated uses them.
		ButterKnife.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initAutoComplete("history", mTv_autocomplete);
		mTv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLoading){
					ToastUtil.makeToastInCenter("正在加载请稍后...");
					return;
				}
				// The term is saved before the request starts, whatever the reply turns out to be.
				saveHistory("history", mTv_autocomplete);
				page = 0;
				shouldClearListView = true;
				loadData();
			}
		});
		
		mHintview.setImage(R.drawable.img_error);
		mIbToptitleBack.setOnClickListener(new BackButtonListener(getActivity()));
		mHintview.setLineOne(getString(R.string.noReport));
		mLvReport.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(isLoading){
					ToastUtil.makeToastInCenter("正在加载请稍后...");
					return;
				}
				page = 0;
				shouldClearListView = true;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up leaves page unchanged, so it asks for the next page and appends;
				// loadData drops it while a request is running.
				loadData();
			}
		});
		mLvReport.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadData();
			}
		});
		// BOTH turns on pull-down refresh and pull-up loading.
		mLvReport.setMode(PullToRefreshBase.Mode.BOTH);
		mLvReport.setAdapter(mReportAdapter);
		if(!mAlreadyLoad){
			loadData();
			mAlreadyLoad = true;
		}
		mLvReport.setOnItemClickListener(this);
		
	}
	
	private void initAutoComplete(String field,AutoCompleteTextView auto) {
		SharedPreferences sp =
				getActivity().getSharedPreferences("network_url", 0);
		// The stored value is comma separated, newest first, with the clear-history entry last;
		// with nothing stored, the default gives only that entry.
		String longhistory = sp.getString("history", "清除历史");
		String[] hisArrays = longhistory.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.dropdown_item, hisArrays);
		// 只保留最近的5条的记录
		if (hisArrays.length > 5) {
			// With more than five items, the first five (the newest) are kept and the clear entry
			// is added as the sixth; e.g. seven stored items give five terms plus 清除历史.
			String[] newArrays = new String[5];
			System.arraycopy(hisArrays, 0, newArrays, 0, 5);
			String[] items = new String[6];
			for (int i = 0; i < newArrays.length; i++) {
				items[i] = newArrays[i];
			}
			items[5] = "清除历史";
			adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.dropdown_item, items);
		}
		auto.setAdapter(adapter);
		// Threshold 1 starts filtering suggestions after one typed character.
		auto.setThreshold(1);
		auto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				if (hasFocus) {
					// Focus alone opens the list, before anything is typed.
					view.showDropDown();
				}
			}
		});
		auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Picking the sentinel entry clears every key in the network_url preferences file
				// and empties the box so the sentinel is not used as a search term.
				if (auto.getText().toString().equals("清除历史")) {
					System.out.println("已经清除");
					SharedPreferences sp = getActivity().getSharedPreferences(
							"network_url", 0);
					SharedPreferences.Editor editor = sp.edit();
					editor.clear();
					editor.commit();
					auto.setText(null);
				}

			}
		});
	}

	/**
	 * Prepends the text unless it is empty or already an entry. For example, "a,清除历史" plus a search for
	 * "b" gives "b,a,清除历史".
	 */
	private void saveHistory(String field,AutoCompleteTextView auto) {
		String text = auto.getText().toString();
		SharedPreferences sp = getActivity().getSharedPreferences("network_url",
				0);
		String longhistory = sp.getString(field, "清除历史");
		// The leading comma makes the test match whole entries, including the first; e.g. with
		// "ab,清除历史", text "b" looks for ",b," in ",ab,清除历史" and is added, while "ab" is found and
		// skipped.
		if (!TextUtils.isEmpty(text) && !("," + longhistory).contains("," + text + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			sp.edit().putString("history", sb.toString()).commit();
		}

	}
	
	private boolean isLoading = false;
	private synchronized void loadData(){
		// Callers run on the main thread and the check and set happen under the fragment's lock,
		// so a second trigger during a request only shows a toast.
		if(isLoading){
			ToastUtil.makeToastInCenter("正在加载请稍后...");
			return;
		}
		isLoading = true;
		mProgressBar.show();
		new Thread(){
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// Example: the first search page sends page=0, pagesize=10 and the trimmed search
				// text as title.
				params.put("page", page+"");
				params.put("pagesize", pageSize+"");
				params.put("title", mTv_autocomplete.getText().toString().trim());
				HttpResult result = null;
				try {
					result = HttpUtil.getDataByHttpGet(Urls.REPORT, params, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = Message.obtain();
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mReports != null && mReports.size() > 0){
			// Reads the row through the inner ListView with the click position rather than
			// indexing mReports, since that position counts any header rows the list adds.
			ReportBean report = (ReportBean)mLvReport.getRefreshableView().getItemAtPosition(position);
			Log.e(TAG, "Position:" + position + "   URL:" + report.getAccessUrl() + "   TITLE:" + report.getSurveyTitle());
			mListener.onReportSelect(report);
		}
	}
	
}
