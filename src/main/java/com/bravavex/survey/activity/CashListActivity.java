/*
 * Shows a cash ranking in a list, with four tab buttons that each load one ranking kind through
 * the base activity's executeTask. Tapping a tab logs the click to two analytics services, sets
 * index, highlights that button and starts the matching task, which sends a GET to Urls.CASHLIST
 * with that kind as "type" and a fixed "count" of 20. A task's callback replaces cashslist and
 * installs a new CashAdapter only when the parsed result is 1 and index still names its own tab,
 * so a slow reply for a tab the user has left is dropped. failReload reruns whichever task index
 * selects.
 */
package com.bravavex.survey.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.StatisticsCash;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * 描述：显示现金排行榜
 */
public class CashListActivity extends BaseActivity {
	/** 排行榜类型（1：日，2：周，3：月，4：总） */
	int index;
	EasyTracker easyTracker;
	/**
	 * Rows last loaded for the chosen tab; it stays null until a reply is accepted, and
	 * CashAdapter reads it at draw time rather than keeping a copy.
	 */
	List<StatisticsCash> cashslist;

	ListView lv_cash;
	Button btn_today;
	Button btn_thweek;
	Button btn_thmonth;
	Button btn_top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab buttons are assigned only in initView, so they must already be bound before the
		// background calls below use them.
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		// With no network, index stays at its default of 0, so a later failReload matches no case
		// and starts nothing.
		if (isNetAvailable()) {
			index = 1;
			btn_today.setBackgroundResource(R.drawable.btn_on);
			btn_thweek.setBackgroundResource(R.drawable.btn_off_149);
			btn_thmonth.setBackgroundResource(R.drawable.btn_off_149);
			btn_top.setBackgroundResource(R.drawable.btn_off_149);
			executeTask(new CashListTask1());
		}else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/**
	 * Retries the load for the tab recorded in index, using the same network check and offline
	 * toast as a tab tap.
	 */
	@Override
	public void failReload() {
		if (isNetAvailable()) {
			// Only values 1 to 4 start a task; any other index, such as 0 after an offline start,
			// falls through and does nothing.
			switch (index) {
			case 1:
				executeTask(new CashListTask1());
				break;
			case 2:
				executeTask(new CashListTask2());
				break;
			case 3:
				executeTask(new CashListTask3());
				break;
			case 4:
				executeTask(new CashListTask4());
				break;
			}
		}else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.cashlist;
	}

	@Override
	public void initView() {
		lv_cash = (ListView) findViewById(R.id.lv_cash);
		btn_today = (Button) findViewById(R.id.bt_today);
		btn_thweek = (Button) findViewById(R.id.bt_thweek);
		btn_thmonth = (Button) findViewById(R.id.bt_thmonth);
		btn_top = (Button) findViewById(R.id.bt_top);
		// Tab clicks work only after this binding, since every tab button shares the single
		// listener ocl.
		setOnclickListener();
	}
	
	public void setOnclickListener() {
		btn_today.setOnClickListener(ocl);
		btn_thweek.setOnClickListener(ocl);
		btn_thmonth.setOnClickListener(ocl);
		btn_top.setOnClickListener(ocl);
	}

