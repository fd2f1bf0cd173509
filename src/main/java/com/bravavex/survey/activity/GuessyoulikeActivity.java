/*
 * Shows a paged, pull-to-refresh list of recommended surveys fetched from the server in one of two
 * orders: the default order ("sort" set to "false", paged by pages) or by money ("sort" set to
 * "true", paged by page). Each request is a GuessyoulikeTask whose type decides how the response
 * is merged: 1 replaces the list and attaches the adapter, 2 appends a further page, and 3
 * replaces the list after a pull refresh. The guess flag records which order was last requested,
 * so onRefresh and onMore keep asking for that same order. The adapter reads guessylikeslist
 * directly, and tapping a row opens the survey detail screen for that survey's id.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solo.pulldown.PullDownView;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.Guessylike;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 猜你喜欢
 */
public class GuessyoulikeActivity extends BaseActivity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener{
	
	boolean isLoadMore = false;
	
	View progress;

	private PullDownView mPullDownView;

	
	private LinearLayout lin_whitepage_goon;
	private LinearLayout lin_notaskr;
	private LinearLayout lin_all;
	 
	
	private TextView tv_whitepage_next;

	
	private ListView lv_ylikelist;

	
	/**
	 * Rows the adapter shows: replaced by type 1 and type 3 responses and extended by type 2. It
	 * stays null until a response with result 1 arrives, and the adapter is only attached after
	 * that.
	 */
	private List<Guessylike> guessylikeslist;

	private YlikeAdapter adapter;
	
	EasyTracker easyTracker;
	
	/**请求页码---默认按推荐指数*/
	private int pages = 0;
	/**请求页码--- 按金额 */
	private int page = 0;
	/**请求条数*/
	private int number = 20;
	
