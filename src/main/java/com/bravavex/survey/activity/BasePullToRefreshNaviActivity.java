package com.bravavex.survey.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.model.NavagationActivity;
import com.bravavex.survey.po.CommonRespPo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>it does all the things of the {@link BasePullToRefreshActivity},<p>
 * </br>
 * but extends {@link NavagationActivity}<br>
 */
public abstract class BasePullToRefreshNaviActivity<T extends CommonRespPo, ADAPTER_TYPE> extends NavagationActivity {

	private static final String TAG = "BasePullToRefreshActivity";

	protected int mPage = 0;
	protected int mPagesize = 10 ;
	
	/** Mark if it's pull down currently */
	protected boolean isPullDown ;
	
	/**
	 * The what code loadData always sends. Other codes are passed to dealWithJson.
	 */
	public static final int LOAD_LIST = 0xaaaaaa ;

	protected PullToRefreshListView mBaseListview;
	
	protected BaseAdapter mAdapter ;
	
	protected List<ADAPTER_TYPE> mData ;
	/**
	 * Unlike BasePullToRefreshActivity, every failure path here shows both the empty view and the
	 * network error.
	 */
	protected Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			mRotateProgressBar.dismiss() ;
			mBaseListview.onRefreshComplete() ;
			// A null result from loadDataAsync is treated as a network error. isPullDown is left
			// unchanged on this path.
			if(msg.obj==null){
				//network error...
				showEmptyView() ;
				showNetError() ;
				
			}else{
				HttpResult result = (HttpResult) msg.obj;
				
				if(handleFailResult(result)){
					//check and deal the fail result
					showEmptyView() ;
					showNetError() ;
					
				}else{
					String json = result.getResult();
					if(TextUtils.isEmpty(json)){
						//if the result is empty , handle the net error
						
						showEmptyView() ;
						showNetError() ;
						
					}else{
						//handle the result
						switch (msg.what) {
						default:
							dealWithJson(msg.what ,json) ;
							break ;
						case LOAD_LIST:
							//load the comman list resp po
							T t = mGson.fromJson(json, getCommonRespType()) ;
							// Only "1" with non-null data advances mPage. For example, after two
							// such loads getCurPage returns 2 until a reset.
							if(t.getResult().equals("1")){
								//success
								if(t.getData()!=null){
									//success
									dealWithList(t) ;
									mPage++ ;
									
								}else{
									//no data
									showEmptyView();
									// Null data on success means the list has ended, so the
									// no-more-data notice is shown rather than the network error.
									showNoMoreData() ;
								}
								
							} else{
								showEmptyView();
								showNetError() ;
							}
							break;
						}
						
					}
				}
				// Cleared only on the non-null branch, after the response has been dealt with.
				isPullDown = false ;
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before getAdapter so the adapter can be built around mData.
		mData = new ArrayList<ADAPTER_TYPE>() ;

		mBaseListview = getListView() ;
		mBaseListview.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = getAdapter() ;
		mBaseListview.setAdapter(mAdapter) ;
		mBaseListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				/*下拉刷新，代表重新加载结果*/
				if(shouldNotReversePullDirection()){
					//YES NO REVERSE
					mPage = 0 ;
					loadData() ;
					isPullDown = true ;
				}else{
					loadData() ;
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(shouldNotReversePullDirection()){
					//YES, no reverse
					loadData() ;
				}else{
					mPage = 0 ;
					loadData() ;
					isPullDown = true ;
				}
				
			}
		});
	}
	protected void loadData(){
		
		// Optional indicator. The handler dismisses it either way.
		if(showIndictor()){
			mRotateProgressBar.show() ;
		}
		new Thread(){
			public void run() {
				// Worker thread. loadDataAsync may return null, which the handler shows as a
				// network error.
				HttpResult result = loadDataAsync() ;
				Message msg = Message.obtain() ;
				msg.what = LOAD_LIST ;
				msg.obj = result ;
				mHandler.sendMessage(msg) ;
			};
		}.start() ;
	}
	
	/**
	 * should show indictor
	 */
	protected abstract boolean showIndictor() ;
	/**
	 *  should show emtpyview
	 */
	protected abstract void showEmptyView();
	/**
	 *deal when it's not the list resp
	 */
	protected abstract void dealWithJson(int what, String json);
	/** 
	 * get T type
	 *  for getting list and reset the property of this activity
	 */
	protected abstract Type getCommonRespType();
		
	/**
     * deal with the method when returned a common list resp
	 */
	protected abstract void dealWithList(T resp);
	
	/**
	 * Reverse the pulling direction<br>
	 * false when you want to reverse pull direction
	 */
	protected boolean shouldNotReversePullDirection(){
		return true;
	}
	/** 
	 * return a result instance
	 * 
	 * */
	protected abstract HttpResult loadDataAsync() ;

	protected abstract PullToRefreshListView getListView() ;
	/** called after {@code #getListView()}*/
	protected abstract BaseAdapter getAdapter() ;
	
	public  int getCurPage(){
		return mPage ;
	}
	
}
