/*
 * Lists rejected survey submissions page by page from the server, inside a pull-down list that
 * supports refresh and load-more. onCreate, failReload, onRefresh and onMore each start a
 * TaskListTask whose tag (1 initial load, 2 more, 3 refresh) tells its callback how to merge the
 * returned rows into msgList, which the inner adapter renders. The shared pages counter is the
 * page number sent with each request and is rolled back when a load-more cannot run or returns
 * nothing. A popup menu jumps to the sibling task-status screens, and each of those jumps passes
 * on the backtype extra that decides where back leads.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solo.pulldown.PullDownView;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Reject;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @Description  已驳回-页面
 */
public class RejectActivity extends BaseActivity implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener{
	
	private ListView lv_listview;
	private LinearLayout lin_mynewsnor;
	private ImageView iv_image;
	/**
	 * Created in initView but attached to the list only after the first successful response,
	 * because getCount reads msgList, which is null until then.
	 */
	private WaitSubmitAdapter adapter;
	private TextView tv_mNomsg;
	private LinearLayout lin_list1;
	private LinearLayout lin_list2;
	private LinearLayout lin_list3;
	private LinearLayout lin_list4;
	private LinearLayout lin_list5;
	private LinearLayout lin_list6;
	private LinearLayout lin_list7;
	private FrameLayout fra_all;
	private boolean isShow;
	/**
	 * Taken from the intent; "backtomain" makes back open SurveyActivity, and the value is
	 * forwarded to every screen opened from the popup so they can return the same way.
	 */
	private String backtype;
	
