/*
 * Shows the user's survey entries that are awaiting receipt as a paged list, with pull-down
 * refresh and load-more, each row offering logistics details and a confirm-receipt action.
 * PullDownView callbacks and onCreate/failReload each start a TaskListTask whose tag selects
 * initial load (1), load more (2) or refresh (3). The task sends the shared pages and number
 * values as an HTTP GET, and its callback replaces or extends msgList, which WaitSubmitAdapter
 * reads for every row. The "backtype" intent extra decides where back navigation goes and is
 * forwarded to every sibling screen opened from the title-bar popup menu.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.solo.pulldown.PullDownView;
import com.bravavex.Zxing.Demo.CaptureActivity;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.WaitReceipt;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的调查（我参与的）待收货Activity
 */
public class WaitReceiptActivity extends BaseActivity implements
		PullDownView.OnPullDownListener, OnItemClickListener  {

	/** 当前页码 */
	private int pages = 0;
	/** 列表容器 */
	private ListView lv_listview;

	/**
	 * Sent as "pagesize"; the first-load check in callback compares against a literal 20, so both
	 * must change together.
	 */
	private int number = 20;

	/**
	 * msgList backs the adapter; initial load and refresh replace it, and load more appends to it.
	 */
	List<WaitReceipt> msgList, msgList2;

	/** 下拉刷新容器 */
	private PullDownView mPullDownView;
	/** 收货适配器 */
	WaitSubmitAdapter adapter;
	/** 加载taskCount计数用 */
	private int taskCount = 0;

	/**
	 * Position read from a clicked row view's tag.
	 */
	Integer index;
	
	/**
	 * Limits the "无更多信息" toast to one showing; a successful refresh sets it back to true.
	 */
	private boolean isfirst = true;
	
	/**
	 * Taken from the intent extra "backtype"; "backtomain" and "backToMySurvey" choose the back
	 * destination, and the value is passed on to each screen opened from the popup menu.
	 */
	private String backtype;
	
	private boolean isShow;

	private boolean hasMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);
		lv_listview = mPullDownView.getListView();
		lv_listview.setDivider(null);// 去掉分割线

		// 条目点击监听
		lv_listview.setOnItemClickListener(this);
		
		// getExtras() returns null when the intent has no extras, so starting this activity
		// without a "backtype" extra throws NullPointerException here.
		backtype = getIntent().getExtras().get("backtype").toString();

		// 首次异步加载
		if (this.isNetAvailable()) {
			// Tag 1 is the only path that attaches the adapter on success; refresh attaches it
			// only when it is still missing.
			executeTask(new TaskListTask(1));// 父类，子类处理结果

		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);

		}
	}
	
    /**
      * 异常时点击重新载入数据
     */
    @Override
    public void failReload() {
		
    	// Same start-up request as onCreate, used to retry after a failed load.
    	if (this.isNetAvailable()) {
			executeTask(new TaskListTask(1));// 父类，子类处理结果

		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}


	/**
	 * 
	 * @return 内容界面布局 xml文件ID
	 */
	@Override
	public int getLayoutId() {
		return R.layout.waitreceipt;
	}

	/**
	 * 标题栏 返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		
		// "backtomain" opens SurveyActivity before finishing; "backToMySurvey" and any other value
		// simply finish this screen.
		if(backtype.equals("backtomain")){
			Intent intent  = new Intent(mActivity,SurveyActivity.class);
			startActivity(intent);
			finish();
		}else if(backtype.equals("backToMySurvey")){
			finish();
		}else{
			Intent intent = new  Intent(mActivity,MyTaskActivity.class);
			finish();
		}
		// Slide-out animation, applied after finish() for every backtype.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		
	}
	
	/** 处理Back键事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Unlike the title-bar button, the "backToMySurvey" case here starts MySurveyActivity
		// explicitly; returning true consumes the key so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(backtype.equals("backtomain")){
				Intent intent  = new Intent(mActivity,SurveyActivity.class);
				startActivity(intent);
				finish();
			}else if(backtype.equals("backToMySurvey")){
				Intent intent  = new Intent(mActivity,MySurveyActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new  Intent(mActivity,MyTaskActivity.class);
				finish();
			}
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	private LinearLayout lin_mynewsnor;
	private TextView tv_mNomsg;
	private ImageView iv_image;
	
	@Override
	public void initView() {
		// 标题栏的返回键
		findView(R.id.ib_waitReceipt_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						back(v);
					}
				});
		
		// Empty-state layout, made visible when the first page comes back with no records.
		lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
		
		fra_all = (FrameLayout) findViewById(R.id.fra_all);
		// The activity itself is the touch listener, so that interface must come from
		// BaseActivity; this class does not declare it.
		fra_all.setOnTouchListener(this);
		
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_mNomsg = (TextView) findViewById(R.id.nomsg_tv);
		// Created here but attached to the list only after data arrives, because getCount reads
		// msgList.
		adapter = new WaitSubmitAdapter();
		//标题栏弹出菜单
		View inflate = LayoutInflater.from(this).inflate(R.layout.popupwindow_joinsurvey_item, null);

		lin_list1 = (LinearLayout) inflate.findViewById(R.id.lin_list1);
		lin_list2 = (LinearLayout) inflate.findViewById(R.id.lin_list2);
		lin_list3 = (LinearLayout) inflate.findViewById(R.id.lin_list3);
		lin_list4 = (LinearLayout) inflate.findViewById(R.id.lin_list4);
		lin_list5 = (LinearLayout) inflate.findViewById(R.id.lin_list5);
		lin_list6 = (LinearLayout) inflate.findViewById(R.id.lin_list6);
		lin_list7 = (LinearLayout) inflate.findViewById(R.id.lin_list7);

		// Popup menu built from the inflated item layout and sized to its content.
		final PopupWindow pop = new PopupWindow(inflate,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);

		Button btn = (Button) findViewById(R.id.btn_list);

		// A background drawable together with outside-touchable lets taps outside the popup close
		// it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		// 按钮被点击后，弹出pop
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果pop正在显示则关闭
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					int[] array = new int[2];
					v.getLocationOnScreen(array);
					// Aligns the popup horizontally with the button's on-screen x position, at a
					// fixed y offset of 110 from the top.
					pop.showAtLocation(v, Gravity.TOP, array[0],110);
				}

			}
		});
		
		// 已参与的调查
		lin_list1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pop.dismiss();
				// Each menu entry closes the popup, opens its screen with the same backtype and
				// finishes this one, so the screens replace each other rather than stacking up.
				Intent intent = new Intent(mActivity,
						InvestigationActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();
			}
		});

		// 待收货界面
		lin_list2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pop.dismiss();
				// Reopening this same screen reloads its list from page 0.
				Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();
			}
		});

		// 待提交界面
		lin_list3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pop.dismiss();
				Intent intent = new Intent(mActivity, WaitSubmitActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();
			}
		});

		// 待审核
		lin_list4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, AuditActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();

			}
		});
		
		// 已拒绝
		lin_list5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, RejectActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();

			}
		});

		// 钱包里
		lin_list6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						MoneyInWalletActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();

			}
		});
		
		// 已完结
		lin_list7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						OverTimeActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				WaitReceiptActivity.this.finish();

			}
		});

	}

	/**
	 * Row taps do nothing; the actions sit on buttons inside each row.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	/**
	 * 下拉刷新监听
	 */
	public void onRefresh() {
		// 设置从第0页开始搜索
		pages = 0;

		// pages is reset to 0 before the request because TaskListTask reads the field when it
		// runs.
		if (this.isNetAvailable()) {

			executeTask(new TaskListTask(3));// 父类，子类处理结果

		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/**
	 * 加载更多的监听
	 */
	public void onMore() {
		// 页码++
		pages++;
		if (this.isNetAvailable()) {

			executeTask(new TaskListTask(2));

		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			// Undoes the page increment and stops the footer's loading state, since no request was
			// sent.
			pages--;
			mPullDownView.notifyDidMore();
		}
	}

	/**
	 * 异步加载，获取接口数据
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {

		/**
		 * 1 = initial load, 2 = load more, 3 = refresh; selects the merge step in callback and the
		 * reset done in notifyFailure.
		 */
		private int tag;

		public TaskListTask(int i) {
			super();
			this.tag = i;
		}

		/**
		 * Builds the query from the current pages and number values, e.g. after two onMore calls
		 * it sends page=2, pagesize=20. Any exception leaves the result null, which callback
		 * treats as a failure.
		 */
		public HttpResult execute() {

			HttpResult httpResult = null;

			HashMap<String, String> parames = new HashMap<String, String>();// 需要接口的参数

			parames.put("page", pages + "");
			parames.put("pagesize", number + "");
			
			System.out.println(pages);
			System.out.println(number);

			try {

				httpResult = HttpUtil.getDataByHttpGet(Urls.GETWAITRECEIPT,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return httpResult;
		}

		/**
		 * Load more rolls pages back so the next attempt asks for the same page again; refresh
		 * stops its spinner. Tag 1 has no reset here.
		 */
		private void notifyFailure() {
			if (tag == 2) {
				pages--;
				mPullDownView.notifyDidMore();
			} else if (tag == 3) {
				mPullDownView.notifyDidRefresh();
			}
		}

		public void callback(HttpResult result) {

			System.out.println("带收货列表---" + result);
			if (null == result) {
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				notifyFailure();
			} else {
				// handleFailResult returning true means the result was already reported as an
				// error, so parsing is skipped.
				if (handleFailResult(result)) {
					notifyFailure();
					return;
				}
				Response<WaitReceipt> response = HandlerHttpResult
						.handlerWaitReceipt(result);// 解析返回的json
				// Result 0 means no records: on page 0 the empty-state layout replaces the list;
				// on a later page only the footer is stopped and the toast shows once.
				if (response.getResult() == 0) {// 无记录
					// 如果结果为无记录且是第一页
					if (pages == 0) {
						lin_mynewsnor.setVisibility(View.VISIBLE);
						mPullDownView.setVisibility(View.GONE);
					} else {
						// 无更多信息,
						mPullDownView.notifyDidMore();
						// 无数据提示
						if (isfirst) {
							isfirst = false;
							ToastUtil.makeToastInBottom("无更多信息", mActivity);
						}
						
					}
				} else {
					List<WaitReceipt> list = response.getList();// 获取接口返回数据List<WaitReceipt>
					// Initial load: takes the list as msgList and attaches the adapter before
					// notifying it.
					if (tag == 1) {// 首次异步加载
						msgList = list;
						lv_listview.setAdapter(adapter);
						mPullDownView.enableAutoFetchMore(true,1);
						// 如果数据少于20条, 去掉底部
						if (msgList.size() < 20) {
							mPullDownView.mFooterView.setVisibility(View.GONE);
						}
						// 如果数据是没有的
						if (msgList.size() == 0) {
							// With zero rows, the footer is removed and the empty-state layout is
							// shown.
							mPullDownView.removeView(mPullDownView.mFooterView);// 去掉底部加载更多
							lin_mynewsnor.setVisibility(View.VISIBLE);
						}
						
						// 通知适配器更新，注意不是重新设置
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidLoad();// 通知控件首次加载成功,隐藏loading
					} else if (tag == 2) {// 加载更多

						// A non-empty page is appended; an empty one only shows a toast, and both
						// paths stop the footer's loading state.
						if (list.size() != 0) {

							msgList.addAll(list); // 集合追加数据
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidMore();// 通知控件加载成功
						} else {// 无数据提示
							ToastUtil.makeToastInBottom("无更多消息", mActivity);
							mPullDownView.notifyDidMore();// 通知控件加载成功
						}
					} else if (tag == 3) {// 刷新 重新导入数据
						// Refresh replaces msgList and allows the "no more" toast again.
						msgList = list;
						isfirst = true;
						int size = msgList.size();
						// Attaches the adapter when the initial load never did, for example after
						// it failed.
						if (lv_listview.getAdapter() == null) {
							lv_listview.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidRefresh();// 通知控件刷新成功
					}
				}
			}

		}
	}

	/**
	 * Builds each row from msgList and wires its logistics, hide and confirm buttons.
	 */
	class WaitSubmitAdapter extends BaseAdapter {
		private TextView more_tv, tv_title, bt_ckwl;

		LayoutInflater layoutInflater = getLayoutInflater();

		View more;
		private LinearLayout llyt_loading;

		private boolean isTouch;
		private float xDown;
		private float xMove;
		private static final int XSPEED_MIN = 200;
		private static final int XDISTANCE_MIN = 150;
		private VelocityTracker mVelocityTracker;

		public WaitSubmitAdapter() {

		}

		@Override
		public int getCount() {

			// msgList must be assigned before the adapter is attached; callback keeps that order
			// on every path that calls setAdapter.
			return msgList.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			// A new row is inflated on every call and convertView is ignored, so the final views
			// captured by the listeners below always belong to this row.
			final View itemView = inflater.inflate(R.layout.waitreceipt_item_layout, null);



			TextView tv_bonus = (TextView) itemView.findViewById(R.id.tv_bonus);
			final LinearLayout lin_cargono = (LinearLayout) itemView.findViewById(R.id.lin_cargono);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			final TextView tv_logisname = (TextView) itemView.findViewById(R.id.tv_logisname);
			final TextView tv_cargono = (TextView) itemView.findViewById(R.id.tv_cargono);
			bt_ckwl = (TextView) itemView.findViewById(R.id.bt_ckwl);
			TextView tv_sure = (TextView) itemView.findViewById(R.id.tv_sure);
			final LinearLayout ll_wlxinx = (LinearLayout) itemView.findViewById(R.id.ll_wlxinx);
			final LinearLayout ll_twobt = (LinearLayout) itemView.findViewById(R.id.ll_twobt);
			final Button bt_yc = (Button) itemView.findViewById(R.id.bt_yc);
			
			System.out.println("tv_bonus--"+msgList.get(position).getBonus());
			// The bonus is shown with a "￥" prefix.
			tv_bonus.setText("￥"+msgList.get(position).getBonus());
			tv_title.setText(msgList.get(position).getTitle()
					.toString());
			// The position is stored as the view's tag so the click handler can read it back into
			// index.
			bt_ckwl.setTag(position);
			bt_ckwl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					index = (Integer) v.getTag();
					(tv_logisname).setText(String.valueOf(msgList.get(index).getLogisticsName()));
					// The cargo-number line is hidden when the value is null or empty.
					if(msgList.get(index).getCargoNo() != null && !msgList.get(index).getCargoNo().equals("")){
						(tv_cargono).setText(String.valueOf(msgList.get(index).getCargoNo()));	
					}else{
						lin_cargono.setVisibility(View.GONE);
					}
					System.out.println("index------"+String.valueOf(index));
					// Shows the logistics block in place of the two-button bar; bt_yc below swaps
					// them back.
					ll_wlxinx.setVisibility(View.VISIBLE);
					ll_twobt.setVisibility(View.GONE);
					if(position > 0){
					lv_listview.scrollTo(0,itemView.getHeight()/msgList.size()-position);
					}

				}
			});
			bt_yc.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ll_wlxinx.setVisibility(View.GONE);
					ll_twobt.setVisibility(View.VISIBLE);
				}
			});
			
			tv_sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Records a statistics event before moving on to the capture screen.
					StatService.onEvent(WaitReceiptActivity.this, "mySurvey_confCargo",
							"我的调查_我参与的_待收货_确认收货", 1);
					System.out.println("888888888-----------");
					index = (Integer) v.getTag();
					System.out.println("Id----"+msgList.get(position).getId());
					// The survey id and entry id go on mApp for the next screen, looked up by the
					// position this row was built with.
					mApp.orderid = msgList.get(position).getSurveyId();
					mApp.id = msgList.get(position).getId();
					Intent intent  = new Intent(mActivity,CaptureActivity.class);
					startActivity(intent);
				}
			});
			
			return itemView;
		}

	}
	
	
	/**
	 * Root frame of the layout, given the activity as its touch listener in initView.
	 */
	private FrameLayout fra_all;

	/** "我的调查"页面的七个线形布局 */
	private LinearLayout lin_list1, lin_list2, lin_list3, lin_list4, lin_list5,lin_list6,lin_list7;
	
}
