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
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.CommonRespPo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 包含PullToRefreshListView的基本界面<br>
 * 
 * <p>ATTENTION:</p>
 *      * BasePullToRefreshActivity implements pulltorefresh<br> 
 *        in both orientation, see {@code shouldNotReversePullDirection()}.<br>
 *      * pull down means push upwards and pull up means push downwards.
 * 
 * @param <T> 它不一定要是和ADAPTER_TYPE一致，但需要注意{@code dealWithList(T)}和
 *            {@code getCommonRespType()}的不一致
 * @param <ADAPTER_TYPE> 如{@link #mAdapter}和{@link #mData}的type
 */
public abstract class BasePullToRefreshActivity<T extends CommonRespPo,ADAPTER_TYPE> extends BaseActivity {

	private static final String TAG = "BasePullToRefreshActivity";

	protected int mPage = 0;
	protected int mPagesize = 10 ;
	
	/** Mark if it's pull down currently */
	protected boolean isPullDown ;
	
	/**
	 * The what code loadData always sends. Any other what is routed to dealWithJson.
	 */
	public static final int LOAD_LIST = 0xaaaaaa ;

	protected PullToRefreshListView mBaseListview;
	
	protected BaseAdapter mAdapter ;
	
	protected List<ADAPTER_TYPE> mData ;
	/**
	 * The progress bar and refresh state are cleared first, so the spinner stops on every outcome,
	 * including a null result.
	 */
	protected Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			mRotateProgressBar.dismiss() ;
			mBaseListview.onRefreshComplete() ;
			// Returns before isPullDown is reset, so the flag keeps its value until a later
			// non-null response.
			if(msg.obj==null){
				//network error...
				return ;
			}
			HttpResult result = (HttpResult) msg.obj;
			
			if(handleFailResult(result)){
				//check and deal the fail result
				showEmptyView() ;
				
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
						// mPage advances only when the result is "1" with non-null data. After
						// three such loads mPage is 3, and a reload that resets to 0 counts up
						// again from there.
						if(t.getResult().equals("1")){
							//success
							if(t.getData()!=null){
								//success
								dealWithList(t) ;
								mPage++ ;
								
							}else{
								//no data
								showEmptyView();
							}
							
						} else{
							showEmptyView();
						}
						break;
					}
					
				}
			}
			// Reached for every non-null result, so the pull-down mark covers one request only.
			isPullDown = false ;
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mData exists before getAdapter runs, so a subclass can build its adapter around this
		// list.
		mData = new ArrayList<ADAPTER_TYPE>() ;
		mBaseListview = getListView() ;
		// BOTH enables both gestures. shouldNotReversePullDirection decides which gesture resets
		// to page 0.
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
					// mPage and isPullDown are set before loadData, whose worker reads them in
					// loadDataAsync.
					isPullDown = true ;
					loadData() ;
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
		
		// The indicator is optional, but the handler dismisses it unconditionally.
		if(showIndictor()){
			mRotateProgressBar.show() ;
		}
		new Thread(){
			public void run() {
				// Runs on a worker thread, so loadDataAsync must not touch views. A null return is
				// handled by the handler.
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
	
	/**
	 * The number of successful list loads since the last reset.
	 */
	public  int getCurPage(){
		return mPage ;
	}
	
}