	private PullDownView mPullDownView;
	/**
	 * Page index sent as "page"; 0 is the first page, onRefresh resets it and onMore advances it
	 * before the request reads it.
	 */
	private int pages = 0;
	/**
	 * Page size sent as "pagesize"; the value 20 is also written directly into the footer check of
	 * the initial load.
	 */
	private int number = 20;
	private List<Reject> msgList;
	/**
	 * Limits the "no more information" toast to once per run of load-more attempts; a refresh sets
	 * it back to true.
	 */
	private boolean isfirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
	    mPullDownView.setOnPullDownListener(this);
	    lv_listview = mPullDownView.getListView();
	    lv_listview.setDivider(null);
	    lv_listview.setOnItemClickListener(this);
	    // The caller must supply a backtype extra; its string form is kept for navigation.
	    backtype = getIntent().getExtras().get("backtype").toString();
	    if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		}else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	
	@Override
	public void failReload() {
		if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		}else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	
	
	@Override
	public int getLayoutId() {
		return R.layout.reject;
	}
	
	/**
	 * @Description  返回-首页
	 */
	public void back(View v) {
		// Only "backtomain" opens SurveyActivity; any other value just finishes this screen,
		// returning to whatever lies below it in the back stack.
		if (backtype.equals("backtomain")) {
			Intent intent = new Intent(mActivity, SurveyActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			new Intent(mActivity, MyTaskActivity.class);
			this.finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bo = true;
		
		// The back key is handled like the back button and returns true so default handling does
		// not run; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backtype.equals("backtomain")) {
				Intent intent = new Intent(mActivity, SurveyActivity.class);
				startActivity(intent);
				this.finish();
			} else {
				new Intent(mActivity, MyTaskActivity.class);
				this.finish();
			}
		} else {
			bo = super.onKeyDown(keyCode, event);
		}
		return bo;
	}

	@Override
	public void initView() {
		
		lin_mynewsnor = (LinearLayout)findViewById(R.id.ll_mynewsnor);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_mNomsg = (TextView) findViewById(R.id.nomsg_tv);
		fra_all = (FrameLayout) findViewById(R.id.fra_all);
		// Passing this as a touch listener requires the activity, through BaseActivity, to
		// implement View.OnTouchListener.
		fra_all.setOnTouchListener(this);
		adapter = new WaitSubmitAdapter();
		
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_joinsurvey_item, null);
		lin_list1 = (LinearLayout)view.findViewById(R.id.lin_list1);//调查中
		lin_list2 = (LinearLayout)view.findViewById(R.id.lin_list2);//待收货
		lin_list3 = (LinearLayout)view.findViewById(R.id.lin_list3);//待提交
		lin_list4 = (LinearLayout)view.findViewById(R.id.lin_list4);//审核中
		lin_list5 = (LinearLayout)view.findViewById(R.id.lin_list5);//已驳回
		lin_list6 = (LinearLayout)view.findViewById(R.id.lin_list6);//现金钱包
		lin_list7 = (LinearLayout)view.findViewById(R.id.lin_list7);//已过期
		// Built once and captured by the menu listeners below, each of which dismisses it before
		// navigating.
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
		Button btn = (Button)findViewById(R.id.btn_list);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);//设置点击建之外消失
		pop.setFocusable(true);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button toggles the popup: a tap while it shows closes it, otherwise it opens
				// at the button's screen x with a fixed y offset of 110 under Gravity.TOP.
				if (pop.isShowing()) {
					pop.dismiss();
				}else {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					pop.showAtLocation(v, Gravity.TOP, location[0], 110);
				}
			}
		});
		// Each menu entry dismisses the popup, opens its status screen with the same backtype,
		// then finishes this screen so the status screens replace one another instead of stacking
		// up.
		lin_list1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, InvestigationActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, WaitSubmitActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, AuditActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, RejectActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, MoneyInWalletActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity, OverTimeActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	
	@Override
	public void onRefresh() {
		// A refresh always fetches the first page again; tag 3 replaces msgList instead of
		// appending.
		pages = 0;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(3));
		}else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public void onMore() {
		// Advance first so the request asks for the next page, e.g. pages 0 becomes 1; without
		// network the increment is undone and the footer is told loading ended, leaving pages at
		// 0.
		pages++;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(2));
		}else {
			pages--;
			mPullDownView.notifyDidMore();
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	private class TaskListTask extends AsyncWorker<HttpResult> {

		private int tag;
		public TaskListTask(int tag) {
			this.tag = tag;
		}

		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String,String>();
			parames.put("page", pages+"");
			parames.put("pagesize", number+"");
			System.out.println(pages);
			System.out.println(number);
			try {
				result = HttpUtil.getDataByHttpGet(Urls.GETREJECT, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("驳回列表---"+result);
			if (result == null) {
				// Only a load-more advanced pages, so only tag 2 rolls it back and ends the
				// footer's loading state.
				if (tag==2) {
					pages--;
					mPullDownView.notifyDidMore();
				}
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else if(handleFailResult(result)){
				return;
			} else {
				Response<Reject> r = HandlerHttpResult.handlerReject(result);
				// A result code of 0 is treated as no data: on page 0 the empty view replaces the
				// list, on later pages the footer stops and the toast shows once.
				if (r.getResult() == 0) {
					if (pages==0) {
						lin_mynewsnor.setVisibility(View.VISIBLE);
						mPullDownView.setVisibility(View.GONE);
					}else {
						mPullDownView.notifyDidMore();
						if (isfirst) {
							isfirst = false;
							ToastUtil.makeToastInBottom("无更多信息", mActivity);
						}
					}
				}else {
					List<Reject> list = r.getList();
					// An initial load replaces the list and attaches the adapter; a refresh attaches
					// it when the first load failed. getCount relies on msgList being set.
					if (tag==1) {
						msgList = list;
						lv_listview.setAdapter(adapter);
						mPullDownView.enableAutoFetchMore(true, 1);
						// Fewer than 20 rows means there is no next page, so the footer is hidden;
						// with 0 rows it is removed entirely and the empty view is shown.
						if (msgList.size()<20) {
							mPullDownView.mFooterView.setVisibility(View.GONE);
						}
						if (msgList.size()==0) {
							mPullDownView.removeView(mPullDownView.mFooterView);
							lin_mynewsnor.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidLoad();
					}else if(tag==2){
						// An empty further page only shows a toast and stops the footer; msgList
						// is left unchanged.
						if (list.size()!=0) {
							msgList.addAll(list);
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidMore();
						}else {
							ToastUtil.makeToastInBottom("无更多消息", mActivity);
							mPullDownView.notifyDidMore();
						}
					}else if(tag==3) {
						msgList = list;
						// Refresh re-enables the one-time toast and attaches the adapter if the
						// initial load never succeeded.
						isfirst = true;
						if (lv_listview.getAdapter() == null) {
							lv_listview.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidRefresh();
					}
				}
			}
		}
	}

	
	/**
	 * Renders msgList rows with the reject_layout row view; getItem and getItemId return
	 * placeholders, so nothing can look rows up through them.
	 */
	class WaitSubmitAdapter extends BaseAdapter {
		
		private static final int XDISTANCE_MIN = 150;
		private static final int XSPEED_MIN = 200;
		private VelocityTracker mVelocityTracker;
		private float xDown,xMove;
		private boolean isTouch;
		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Row views are inflated once and their child views cached in a ViewHolder tag, then
			// reused as the list scrolls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.reject_layout, null);
				
				
				holder.iv_orlog = (ImageView) convertView.findViewById(R.id.iv_orlog);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.lin_iv_icon = (LinearLayout) convertView.findViewById(R.id.lin_iv_icon);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Each visibility below is set on both branches because a recycled row keeps the state
			// of the item it last showed.
			holder.tv_time.setVisibility(View.GONE);
			// An icon value of 1 shows the icon layout in place of the price; otherwise the bonus
			// is appended as text after a yuan sign.
			if (msgList.get(position).getIcon()==1) {
				holder.lin_iv_icon.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.GONE);
			} else {
				holder.lin_iv_icon.setVisibility(View.GONE);
				holder.tv_price.setVisibility(View.VISIBLE);
				holder.tv_price.setText("￥"+msgList.get(position).getBonus());
			}
			holder.tv_reason.setText(msgList.get(position).getReason().toString());
			holder.tv_title.setText(msgList.get(position).getTitle().toString());
			return convertView;
		}

		class ViewHolder {
			View more;
			LinearLayout llyt_loading;
			ImageView iv_orlog;
			TextView tv_price,tv_title,tv_reason,tv_time,more_tv;
			LinearLayout lin_iv_icon;
		}

	}

}
