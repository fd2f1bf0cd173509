/*
 * Shows the user's awards in a pull-down list, fetching pages of 20 from the award endpoint. Each
 * fetch runs a TaskListTask whose tag decides how its callback uses the rows: 1 replaces the list
 * and attaches the adapter, 2 appends the next page, 3 replaces the list after a pull-to-refresh.
 * The tasks, the pull listeners and the adapter share pages, msgList and isfirst. onMore advances
 * pages before requesting, and the failure paths move it back so the same page is asked for again.
 * The adapter draws each award and greys out rows whose award has not shipped.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solo.pulldown.PullDownView;
import com.solo.pulldown.PullDownView.OnPullDownListener;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.Award;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.manager.PromptManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.MyDateFormatter;
import com.bravavex.survey.util.NetWorkUtils;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**我的奖励*/
public class MyAwardActivity extends BaseActivity implements OnItemClickListener, OnPullDownListener {

	private PullDownView mPullDownView ;
	private ListView lv_myAwards;
	private LinearLayout lin_mynewsnor,lin_whitepage_goon;
	private TextView tv_whitepage_next;
	private MyAwardAdapter adapter;
	/**
	 * Rows read by the adapter; null until a load succeeds, which getCount treats as zero rows.
	 */
	private List<Award> msgList;
	/**
	 * Zero-based page index sent as the "page" parameter; onRefresh resets it to 0.
	 */
	private int pages = 0;
	/**
	 * Sent as "pagesize"; the first-load callback checks row counts against a literal 20, not this
	 * field.
	 */
	private int number = 20;
	/**
	 * Lets the "无更多信息" toast show only once until a refresh sets it back to true.
	 */
	private boolean isfirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPullDownView = (PullDownView) findViewById(R.id.pullDown_awards);
		mPullDownView.setOnPullDownListener(this);
		lv_myAwards = mPullDownView.getListView();
		lv_myAwards.setDivider(null);
		lv_myAwards.setOnItemClickListener(this);
		lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
		lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
		tv_whitepage_next = (TextView) findViewById(R.id.tv_whitepage_next);
		// Underlines the link-like prompt text by replacing the paint flags.
		tv_whitepage_next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		lin_whitepage_goon.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent it = new Intent(mActivity,SurveyActivity.class);
				// Sets the shared app field before launching the survey screen, then finishes this
				// one so Back does not return here.
				mApp.survey_joinsurvey="2";
				it.putExtra("type", "getCanAnserQuestions");
				startActivity(it);
				MyAwardActivity.this.finish();
				
			}
		});
		adapter = new MyAwardAdapter();
		// Requests the first page only when the network is up; otherwise shows the no-network
		// prompt.
		if(NetWorkUtils.isNetworkAvailable(this)){
			executeTask(new TaskListTask(1));
		}else {
			PromptManager.showNoNetWork(this);
		}
	}
	

	@Override
	public int getLayoutId() {
		return R.layout.myaward;
	}
	/**
	 * Opens the wallet screen and closes this one.
	 */
	public void towallet(View v){
		Intent it = new Intent(mActivity,WalletActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	public void initView() {
		findView(R.id.ib_myaward_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			}
		});
		findView(R.id.ll_myAward).setOnTouchListener(this);
		// Also starts a tag-1 load when online; when offline it shows only a bottom toast.
		if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!",mActivity);
		}
	}

	public void back(View v) {// 返回
		finish();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResume() {
		super.onResume();
		myawardact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		myawardact.onPause(this);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		googleupdate("奖励_奖品");
	}
	


	private class TaskListTask extends AsyncWorker<HttpResult> {
		/**
		 * 1 = first load, 2 = load more, 3 = refresh; chosen by the caller and read in callback.
		 */
		private int tag;
		
		public TaskListTask(int tag) {
			this.tag = tag;
		}

		@Override
		public HttpResult execute() {
			Map<String, String> parames = new HashMap<String, String>();
			// Reads the shared pages value when the task executes, so onMore's increment is
			// already applied.
			parames.put("page", pages+"");
			parames.put("pagesize", number+"");
			System.out.println(pages);
			System.out.println(number);
			HttpResult result = null;
			// Any exception leaves result null, which the callback reports as "加载失败".
			try {
				result = HttpUtil.getDataByHttpGet(Urls.AWARD, parames,true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("wrong is here"+e);
				System.out.println("wrong is here"+e);
				System.out.println("wrong is here"+e);
				System.out.println("wrong is here"+e);
				System.out.println("wrong is here"+e);
				
			}
			return result;
		}

		/**
		 * For load-more it undoes onMore's increment, so the next attempt asks for the same page.
		 * For load-more and refresh it also releases the pull view's loading state; a first load
		 * needs neither step.
		 */
		private void endLoading() {
			if (tag == 2) {
				pages--;
				mPullDownView.notifyDidMore();
			} else if (tag == 3) {
				mPullDownView.notifyDidRefresh();
			}
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("奖品列表---"+result);
			if(result == null){
				ToastUtil.makeToastInBottom("加载失败",mActivity);
				endLoading();
			}else if(handleFailResult(result)){
				endLoading();
				return;
			}else{
				Response<Award> response = HandlerHttpResult.handlerMyAward(result);
				List<Award> list = response.getList();
				
				System.out.println(list.size()+"here is the size you understand");
				int resultint=response.getResult();
				// A result code of 0 is treated as "no data". On page 0 the list is hidden and the
				// empty layout shown. On later pages only the footer is released and the toast
				// shown once.
				if(resultint == 0){
					if(pages == 0){
						lin_mynewsnor.setVisibility(View.VISIBLE);
						mPullDownView.setVisibility(View.GONE);
					}else {
						mPullDownView.notifyDidMore();
						if (isfirst) {
							isfirst = false;
							ToastUtil.makeToastInBottom("无更多信息", mActivity);
						}
					}
					
					return;
				}
				if (tag == 1) {
					msgList = list;
					lv_myAwards.setAdapter(adapter);
					// Turns on automatic load-more, which from then on calls onMore.
					mPullDownView.enableAutoFetchMore(true, 1);
					// Fewer than 20 rows means there is no further page, so the footer is hidden;
					// e.g. 12 rows hides it, while exactly 20 keeps it.
					if(msgList.size() < 20){
						mPullDownView.mFooterView.setVisibility(View.GONE);
					}
					// With no rows at all the footer is removed from the view and the empty layout
					// shown.
					if (msgList.size() == 0) {
						mPullDownView.removeView(mPullDownView.mFooterView);
						lin_mynewsnor.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
					mPullDownView.notifyDidLoad();
				}else if (tag == 2) {
					// An empty page ends loading without touching msgList.
					if(list.size() == 0){
						ToastUtil.makeToastInBottom("无更多消息", mActivity);
						mPullDownView.notifyDidMore();
						return;
					}
					msgList.addAll(list);
					adapter.notifyDataSetChanged();
					mPullDownView.notifyDidMore();
				}else if(tag == 3){
					// Refresh replaces the rows instead of appending, and re-arms the once-only
					// "no more" toast.
					msgList = list;
					isfirst=true;
					msgList.size();
					// Attaches the adapter if no first load has done so yet.
					if (lv_myAwards.getAdapter() == null) {
						lv_myAwards.setAdapter(adapter);
					}
					adapter.notifyDataSetChanged();
					mPullDownView.notifyDidRefresh();
				}
			}
		}

	}

	private class MyAwardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return msgList!=null?msgList.size():0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the Award; callers must read msgList to get the
			// row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when none is recycled and caches its views in the tag, so later
			// calls skip the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MyAwardActivity.this)
						.inflate(R.layout.item_myaward, null);
				holder.tv_surveyTitle = (TextView) convertView
						.findViewById(R.id.tv_surveyTitle);
				holder.tv_awardName = (TextView) convertView
						.findViewById(R.id.tv_awardName);
				holder.ll_main = (LinearLayout) convertView
						.findViewById(R.id.lin_main);
				holder.tv_textDeliveryNumber = (TextView) convertView
						.findViewById(R.id.tv_textDeliveryNumber);
				holder.ll_surveryTitle = (LinearLayout) convertView
						.findViewById(R.id.ll_surveryTitle);
				holder.ll_deliveryInfo = (LinearLayout) convertView
						.findViewById(R.id.ll_deliveryInfo);
				holder.tv_awardPrice = (TextView) convertView
						.findViewById(R.id.tv_awardPrice);
				holder.tv_awardMount = (TextView) convertView
						.findViewById(R.id.tv_awardMount);
				holder.tv_surveyTime = (TextView) convertView
						.findViewById(R.id.tv_surveyTime);
				holder.tv_deliveryCompany = (TextView) convertView
						.findViewById(R.id.tv_deliveryCompany);
				holder.tv_deliveryNumber = (TextView) convertView
						.findViewById(R.id.tv_deliveryNumber);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Title wrapped in 【】, price prefixed with ¥, quantity suffixed with 个.
			holder.tv_surveyTitle.setText("【"+msgList.get(position).getStrSurveryTitle()+"】");
			holder.tv_awardName.setText(msgList.get(position).getAwardName());
			holder.tv_awardPrice.setText("¥"+msgList.get(position).getPrice());
			holder.tv_awardMount.setText(msgList.get(position).getMount()+"个");
			holder.tv_deliveryCompany.setText(msgList.get(position).getDeliveryCompany());
			holder.tv_deliveryNumber.setText(msgList.get(position).getDeliveryNumber());
			holder.tv_surveyTime.setText(MyDateFormatter.getStrDateFromStrMinlin(msgList.get(position).getStrTime()));
			
			// Both branches set every property that varies, because recycled rows keep their old
			// state. Without the else, a shipped row reusing an unshipped row's view would stay
			// grey and keep its number label hidden. Unshipped rows also show "尚未发货" in place of
			// the company text set above.
			if(!msgList.get(position).isDeliveryEd()){
				holder.tv_textDeliveryNumber.setVisibility(View.GONE);
				holder.tv_deliveryCompany.setText("尚未发货");
				holder.ll_main.setBackgroundColor(0xffcbcbcb);
				holder.ll_deliveryInfo.setBackgroundColor(0xffcbcbcb);
				holder.ll_surveryTitle.setBackgroundColor(0xffc5c5c5);
			}else{
				holder.tv_textDeliveryNumber.setVisibility(View.VISIBLE);
				holder.ll_surveryTitle.setBackgroundColor(0xfff3f3f3);
				holder.ll_main.setBackgroundColor(0xffffffff);
				holder.ll_deliveryInfo.setBackgroundColor(0xffffffff);
			}
			
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout ll_main;
			TextView tv_deliveryNumber;
			TextView tv_textDeliveryNumber;
			LinearLayout ll_surveryTitle;
			TextView tv_awardName;
			TextView tv_surveyTitle;
			LinearLayout ll_deliveryInfo;
			TextView tv_awardMount;
			TextView tv_awardPrice;
			TextView tv_surveyTime;
			TextView tv_deliveryCompany;
		}
	}


	@Override
	public void failReload() {
		// Reloads with tag 1 but keeps whatever pages currently holds.
		if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!",mActivity);
		}
	}


	@Override
	public void onRefresh() {
		pages = 0;
		// Tag 3 requests page 0, since pages was just reset.
		if (isNetAvailable()) {
			executeTask(new TaskListTask(3));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!",mActivity);
		}
	}


	@Override
	public void onMore() {
		// E.g. pages 2 becomes 3 and page 3 is requested. When offline it drops back to 2, and
		// notifyDidMore releases the footer so load-more can fire again.
		pages++;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(2));
		} else {
			pages--;
			mPullDownView.notifyDidMore();
			ToastUtil.makeToastInBottom("网络未连接!",mActivity);
		}
	}

}
