/*
 * Shows a points leaderboard with four tabs (day, week, month and overall, going by the task
 * comments), each filled from the same endpoint. The four buttons share one click listener. When
 * the network is up, a click stores the tab number in index, highlights that button, clears the
 * other three and starts the matching ScoreListTask. Each task sends a GET to Urls.SCORELIST with
 * type 1–4 and count 20, parses the reply with HandlerHttpResult.handlerScore, and on result 1
 * replaces scorelist and attaches a fresh ScoreAdapter. failReload uses index to rerun the last
 * requested tab.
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

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.StatisticsScore;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 积分排行榜
 *
 */
public class ScoreListActivity extends BaseActivity{

	/**
	 * Leaderboard list; it gets a new ScoreAdapter each time a task succeeds, never an update to
	 * the old one.
	 */
	ListView lv_score;
	Button btn_todaya;
	Button btn_thweeka;
	Button btn_thmontha;
	Button btn_topa;
	/**
	 * One listener for all four tab buttons. It tells them apart by view id, so each button id
	 * must match one of these cases or the click is ignored.
	 */
	View.OnClickListener ocl = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_todaya:
				// Without a network, index and the highlight stay as they were, so failReload
				// later retries the previously selected tab.
				if ((isNetAvailable())) {
					index = 1;
					btn_todaya.setBackgroundResource(R.drawable.bg_classify_p);
					btn_thweeka.setBackgroundDrawable(null);
					btn_thmontha.setBackgroundDrawable(null);
					btn_topa.setBackgroundDrawable(null);
					
					executeTask(new ScoreListTask1());
				} else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			case R.id.bt_thweeka:
				if ((isNetAvailable())) {
					index = 2;
					btn_todaya.setBackgroundDrawable(null);
					btn_thweeka.setBackgroundResource(R.drawable.bg_classify_p);
					btn_thmontha.setBackgroundDrawable(null);
					btn_topa.setBackgroundDrawable(null);
					
					executeTask(new ScoreListTask2());
				} else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			case R.id.bt_thmontha:
				if ((isNetAvailable())) {
					index = 3;
					btn_todaya.setBackgroundDrawable(null);
					btn_thweeka.setBackgroundDrawable(null);
					btn_thmontha.setBackgroundResource(R.drawable.bg_classify_p);
					btn_topa.setBackgroundDrawable(null);
					
					executeTask(new ScoreListTask3());
				} else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;
			case R.id.bt_topa:
				if ((isNetAvailable())) {
					index = 4;
					btn_todaya.setBackgroundDrawable(null);
					btn_thweeka.setBackgroundDrawable(null);
					btn_thmontha.setBackgroundDrawable(null);
					btn_topa.setBackgroundResource(R.drawable.bg_classify_p);
					
					executeTask(new ScoreListTask4());
				} else {
					showProgress(false);
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Rows of the current tab, replaced wholesale by each successful task. It stays null until the
	 * first success, which is safe only because the adapter is created after it is assigned.
	 */
	List<StatisticsScore> scorelist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the daily tab on open. The button fields must already be bound by initView before
		// this point, so this has to come after super.onCreate.
		if ((isNetAvailable())) {
			index = 1;
			btn_todaya.setBackgroundResource(R.drawable.bg_classify_p);
			btn_thweeka.setBackgroundDrawable(null);
			btn_thmontha.setBackgroundDrawable(null);
			btn_topa.setBackgroundDrawable(null);
			
			executeTask(new ScoreListTask1());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	
	/**
	 * Tab number of the last request: 1 day, 2 week, 3 month, 4 overall. It stays 0 if no request
	 * was ever started, and then failReload does nothing.
	 */
	int index;
	@Override
	public void failReload() {
		if (isNetAvailable()) {
			// Each case must pair the same number with the same task as the click listener, or a
			// retry reloads a different tab than the one highlighted.
			switch (index) {
			case 1:
				executeTask(new ScoreListTask1());
				break;
			case 2:
				executeTask(new ScoreListTask2());
				break;
			case 3:
				executeTask(new ScoreListTask3());
				break;
			case 4:
				executeTask(new ScoreListTask4());
				break;

			default:
				break;
			}
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.scorelist;
	}

	@Override
	public void initView() {
		lv_score = (ListView) findViewById(R.id.lv_score);
		btn_todaya = (Button) findViewById(R.id.bt_todaya);
		btn_thweeka = (Button) findViewById(R.id.bt_thweeka);
		btn_thmontha = (Button) findViewById(R.id.bt_thmontha);
		btn_topa = (Button) findViewById(R.id.bt_topa);
		
		setOnclickListener();
	}

	public void setOnclickListener() {
		btn_todaya.setOnClickListener(ocl);
		btn_thweeka.setOnClickListener(ocl);
		btn_thmontha.setOnClickListener(ocl);
		btn_topa.setOnClickListener(ocl);
	}

	public void back(View v) {
		this.finish();
	}

	/**
	 * Reads scorelist directly rather than a copy, so it always shows whatever list the last
	 * successful task stored.
	 */
	class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return scorelist.size();
		}

		@Override
		public Object getItem(int position) {
			return scorelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its cached ViewHolder when one is passed in, so
			// findViewById runs only once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.cashlist_item, null);
				holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
				holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
				holder.tv_score = (TextView) convertView.findViewById(R.id.tv_cash);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Background choice: row 0 gets the top style; the last row gets a bottom style,
			// picked by whether its index is even; the rows between alternate by parity. With 20
			// rows: 0 → one1, 2 → three, 3 → two, 19 → four (odd). With a single row, the position
			// 0 check wins.
			if (position == 0) {
				holder.ll.setBackgroundResource(R.drawable.bg_list_one1);
			} else {
				// The two else-if conditions cover both parities, so each row gets exactly one
				// background.
				if (position == getCount() - 1) {
					if ((getCount() - 1) % 2 == 0) {
						holder.ll.setBackgroundResource(R.drawable.bg_list_four_g);
					} else if ((getCount() - 1) % 2 != 0) {
						holder.ll.setBackgroundResource(R.drawable.bg_list_four);
					}
				} else {
					if (position % 2 == 0) {
						holder.ll.setBackgroundResource(R.drawable.bg_list_three);
					} else if ((position % 2 != 0)) {
						holder.ll.setBackgroundResource(R.drawable.bg_list_two);
					}
				}
			}
			
			// getItemIdAtPosition here returns the position (getItemId returns it unchanged), and
			// the expression is evaluated left to right, so the addition happens before the string
			// concatenation: position 0 gives 0 + 1 + "" → "1".
			holder.tv_num.setText(lv_score.getItemIdAtPosition(position) + 1 + "");
			holder.tv_nickname.setText(scorelist.get(position).getNickName());
			holder.tv_score.setText(scorelist.get(position).getScore() + "积分");

			return convertView;
		}

		class ViewHolder {
			TextView tv_num;
			TextView tv_nickname;
			TextView tv_score;
			LinearLayout ll;
		}

	}

	/**
	 * 日排行榜
	 *
	 */
	private class ScoreListTask1 extends AsyncWorker<HttpResult> {

		/**
		 * Runs the request off the UI thread. Any exception is printed and turned into a null
		 * result, which callback reports as a load failure.
		 */
		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			// type selects the period on the server (1 here), and count limits the reply to 20
			// entries.
			parames.put("type", "1");
			parames.put("count", "20");

			HttpResult result = null;

			try {
				result = HttpUtil.getDataByHttpGet(Urls.SCORELIST, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("日排行====" + paramT);
			// A null result means the request threw. The progress indicator is hidden here
			// explicitly and a failure toast is shown.
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				if (!handleFailResult(paramT)) {
					// Only the daily task re-applies its button highlight on success.
					btn_todaya.setBackgroundResource(R.drawable.bg_classify_p);
					Response<StatisticsScore> scoreresponse = HandlerHttpResult.handlerScore(paramT);
					// Any result code other than 1 leaves the previous list and adapter on screen
					// with no message.
					if (scoreresponse.getResult() == 1) {
						scorelist = scoreresponse.getList();
						// A new adapter makes the ListView re-query getCount and redraw from the
						// new scorelist.
						lv_score.setAdapter(new ScoreAdapter());
					}
				}
			}
		}

		/**
		 * These two hooks show a progress indicator while the request runs and hide it when it
		 * ends.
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
	
	/**
	 * 周排行榜
	 *
	 */
	private class ScoreListTask2 extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			// Same request as the daily task but with type 2. Unlike the daily task, the callback
			// does not re-highlight its button.
			parames.put("type", "2");
			parames.put("count", "20");

			HttpResult result = null;

			try {
				result = HttpUtil.getDataByHttpGet(Urls.SCORELIST, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("周排行====" + paramT);
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				if (!handleFailResult(paramT)) {
					Response<StatisticsScore> scoreresponse = HandlerHttpResult.handlerScore(paramT);
					// Result codes other than 1 fall through silently.
					if (scoreresponse.getResult() == 1) {
						scorelist = scoreresponse.getList();
						lv_score.setAdapter(new ScoreAdapter());
					}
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
	
	/**
	 * 月排行榜
	 *
	 */
	private class ScoreListTask3 extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			// Monthly request: type 3, same count and endpoint.
			parames.put("type", "3");
			parames.put("count", "20");

			HttpResult result = null;

			try {
				result = HttpUtil.getDataByHttpGet(Urls.SCORELIST, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("月排行====" + paramT);
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				if (!handleFailResult(paramT)) {
					Response<StatisticsScore> scoreresponse = HandlerHttpResult.handlerScore(paramT);
					// On success this replaces the list and adapter, just like the other tabs.
					if (scoreresponse.getResult() == 1) {
						scorelist = scoreresponse.getList();
						lv_score.setAdapter(new ScoreAdapter());
					}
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
	
	/**
	 * 总排行榜
	 *
	 */
	private class ScoreListTask4 extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			// Overall request: type 4, same count and endpoint.
			parames.put("type", "4");
			parames.put("count", "20");

			HttpResult result = null;

			try {
				result = HttpUtil.getDataByHttpGet(Urls.SCORELIST, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("总排行====" + paramT);
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				if (!handleFailResult(paramT)) {
					Response<StatisticsScore> scoreresponse = HandlerHttpResult.handlerScore(paramT);
					// Only result 1 updates the list. Failures are left to handleFailResult or
					// ignored.
					if (scoreresponse.getResult() == 1) {
						scorelist = scoreresponse.getList();
						lv_score.setAdapter(new ScoreAdapter());
					}
				}
			}
		}

		/**
		 * Hides the progress indicator once the request ends.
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
}