	/**
	 * One listener for all four tabs, told apart by view id; each branch repeats the same steps
	 * with its own event names, index value and task class.
	 */
	View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_today:
				// The click is counted with StatService and EasyTracker before the network check,
				// so a tap made while offline is still logged.
				StatService.onEvent(CashListActivity.this, "award_rank_tody", "奖励_奖金_排行榜_今天", 1);
				easyTracker.send(MapBuilder.createEvent(
						"奖励_奖金_排行榜_今天", // Event category (required)
						"按钮点击", // Event action (required)
						"奖励_奖金_排行榜_今天", // Event label
						null) // Event value
						.build());
				// index is set before the task starts because the callback compares it with its
				// own tab; tapping "today" and then "week" leaves index at 2, and a late day reply
				// is ignored.
				if(isNetAvailable()){
					index = 1;
					btn_today.setBackgroundResource(R.drawable.btn_on);
					btn_thweek.setBackgroundResource(R.drawable.btn_off_149);
					btn_thmonth.setBackgroundResource(R.drawable.btn_off_149);
					btn_top.setBackgroundResource(R.drawable.btn_off_149);
					executeTask(new CashListTask1());
				}else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			case R.id.bt_thweek:
				StatService.onEvent(CashListActivity.this, "award_rank_week", "奖励_奖金_排行榜_本周", 1);
				easyTracker.send(MapBuilder.createEvent(
						"奖励_奖金_排行榜_本周", // Event category (required)
						"按钮点击", // Event action (required)
						"奖励_奖金_排行榜_本周", // Event label
						null) // Event value
						.build());
				if(isNetAvailable()){
					index = 2;
					btn_today.setBackgroundResource(R.drawable.btn_off_149);
					btn_thweek.setBackgroundResource(R.drawable.btn_on);
					btn_thmonth.setBackgroundResource(R.drawable.btn_off_149);
					btn_top.setBackgroundResource(R.drawable.btn_off_149);
					executeTask(new CashListTask2());
				}else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			case R.id.bt_thmonth:
				StatService.onEvent(CashListActivity.this, "award_rank_month", "奖励_奖金_排行榜_本月", 1);
				easyTracker.send(MapBuilder.createEvent(
						"奖励_奖金_排行榜_本月", // Event category (required)
						"按钮点击", // Event action (required)
						"奖励_奖金_排行榜_本月", // Event label
						null) // Event value
						.build());
				if(isNetAvailable()){
					index = 3;
					btn_today.setBackgroundResource(R.drawable.btn_off_149);
					btn_thweek.setBackgroundResource(R.drawable.btn_off_149);
					btn_thmonth.setBackgroundResource(R.drawable.btn_on);
					btn_top.setBackgroundResource(R.drawable.btn_off_149);
					executeTask(new CashListTask3());
				}else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			case R.id.bt_top:
				StatService.onEvent(CashListActivity.this, "award_rank_all", "奖励_奖金_排行榜_总排行", 1);
				easyTracker.send(MapBuilder.createEvent(
						"奖励_奖金_排行榜_总排行", // Event category (required)
						"按钮点击", // Event action (required)
						"奖励_奖金_排行榜_总排行", // Event label
						null) // Event value
						.build());
				if(isNetAvailable()){
					index = 4;
					btn_today.setBackgroundResource(R.drawable.btn_off_149);
					btn_thweek.setBackgroundResource(R.drawable.btn_off_149);
					btn_thmonth.setBackgroundResource(R.drawable.btn_off_149);
					btn_top.setBackgroundResource(R.drawable.btn_on);
					executeTask(new CashListTask4());
				}else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			}
		}
	};

	public void back(View v) {
		finish();
	}
	
    @Override  
    public void onResume() {  
    	super.onResume();  
        cashlistact.onResume(this);
    }  

    @Override  
    public void onPause() {  
    	super.onPause();  
    	cashlistact.onPause(this);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	googleupdate("奖励_奖金_排行榜界面");
    }
    
	/**
	 * Gives one row per entry of cashslist, with its rank, nickname and amount, on a background
	 * that alternates from row to row.
	 */
	class CashAdapter extends BaseAdapter {
		class ViewHolder {
			TextView tv_num;
			TextView tv_nickname;
			TextView tv_cash;
			LinearLayout ll;
		}

		@Override
		public int getCount() {
			return cashslist.size();
		}

		@Override
		public Object getItem(int position) {
			return cashslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position itself, which getView turns into the rank shown.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row already holds its ViewHolder in its tag, so the views are looked up
			// only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.cashlist_item, null);
				holder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.tv_nickname = (TextView) convertView
						.findViewById(R.id.tv_nickname);
				holder.tv_cash = (TextView) convertView
						.findViewById(R.id.tv_cash);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Even positions get bg_w and odd positions get bg_g; both are set each time because a
			// recycled row may still show the other background.
			if (position % 2 == 0) {
				holder.ll.setBackgroundResource(R.drawable.bg_w);
			} else if (position % 2 != 0) {
				holder.ll.setBackgroundResource(R.drawable.bg_g);
			}

			// getItemIdAtPosition returns getItemId here, which is the position, so position 0
			// shows "1." and position 19 shows "20.".
			holder.tv_num.setText((lv_cash.getItemIdAtPosition(position) + 1)
					+ ".");
			holder.tv_nickname.setText(cashslist.get(position).getNickName());
			// The amount is followed by the yuan sign.
			holder.tv_cash.setText(cashslist.get(position).getAmount() + "元");
			return convertView;
		}
	}

	/** 日排行榜 */
	private class CashListTask1 extends AsyncWorker<HttpResult> {
		/**
		 * Runs off the UI thread and builds the request with type "1" and at most 20 entries.
		 */
		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("type", "1");
			parames.put("count", "20");
			// Any exception from the request is printed and swallowed, so the callback gets null
			// and shows the load-failed toast.
			HttpResult dataByHttpGet = null;
			try {
				dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.CASHLIST,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataByHttpGet;
		}

		@Override
		public void callback(HttpResult httpResult) {
			System.out.println("日排行====" + httpResult);
			// A null result means the request threw; the progress view is turned off here as well
			// as the failure toast being shown.
			if (httpResult == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else if (!handleFailResult(httpResult)) {
				Response<StatisticsCash> response = HandlerHttpResult
						.handlerCash(httpResult);
				// Only a result of 1 for the tab still chosen replaces the list; any other value,
				// or a late reply for another tab, leaves the ranking on screen.
				if (response.getResult() == 1 && index == 1) {
					// The list is swapped first and a new adapter set afterwards, so getCount and
					// getView read the new rows.
					cashslist = response.getList();
					lv_cash.setAdapter(new CashAdapter());
				}
			}
		}

		/**
		 * Paired with showAsyncHandler, this brackets the request so the progress view is shown
		 * while it runs and hidden afterwards.
		 */
		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}
	}

	/** 周排行榜 */
	private class CashListTask2 extends AsyncWorker<HttpResult> {
		/**
		 * Same request as the day task, but with type "2".
		 */
		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("type", "2");
			parames.put("count", "20");
			HttpResult dataByHttpGet = null;
			try {
				dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.CASHLIST,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataByHttpGet;
		}

		@Override
		public void callback(HttpResult httpResult) {
			System.out.println("周排行====" + httpResult);
			if (httpResult == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else if (!handleFailResult(httpResult)) {
				Response<StatisticsCash> response = HandlerHttpResult
						.handlerCash(httpResult);
				// Here index must still be 2, so a week reply that comes back after another tab
				// was picked is ignored.
				if (response.getResult() == 1 && index == 2) {
					cashslist = response.getList();
					lv_cash.setAdapter(new CashAdapter());
				}
			}
		}

		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}
	}

	/** 月排行榜 */
	private class CashListTask3 extends AsyncWorker<HttpResult> {
		/**
		 * Same request as the day task, but with type "3".
		 */
		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("type", "3");
			parames.put("count", "20");
			HttpResult dataByHttpGet = null;
			try {
				dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.CASHLIST,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataByHttpGet;
		}

		@Override
		public void callback(HttpResult httpResult) {
			System.out.println("月排行====" + httpResult);
			if (httpResult == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else if (!handleFailResult(httpResult)) {
				Response<StatisticsCash> response = HandlerHttpResult
						.handlerCash(httpResult);
				// Here index must still be 3 before the month rows replace the list.
				if (response.getResult() == 1 && index == 3) {
					cashslist = response.getList();
					lv_cash.setAdapter(new CashAdapter());
				}
			}
		}

		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}
	}

	/** 总排行榜 */
	private class CashListTask4 extends AsyncWorker<HttpResult> {
		/**
		 * Same request as the day task, but with type "4".
		 */
		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("type", "4");
			parames.put("count", "20");
			HttpResult dataByHttpGet = null;
			try {
				dataByHttpGet = HttpUtil.getDataByHttpGet(Urls.CASHLIST,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return dataByHttpGet;
		}

		@Override
		public void callback(HttpResult httpResult) {
			System.out.println("总排行====" + httpResult);
			if (httpResult == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else if (!handleFailResult(httpResult)) {
				Response<StatisticsCash> response = HandlerHttpResult
						.handlerCash(httpResult);
				// Here index must still be 4 before the total ranking replaces the list.
				if (response.getResult() == 1 && index == 4) {
					cashslist = response.getList();
					lv_cash.setAdapter(new CashAdapter());
				}
			}
		}

		@Override
		public void closeAsyncHandler() {
			hideProgress();
		}

		@Override
		public void showAsyncHandler() {
			showProgress(true);
		}
	}
}