	/**
	 * Position of the last tapped row, read from the tag that getView puts on the row's lin_main.
	 */
	private Integer index;
	/**
	 * True once the money order was requested and false for the default order; onRefresh and
	 * onMore read it to pick both the sort value and the page counter they change.
	 */
	private boolean guess;
	/**
	 * Limits the "no more surveys" toast to one per loaded list; it is set back to true whenever a
	 * type 1 or type 3 response replaces the list.
	 */
	private boolean isfirst=true;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		easyTracker = EasyTracker.getInstance(this);

		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);

		mPullDownView.setOnPullDownListener(this);
		// The list view belongs to PullDownView; onItemClick does nothing, so row taps are handled
		// by the listener each row gets in getView.
		lv_ylikelist = mPullDownView.getListView();
		lv_ylikelist.setDivider(null);
		lv_ylikelist.setOnItemClickListener(this);

		// Starts the first load (type 1, default order) only when a network is available;
		// otherwise only a toast shows and no adapter is attached.
		if(isNetAvailable()){
			executeTask(new GuessyoulikeTask("false",1));
			guess=false;
		}else{
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.guessyoulike_layout;
	}

	@Override
	public void initView() {
		findView(R.id.ib_guesslike_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
		findView(R.id.tv_guesslike_sort).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				desc(v);
			}
		});
		lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
		lin_notaskr=(LinearLayout) findViewById(R.id.ll_notaskr);
		lin_all=(LinearLayout) findViewById(R.id.lin_all);
		lin_all.setOnTouchListener(this);
		
		tv_whitepage_next = (TextView) findViewById(R.id.tv_whitepage_next);
		// Underlines the link text of the "continue" prompt.
		tv_whitepage_next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		lin_whitepage_goon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens SurveyActivity with mApp.survey_joinsurvey set to "2" and closes this
				// screen.
				Intent it = new Intent(mActivity, SurveyActivity.class);
				mApp.survey_joinsurvey ="2";
				startActivity(it);
				finish();
			}
		});
		// Created here but attached to the list only in the task callback, once guessylikeslist
		// has data.
		adapter = new YlikeAdapter();
	}

	/**
	 *  金额排序
	 * @param v
	 */
	public void desc(View v){
		// Switches to the money order: it logs the event to both analytics services, resets page
		// to 0 and requests type 1, so the list is replaced rather than appended. guess becomes
		// true so later refreshes and load-more requests keep this order.
		StatService.onEvent(this, "mySurvey_sortByMoney", "我的调查_系统推荐_金额排序", 1);
		easyTracker.send(MapBuilder.createEvent("我的调查_系统推荐_金额排序", "按钮点击",
				"我的调查_系统推荐_金额排序", null).build());
		if(isNetAvailable()){
			page = 0;
			executeTask(new GuessyoulikeTask("true",1));
			guess=true;
		}else{
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	
	
	/**
	 *  点击返回
	 * @param v
	 */
	public void back(View v){
		// The on-screen back button finishes with a slide transition; the hardware back key in
		// onKeyDown finishes without it.
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Caches a row's subviews and is stored as the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView amount_tv, title_tv,total_tv,tv_moneyorprise,tv_totalnum,tv_totalname,tv_needtime;

		LinearLayout lin_main;
		Button btn_next;
		ImageView iv_orlog,iv_prize;
	}
	
	

	/**
	 * Adapter over guessylikeslist; getItem returns the position itself, not the survey.
	 */
	class YlikeAdapter extends BaseAdapter {

		private static final int XSPEED_MIN = 200;
		private static final int XDISTANCE_MIN = 150;
		private float xDown;
		private float xMove;
		private boolean isTouch;
		private VelocityTracker mVelocityTracker;

		@Override
		public int getCount() {
			return guessylikeslist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.guesslikeyou_itme_new_layout, null);
				holder.amount_tv = (TextView) convertView.findViewById(R.id.amount_tv);
				holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				holder.iv_orlog = (ImageView) convertView.findViewById(R.id.iv_orlog);
				holder.iv_prize= (ImageView) convertView.findViewById(R.id.iv_prize);
				holder.lin_main= (LinearLayout) convertView.findViewById(R.id.lin_main);
				holder.tv_totalnum= (TextView) convertView.findViewById(R.id.tv_totalnum);
				holder.tv_totalname= (TextView) convertView.findViewById(R.id.tv_totalname);
				holder.tv_moneyorprise=(TextView) convertView.findViewById(R.id.tv_moneyorprise);
				holder.total_tv=(TextView) convertView.findViewById(R.id.total_tv);
				holder.tv_needtime=(TextView) convertView.findViewById(R.id.tv_needtime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The award type picks the row layout: "1" is cash, with amount and total bonus; "2"
			// is a prize, with the prize image, name and price; "3" is a red packet, with the
			// red_bounds icon and total bonus. For any other value, or null, this block sets none
			// of these views.
			if(guessylikeslist.get(position).getAwardType()!=null&&guessylikeslist.get(position).getAwardType().equals("1")){
				holder.iv_prize.setVisibility(View.GONE);
				holder.amount_tv.setText("￥" + guessylikeslist.get(position).getAmount());
				holder.tv_totalname.setText("赏金总计：");
				holder.tv_totalnum.setText("￥"+guessylikeslist.get(position).getTotleBonus());
				holder.tv_moneyorprise.setText("单份价值");
				
				// Clears the icon a type "3" row may have left on a recycled view.
				holder.tv_moneyorprise.setCompoundDrawables(null, null, null, null);
				holder.amount_tv.setText("￥" + guessylikeslist.get(position).getAmount());
			}else if(guessylikeslist.get(position).getAwardType()!=null&&guessylikeslist.get(position).getAwardType().equals("2")){
				holder.iv_prize.setVisibility(View.VISIBLE);
				
				holder.tv_moneyorprise.setText("单份奖品: ");
				holder.tv_moneyorprise.setCompoundDrawables(null, null, null, null);
				holder.tv_totalname.setText("单份价值：");
				holder.tv_totalnum.setText("￥"+guessylikeslist.get(position).getAwardPrice());
				holder.amount_tv.setText(guessylikeslist.get(position).getAwardName());
			}
			else if(guessylikeslist.get(position).getAwardType()!=null&&guessylikeslist.get(position).getAwardType().equals("3")){
				Drawable image = getResources().getDrawable(R.drawable.red_bounds);
				// 一定要加下面这一句，否则上面设置的图片将不会显示
				image.setBounds(0, 0, 32, 32);
				holder.tv_moneyorprise.setCompoundDrawables(image, null, null, null);
				holder.tv_moneyorprise.setText("");
				holder.iv_prize.setVisibility(View.GONE);
				holder.tv_moneyorprise.setText(" ");
				holder.amount_tv.setText("红包抽奖，有机会得大奖");
				holder.tv_totalname.setText("赏金总计：");
				holder.tv_totalnum.setText("￥"+guessylikeslist.get(position).getTotleBonus());
			}
			
			
			// Tags the row with its current position on every bind, so a recycled row reports its
			// new position when tapped.
			holder.lin_main.setTag(position);
			
			// The suggested period is in milliseconds and is shown as whole minutes: 900000 ms
			// gives "15" and 3600000 gives "60".
			String minutes = String.valueOf(guessylikeslist.get(position).getSuggestPeroid() / 60000);
			holder.tv_needtime.setText("调查约需"+minutes+"分钟");
			holder.title_tv.setText(guessylikeslist.get(position).getTitle());
			
			if (guessylikeslist.get(position).isHasCargo()) {
				holder.iv_orlog.setVisibility(View.VISIBLE);
			} else {
				holder.iv_orlog.setVisibility(View.GONE);
			}
			
			holder.total_tv.setText("共"+guessylikeslist.get(position).getQuestionCount()+"题");
			// Opens the detail screen for the tapped row, passing its survey id as a string and
			// hascargo as "true" or "false".
			holder.lin_main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					index = (Integer) v.getTag();
					Intent intent = new Intent(mActivity, TaskListDetailNewActivity.class);
					intent.putExtra("back", "backtoguess");
					intent.putExtra("surveyid",guessylikeslist.get(index).getSurveyId()+ "");
					intent.putExtra("survey", "survey");
					if(guessylikeslist.get(index).isHasCargo()){
						intent.putExtra("hascargo", "true");
					}else{
						intent.putExtra("hascargo", "false");
					}
					startActivity(intent);
				}
			});
			return convertView;
			
		}

		/**
		 * Obtains a tracker on first use and feeds it the event; recycleVelocityTracker releases
		 * it, and the next call here then obtains a new one.
		 */
		private void createVelocityTracker(MotionEvent event) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
		}

		private void recycleVelocityTracker() {
			// Requires a tracker from createVelocityTracker; it is dropped to null after release.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}

		private int getScrollVelocity() {
			// Gives pixels per second; the absolute horizontal speed is returned, so -350 becomes
			// 350.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getXVelocity();
			return Math.abs(velocity);
		}

	}

	
	//我的调查任务列表请求
	private class GuessyoulikeTask extends AsyncWorker<HttpResult> {
		/**
		 * The "sort" value, "true" or "false", which also picks which page counter execute and
		 * endLoading use.
		 */
		private String tag;
		private int type;
		public GuessyoulikeTask(String sort,int types) {
			tag=sort;
			type=types;
		}
		/**
		 * Releases the pull-down state after a failed request. For load-more (type 2) it also
		 * undoes the increment onMore made, so the same page is asked for next time: pages 3 fails
		 * and goes back to 2.
		 */
		private void endLoading() {
			if(type==2){
				if(tag.equals("false")){
					pages--;
				}else{
					page--;
				}
				mPullDownView.notifyDidMore();
			}else if(type==3){
				mPullDownView.notifyDidRefresh();
			}
		}
		@Override
		public HttpResult execute() {
			// Returns null when HttpUtil throws, and callback treats null as a failed load.
			HttpResult hr = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			// The page counter is read when the request is built, so it includes any increment
			// onMore made before starting the task.
			if(tag.equals("false")){
				parames.put("page", pages + "");
			}else{
				parames.put("page", page + "");
			}
			parames.put("pagesize", number + "");
			parames.put("sort", tag + "");
			try {
				hr = HttpUtil.getDataByHttpGet(Urls.GUESSYLIKE, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return hr;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("猜你喜欢列表-99999999--"+result);
			if (null == result) {
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				endLoading();
			} else {
				// When handleFailResult reports true, only the loading state is released and the
				// list is left unchanged.
				if (handleFailResult(result)) {
					endLoading();
					return;
				}
				
				Response<Guessylike> response = HandlerHttpResult.handlerGuesslike(result);
				// Result 0 means no surveys. On the first page the empty-state panel replaces the
				// list; on later pages load-more stops and the toast shows once. The default order
				// hides the whole pull view, while the money order hides only its footer.
				if(response.getResult()==0){
					if(tag.equals("false")){
						if(pages==0){
							lin_notaskr.setVisibility(View.VISIBLE);
							mPullDownView.setVisibility(View.GONE);
							return;
						}else{
							mPullDownView.notifyDidMore();
							if(isfirst){
								isfirst = false;
								ToastUtil.makeToastInBottom("无更多调查",mActivity);
							}
						}
					}else{
						if(page==0){
							lin_notaskr.setVisibility(View.VISIBLE);
							mPullDownView.mFooterView.setVisibility(View.GONE);
							return;
						}else{
							mPullDownView.notifyDidMore();
							if(isfirst){
								isfirst = false;
								ToastUtil.makeToastInBottom("无更多调查",mActivity);
							}
						}
					}
				}
				if(response.getResult()==1){
					lin_notaskr.setVisibility(View.GONE);
					mPullDownView.setVisibility(View.VISIBLE);
					List<Guessylike> list = response.getList();
					// A first load replaces the data, attaches the adapter and turns on automatic
					// load-more.
					if(type==1){
						guessylikeslist = list;
						isfirst = true;
						lv_ylikelist.setAdapter(adapter);
						mPullDownView.enableAutoFetchMore(true, 1);
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidLoad();
					}else if(type==2){
						// An empty page leaves the list as it is and only ends the load-more
						// state.
						if(list.size()!=0){
							guessylikeslist.addAll(list);
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidMore();
						}else {
							ToastUtil.makeToastInBottom("无更多消息", mActivity);
							mPullDownView.notifyDidMore();
						}
					}else if(type==3){
						guessylikeslist=list;
						isfirst = true;
						// The adapter reads the field directly, so a notify is enough once it is
						// attached; it is attached here when the first load never attached it.
						if (lv_ylikelist.getAdapter() == null) {
							lv_ylikelist.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidRefresh();
					}
				}
			}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

	@Override
	public void onRefresh() {
		// Both counters go back to 0 before the current order is reloaded as type 3. For example,
		// after scrolling to page 4 by money, a refresh asks for page 0 by money.
		pages = 0;
		page = 0;
		if(isNetAvailable()){
			if(guess==false){
				executeTask(new GuessyoulikeTask("false",3));
				guess=false;
			}else{
				executeTask(new GuessyoulikeTask("true",3));
				guess = true;
			}
		}else{
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public void onMore() {
		// Advances the counter of the current order and then asks for that page as type 2; pages 0
		// becomes 1 and fetches the second page of 20. When offline, the counter is left alone and
		// only the footer is released.
		if(isNetAvailable()){
			if(guess==false){
				pages++;
				System.out.println("pages----"+pages);
				executeTask(new GuessyoulikeTask("false",2));
				guess=false;
			}else{
				page++;
				System.out.println("page----"+page);
				executeTask(new GuessyoulikeTask("true",2));
				guess = true;
			}
		}else{
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			mPullDownView.notifyDidMore();
		}
	}
	
}
