/*
 * Shows a paged list of OverTime records that are fetched with an HTTP GET, with pull-to-refresh
 * and load-more driven by PullDownView. Each TaskListTask builds the request in execute and
 * applies the response in callback. Its tag decides how the response is applied: 1 replaces the
 * list and attaches the adapter, 2 appends a page, and 3 replaces the list after a refresh. The
 * shared pages counter is reset by onRefresh and advanced by onMore, and it is rolled back when a
 * load-more cannot run or returns nothing. A popup menu jumps to sibling task screens and passes
 * backtype on, and the back actions use backtype to choose where to return.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.bravavex.survey.bean.OverTime;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class OverTimeActivity extends BaseActivity implements PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private PullDownView mPullDownView;
	private ListView lv_listview;
	private TextView tv_mNomsg;
	private ImageView iv_image;
	private LinearLayout lin_mynewsnor;
	private FrameLayout fra_all;
	/**
	 * Backing list for the adapter; it stays null until the first successful tag-1 response, and
	 * getCount reads its size directly.
	 */
	private List<OverTime> msgList;
	private WaitSubmitAdapter adapter;
	/**
	 * Taken from the launching intent's "backtype" extra; the value "backtomain" makes back
	 * navigation open SurveyActivity, and the value is forwarded to every screen started from the
	 * popup.
	 */
	private String backtype;
	private LinearLayout lin_list1;
	private LinearLayout lin_list2;
	private LinearLayout lin_list3;
	private LinearLayout lin_list4;
	private LinearLayout lin_list5;
	private LinearLayout lin_list6;
	private LinearLayout lin_list7;
	/**
	 * Zero-based page index sent as "page"; for example, after a first load and two onMore calls
	 * it is 2.
	 */
	private int pages=0;
	/**
	 * Page size sent as "pagesize"; the footer check in callback compares against the literal 20
	 * separately.
	 */
	private int number=20;
	private boolean isShow;
	/**
	 * Keeps the "no more" toast from repeating on later empty load-more responses until a refresh
	 * sets it back to true.
	 */
	private boolean isfirst=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPullDownView=(PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);
		lv_listview = mPullDownView.getListView();
		lv_listview.setDivider(null);//去掉分割线
		lv_listview.setOnItemClickListener(this);
		// The launching intent must carry extras with a "backtype" entry; without extras or that
		// key, this chain throws a NullPointerException.
		backtype=getIntent().getExtras().get("backtype").toString();
		
		if (isNetAvailable()) {
			// The first load uses tag 1 while pages is still 0.
			executeTask(new TaskListTask(1));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!",mActivity);
		}
	}
	
	@Override
	public void failReload() {
		if (isNetAvailable()) {

			executeTask(new TaskListTask(1));

		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		 return R.layout.overtime_layout;
	}
	public void back(View v) {
		// Either branch finishes this screen; only "backtomain" starts SurveyActivity before
		// finishing.
		if(backtype.equals("backtomain")){
			Intent intent=new Intent(mActivity,SurveyActivity.class);
			startActivity(intent);
			finish();
		}else {
			Intent intent=new Intent(mActivity,MyTaskActivity.class);
			finish();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors back(View) for the hardware key, and returning true stops the default back
		// handling from also running.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(backtype.equals("backtomain")){
				Intent intent=new Intent(mActivity,SurveyActivity.class);
				startActivity(intent);
				finish();
			}else {
				Intent intent=new Intent(mActivity,MyTaskActivity.class);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void initView() {
		lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
		iv_image = (ImageView) findViewById(R.id.iv_image);

		tv_mNomsg = (TextView) findViewById(R.id.nomsg_tv);
		
		fra_all=(FrameLayout) findViewById(R.id.fra_all);
		fra_all.setOnTouchListener(this);
		
		
		// The adapter is created here but only attached to the list once data has arrived, because
		// getCount needs msgList to be set.
		adapter = new WaitSubmitAdapter();
		
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_joinsurvey_item,null);
		lin_list1=(LinearLayout)view.findViewById(R.id.lin_list1);
		lin_list2=(LinearLayout)view.findViewById(R.id.lin_list2);
		lin_list3=(LinearLayout)view.findViewById(R.id.lin_list3);
		lin_list4=(LinearLayout)view.findViewById(R.id.lin_list4);
		lin_list5=(LinearLayout)view.findViewById(R.id.lin_list5);
		lin_list6=(LinearLayout)view.findViewById(R.id.lin_list6);
		lin_list7=(LinearLayout)view.findViewById(R.id.lin_list7);
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, false);
		final Button btn = (Button) findViewById(R.id.btn_list);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true); // 设置PopupWindow可获得焦点
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button toggles the popup: a second tap closes it.
				if(pop.isShowing()){
					pop.dismiss();
				}else{
					int[] location=new int[2];
					v.getLocationOnScreen(location);//当前控件在屏幕中的横纵坐标
					// With Gravity.TOP, the popup's x follows the button's screen x and its y is a
					// fixed offset of 110 pixels from the top.
					pop.showAtLocation(v,Gravity.TOP,location[0],110);//为window在屏幕上按按钮的位置和自定义的偏移值设置位置
				}
			}
		});
		
		// Every menu row dismisses the popup, opens its screen with the same backtype, and
		// finishes this activity, so these screens replace one another rather than stack.
		lin_list1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,InvestigationActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,WaitReceiptActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,WaitSubmitActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,AuditActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,RejectActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,MoneyInWalletActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		// This row reopens the same screen, which loads again from page 0.
		lin_list7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent=new Intent(mActivity,OverTimeActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	/**
	 * Each instance sends one request, and its tag is fixed when it is constructed.
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {

		// 1: first load, 2: load more, 3: refresh
		private int tag;

		public TaskListTask(int tag) {
			super();
			this.tag = tag;
		}

		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			// pages is read when execute runs, so the increment made in onMore is already
			// included.
			parames.put("page", pages+"");
			parames.put("pagesize", number+"");
			System.out.println(pages);
			System.out.println(number);
			try {
				// Any exception leaves result null, which callback reports as a failed load.
				result = HttpUtil.getDataByHttpGet(Urls.CHAOSHI,parames, true);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		public void callback(HttpResult obj) {
			System.out.println("超时---"+obj);
			// On a null result during load-more, pages is decremented so the next onMore asks for
			// the same page again, and notifyDidMore ends the footer's loading state.
			if(obj==null){
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				if(tag==2){
					pages--;
					mPullDownView.notifyDidMore();
				}
				return;
			}else if (handleFailResult(obj)) {
				return;
			}
			Response<OverTime> response = HandlerHttpResult.handlerOverTime(obj);
			// A result code of 0 is treated as no data: on page 0 the empty layout replaces the
			// list; on a later page the loading ends and a toast appears only once.
			if (response.getResult() == 0) {
				if(pages==0)
				{
					lin_mynewsnor.setVisibility(View.VISIBLE);
					mPullDownView.setVisibility(View.GONE);
				}
				else
				{
					mPullDownView.notifyDidMore();
					if(isfirst)
					{
						isfirst=false;
						ToastUtil.makeToastInBottom("无更多信息",mActivity);
					}
				}
			} else {
				List<OverTime> list = response.getList();
				if(tag==1){
					msgList=list;
					// The adapter is attached on the first load and on refresh. Load-more
					// extends msgList and then notifies the same adapter.
					lv_listview.setAdapter(adapter);
					mPullDownView.enableAutoFetchMore(true, 1);
					
					// A first page with fewer than 20 items hides the footer; for example, 12
					// items hide it, while 20 items keep it visible for auto-fetch.
					if(msgList.size() <20){
						mPullDownView.mFooterView.setVisibility(View.GONE);
					}
					// An empty first page also removes the footer from PullDownView and shows the
					// empty layout.
					if (msgList.size()== 0) {
						mPullDownView.removeView(mPullDownView.mFooterView);
						lin_mynewsnor.setVisibility(View.VISIBLE);
					}
					
					adapter.notifyDataSetChanged();
					mPullDownView.notifyDidLoad();
				}
				else if(tag==2){
					// An empty page ends load-more with a toast; otherwise the page is appended,
					// for example taking msgList from 20 to 40 items when page 1 returns 20.
					if(list.size()==0)
					{
						ToastUtil.makeToastInBottom("无更多消息",mActivity);
						mPullDownView.notifyDidMore();
					}
					else
					{
						msgList.addAll(list);
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidMore();
					}
					}
				else if(tag==3){
					// A refresh replaces the list with page 0 and sets isfirst again so the "no
					// more" toast can appear once more.
					msgList=list;
					isfirst=true;
					lv_listview.setAdapter(adapter);
					msgList.size();
					adapter.notifyDataSetChanged();
					mPullDownView.notifyDidRefresh();
				}
					
			}
			}
			
		
	}
	            @Override
				public void onRefresh() {
					// pages is reset before the request so the refresh asks for page 0.
					pages = 0;
	                if (isNetAvailable()) {

						executeTask(new TaskListTask(3));
	                } else {
						ToastUtil.makeToastInBottom("网络未连接!", mActivity);
					}
				}
	            @Override
				public void onMore() {
	                // pages is advanced before the request; if the network is down it is rolled
	                // back and the footer's loading state is ended.
	                pages++;
	                if (isNetAvailable()) {

						executeTask(new TaskListTask(2));
	                } else {
						pages--;
						mPullDownView.notifyDidMore();
						ToastUtil.makeToastInBottom("网络未连接!", mActivity);
					}
				}
	/**
	 * Reads the activity's msgList directly, so notifyDataSetChanged must follow any change to
	 * that list.
	 */
	class WaitSubmitAdapter extends BaseAdapter {
		
		
		private static final int XSPEED_MIN = 200;
		private static final int XDISTANCE_MIN = 150;
		
		
		private VelocityTracker mVelocityTracker;
		
		private float xDown;
		private float xMove;
		private boolean isTouch;

		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag, and a reused row gets its holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.universal_item_layout, null);
				holder.iv_orlog=(ImageView)convertView.findViewById(R.id.iv_orlog);	
				
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.lin_iv_icon = (LinearLayout) convertView.findViewById(R.id.lin_iv_icon);
				
				holder.lin_next = (LinearLayout)convertView.findViewById(R.id.lin_next);//item线性布局
				holder.lin_next_icon=(LinearLayout)convertView.findViewById(R.id.lin_next_icon);//箭头图标所在的线性布局
				
				convertView.setTag(holder);
			} else {
				 holder=(ViewHolder) convertView.getTag();  
			}
			// getTitle must not return null here, because toString is called on it.
			holder.tv_title.setText(msgList.get(position).getTitle().toString());
			// An icon value of 1 shows the icon layout instead of the price; any other value shows
			// the bonus with a ￥ prefix, for example "￥5" for a bonus of 5.
			if(msgList.get(position).getIcon()==1)
			{
				holder.lin_iv_icon.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.GONE);
			}
			else
			{
				holder.lin_iv_icon.setVisibility(View.GONE);
				holder.tv_price.setVisibility(View.VISIBLE);
				holder.tv_price.setText("￥"+msgList.get(position).getBonus());
			}
			
			holder.tv_time.setText("超时");
			// The time text and the arrow layout are hidden for every row.
			holder.tv_time.setVisibility(View.GONE);
			holder.tv_time.setTextColor(Color.rgb(149, 149, 149));
			holder.lin_next_icon.setVisibility(View.GONE);
			return convertView;
		}

		class ViewHolder {
			TextView tv_title;
			TextView tv_time;
			TextView tv_price;
			
			LinearLayout lin_iv_icon;
			
			LinearLayout lin_next;
			LinearLayout lin_next_icon;
			ImageView iv_orlog;
			LinearLayout llyt_loading;
			
			View more;
			TextView more_tv;
			
		}
	}
}
