/*
 * Shows the trials the user has signed up for, fetched page by page from Urls.MYJOIN. onCreate
 * starts TaskListTask for page 0; its callback adds one row per task from getTaskView to the
 * ElasticScrollView's inner layout and appends the shared loadMoreView when a full page came back.
 * Tapping loadMoreView advances page and runs LoadMoreTaskListTask, which appends the new page to
 * tasks and rebuilds every row. Pull-to-refresh is turned off in initView and on in TaskListTask's
 * callback, and it reloads page 0 through RefreshTaskListTask. All three loaders share tasks,
 * taskCount, page and hasMore, and assume task rows start at child index 1 of the inner layout.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.ElasticScrollView;

import java.util.HashMap;
import java.util.List;

/**
 * 我报名的试用。
 */

public class SignUpActivity extends BaseActivity{
	private LinearLayout lin_whitepage_goon;
	/**
	 * Zero-based page index sent as currPage; after a first load that filled a page it is 0, so
	 * the first load-more asks for page 1.
	 */
	int page;
	/**
	 * True while loadMoreView is attached to the inner layout, so each loader removes it exactly
	 * once before rebuilding rows.
	 */
	private boolean hasMore;
	private LinearLayout llyt_loading;
	private TextView more_tv;
	private View loadMoreView;
	private List<com.bravavex.survey.bean.Task> tasks;
	String addressid;
	private ElasticScrollView taskScrollView;
	/**
	 * Number of task rows currently in the inner layout; the loaders pass it to removeViews(1,
	 * taskCount) to clear the old rows.
	 */
	private int taskCount;
	private RelativeLayout rel_all;
	private TextView tv_whitepage_next;
	private LinearLayout ll_mynewsnor;
	private FrameLayout frame_middle;
	/**
	 * Page size sent as pageSize; a response of exactly this many tasks is read as a sign that
	 * more pages may exist.
	 */
	private int rows;
	private String lastTaskId;
	private int taskIndex;  //点击的是哪一条任务
	/**
	 * The values 1 to 5 line up with the cases of the getNewStatus switch in getTaskView.
	 */
	private static final int Information_Audit=1;  //代表信息审核中
	private static final int Information_Reject=2; //代表信息审核失败
	private static final int Information_PassNotUp=3; //代表信息审核通过未上传
	private static final int Information_Pass=4;    //    审核通过可以上传答案。
	private static final int Information_OverTime=5;   //超时。
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.page=0;
		rows=10;   
		taskCount=0;
		lastTaskId="-1";
		// Without a network connection no request is made, so the list stays empty and
		// pull-to-refresh stays off.
		if(isNetAvailable()){
			this.executeTask(new TaskListTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}
	/**
	 * 获得单个任务item的View
	 */
		public View getTaskView(final com.bravavex.survey.bean.Task task, int i) { 
		View v = LayoutInflater.from(this).inflate(R.layout.main_item_newtryouts, null);
		LinearLayout layout=(LinearLayout) v.findViewById(R.id.lin_zige);
		v.setOnTouchListener(this);
		LinearLayout layout1=(LinearLayout) v.findViewById(R.id.lin_baoming_4);
		LinearLayout layout2=(LinearLayout) v.findViewById(R.id.lin_iwant);
		TextView btn_baoming=(TextView) v.findViewById(R.id.btn_baoming);
		TextView tv_gopeople=(TextView) v.findViewById(R.id.tv_gopeople);
		// The button starts disabled and only status 4 enables it. Status 3 shows it with another
		// background but leaves it untappable, and any status outside 1 to 5 keeps it disabled.
		btn_baoming.setEnabled(false);
		btn_baoming.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				beginResearch(task);
			}
		});
		switch (task.getNewStatus()) {
		case 1:  //信息待核实
			tv_gopeople.setText("请在资格审核通过后，购买商品；报告审核通过后，将返现商品价格相等金额到您的赚零用账户.");
			btn_baoming.setVisibility(View.GONE);
			break;
		case 2:  //信息未通过
			tv_gopeople.setText("试用资格审核未通过.");
			btn_baoming.setVisibility(View.GONE);
			break;
		case 3:  //信息待上传
			tv_gopeople.setText("请购买商品试用后开始答题（可能需要填写订单号物流号等核实信息），答题有时间限制.");
			btn_baoming.setBackgroundResource(R.drawable.btn_baomingm);
			btn_baoming.setVisibility(View.VISIBLE);
			break;
		case 4:  //审核通过
			tv_gopeople.setText("请购买商品试用后开始答题（可能需要填写订单号物流号等核实信息），答题有时间限制.");
			btn_baoming.setBackgroundResource(R.drawable.btn_baoming);
			btn_baoming.setVisibility(View.VISIBLE);
			btn_baoming.setEnabled(true);
			break;
		case 5:  //超时
			tv_gopeople.setText("已超过调查时间，调查失效.");
			btn_baoming.setVisibility(View.GONE);
			break;
		}
		TextView tv_totalname=(TextView) v.findViewById(R.id.tv_totalname);
		TextView tv_moneyorprise=(TextView) v.findViewById(R.id.tv_moneyorprise);
		ImageView iv_prize = (ImageView) v.findViewById(R.id.iv_prize);
		ImageView iv_orlog = (ImageView)v.findViewById(R.id.iv_orlog);
		LinearLayout layout3=(LinearLayout) v.findViewById(R.id.lin_main);
		TextView tv_totalnum = (TextView) v.findViewById(R.id.tv_totalnum);
		TextView total_tv = (TextView) v.findViewById(R.id.total_tv);
		TextView rest_tv = (TextView) v.findViewById(R.id.rest_tv);
		TextView title = (TextView) v.findViewById(R.id.title_tv);
		TextView tv_needtime = (TextView) v.findViewById(R.id.tv_needtime);
		TextView amount_tv = (TextView) v.findViewById(R.id.amount_tv);
		LinearLayout lin_new_totalname=(LinearLayout) v.findViewById(R.id.lin_new_totalname);
		total_tv.setText("共" + task.getQuestionCount() + "题");
		tv_moneyorprise.setText("试用品价值：");
		lin_new_totalname.setVisibility(View.GONE);
		// An icon of 0 means a cash bonus, shown as an amount with a total. Any other value shows
		// the prize icon, name and unit price instead.
		if (task.getIcon() == 0) {
			amount_tv.setText("￥" + task.getBonus());
			tv_totalname.setText("赏金总计：");
			tv_totalnum.setText("￥" +task.getTotalBonus());
		} else {
			iv_prize.setVisibility(View.VISIBLE);
			tv_moneyorprise.setText("单份奖品: ");
			tv_totalname.setText("单份价值：");
			tv_totalnum.setText("￥" +task.getAwardPrice());
			amount_tv.setText(task.getAwardName());
		}
		rest_tv.setText(task.getRest()+"");
		// The suggested period is treated as milliseconds and truncated to whole minutes, e.g.
		// 150000 gives 2.5 and then 2, which is shown as 约需2分钟.
		float minutes=((float)task.getSuggestPeroid())/1000/60;
		int min=(int)minutes; 
		tv_needtime.setText("调查约需"+min+"分钟");
		title.setText(task.getTitle()+"");
		int done = task.getTotle() - task.getRest();
		if (task.isHasCargo()) {
			iv_orlog.setVisibility(View.VISIBLE);
		} else {
			iv_orlog.setVisibility(View.GONE);
		}
		
		return v;
	}
	
		private void beginResearch(com.bravavex.survey.bean.Task task){
			Intent intent = new Intent(mActivity,TaskListDetailNewActivity.class);
			intent.putExtra("surveyid", task.getSurveyId()+"");
			intent.putExtra("back", "backtomain");
			intent.putExtra("survey", "survey");
			// The cargo flag is passed as the string "true" or "false", not as a boolean extra.
			if (task.isHasCargo()) {
				intent.putExtra("hascargo", "true");
			} else {
				intent.putExtra("hascargo", "false");
			}
			startActivity(intent);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only request code 10001 with result 10002 is handled. The returned task's remaining
			// count and state are copied into the cached entry at taskIndex before its row is
			// refreshed.
			if (requestCode == 10001 && resultCode == 10002) {
				com.bravavex.survey.bean.Task t = (com.bravavex.survey.bean.Task) data.getSerializableExtra("task");
				tasks.get(taskIndex).setRest(t.getRest());
				tasks.get(taskIndex).setTaskState(t.getTaskState());
				updateTaskView(t);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		/**
		 * 答题返回更新试题信息
		 */
		public void updateTaskView(com.bravavex.survey.bean.Task task) {
			// Task row i is child i+1 of the inner layout, matching the loaders' removeViews
			// starting at index 1.
			View v = taskScrollView.getInnerLayout().getChildAt(taskIndex+1);
			TextView rest_tv = (TextView) v.findViewById(R.id.rest_tv);
			rest_tv.setText("剩"+task.getRest()+"份");
			// A task in state 10001 is hidden rather than removed, so the child count still
			// matches taskCount for later removeViews calls.
			if (task.getTaskState() == 10001) {
				v.setVisibility(View.GONE);
			}
		}
		
		@Override
		public int getLayoutId() {
			return R.layout.signup;
		}
		@Override
		public void initView() {
			findView(R.id.ib_signup_back).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					back(v);
				}	
			});
			this.lin_whitepage_goon=(LinearLayout) findViewById(R.id.lin_whitepage_goon);
			// The load-more footer is inflated once here; the loaders add and remove this same
			// instance.
			this.loadMoreView = LayoutInflater.from(mActivity).inflate(
					R.layout.loadmore_layout, null);
			llyt_loading = (LinearLayout) this.loadMoreView
					.findViewById(R.id.llyt_loading);
			frame_middle=(FrameLayout) findViewById(R.id.frame_middle);
			rel_all=(RelativeLayout) findViewById(R.id.rel_all);
			rel_all.setOnTouchListener(this);
			more_tv=(TextView) this.loadMoreView.findViewById(R.id.txt_more);
			this.ll_mynewsnor = (LinearLayout) this
					.findViewById(R.id.ll_mynewsnor);
			this.tv_whitepage_next = (TextView) this.findViewById(R.id.tv_whitepage_next);
			TextPaint tp = this.tv_whitepage_next.getPaint();   
		    tp.setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		    // Sets survey_joinsurvey to "4" on the app object, then opens SurveyActivity and
		    // closes this screen.
		    this.lin_whitepage_goon.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent it = new Intent(mActivity, SurveyActivity.class);
					mApp.survey_joinsurvey="4";
					startActivity(it);
					finish();
				}
		    	
		    });
			
			this.loadMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The page is advanced before the request, so the first tap asks for currPage
					// 1 after the initial page 0. A load that doesn't happen or fails takes it back.
					page += 1;
					if (isNetAvailable()) {
						executeTask(new LoadMoreTaskListTask());
					} else {
						page -= 1;
						ToastUtil.makeToastInBottom("网络未连接!", mActivity);
					}
				}
			});
			this.taskScrollView = (ElasticScrollView) this
					.findViewById(R.id.taskScrollView);
			taskScrollView.setRefreshable(false); 
			taskScrollView
					.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							if (isNetAvailable()) {
								System.out.println("exe ...refresh here....");
								// Completion is signalled right after the task is queued, before
								// its result arrives, and again in RefreshTaskListTask's callback.
								executeTask(new RefreshTaskListTask());
								taskScrollView.onRefreshComplete(true);
							} else {
								ToastUtil.makeToastInBottom("网络未连接!", mActivity);
								taskScrollView.onRefreshComplete(false);
							}
						}
					});
			taskScrollView.setTag("2");	
		}
		
		
		/**
		 * 显示/隐藏加载请求
		 */
		private void showLoadingControl(boolean isShow) {
			// While a load runs, the footer can't be clicked, so a second tap can't advance page
			// again; its label is swapped for the loading indicator.
			if (isShow) {
				loadMoreView.setClickable(false);
			} else {
				loadMoreView.setClickable(true);
			}
			more_tv.setVisibility(isShow ? View.GONE : View.VISIBLE);
			llyt_loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
		
		
		
		
		
		/**
		 * 任务加载类 :任务列表加载/更新
		 * 
		 */
		private class TaskListTask extends AsyncWorker<HttpResult> {

			@Override
			public HttpResult execute() {
				HttpResult httpResult = null;
				HashMap<String, String> parames = new HashMap<String, String>();
				
				parames.put("currPage", "0");
				parames.put("pageSize", rows + "");
				// Any exception leaves the result null, and the callback reports it as a load
				// failure.
				try {
					httpResult = HttpUtil.getDataByHttpGet(Urls.MYJOIN, parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpResult;
			}

			@Override
			public void callback(HttpResult result) {
				System.out.println("报名列表"+result);
				taskScrollView.setRefreshable(true); 
				if (result == null) {
					showProgress(false);
					ToastUtil.makeToastInBottom("加载失败!", mActivity);
				} else {
					// The body is parsed only when handleFailResult returns false. Result 0 shows
					// the empty view, 2 shows the server's error message, and 1 carries the list.
					if (!handleFailResult(result)) {
						Response<com.bravavex.survey.bean.Task> response = HandlerHttpResult
								.handlerTasks(result);
						if (response.getResult() == 0) {
							ll_mynewsnor.setVisibility(View.VISIBLE);
							taskScrollView.setVisibility(View.GONE);
						} else if (response.getResult() == 2) {
							ToastUtil.makeToastInBottom(response
									.getErrorMessage().toString(), mActivity);
						} else if (response.getResult() == 1) {
							if (!response.isArrayIsNull()) {
								tasks = response.getList();
								taskCount = tasks.size();
								lastTaskId = tasks.get(tasks.size() - 1)
										.getSurveyId()+ "";
								// A full page marks hasNext, e.g. 10 tasks with rows 10 adds the
								// footer, while 7 tasks add it only if the response already said
								// there is more.
								if (tasks.size() == rows) {
									response.setHasNext(true);
									page = 0;
								}
								for (int i = 0; i < tasks.size(); i++) {
									taskScrollView.getInnerLayout().addView(
											getTaskView(tasks.get(i), i));
								}
								if (response.isHasNext()) {
									hasMore = true;
									taskScrollView.getInnerLayout().addView(
											loadMoreView);
								}
							} else {
								ll_mynewsnor.setVisibility(View.VISIBLE);
								taskScrollView.setVisibility(View.GONE);
							}
						}
					}
				}
			}

			@Override
			public void showAsyncHandler() {
				showProgress(true);
			}

			@Override
			public void closeAsyncHandler() {
				hideProgress();
			}
		}

		
		/**
		 * 下拉刷新 :更新
		 * 
		 */
		private class RefreshTaskListTask extends AsyncWorker<HttpResult> {
			@Override
			public HttpResult execute() {
				System.out.println("正在刷新.............");
				HttpResult httpResult = null;

				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("currPage", "0");
				parames.put("pageSize", rows + "");
				try {
					httpResult = HttpUtil.getDataByHttpGet(Urls.MYJOIN, parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpResult;
			}

			@Override
			public void callback(HttpResult result) {
				taskScrollView.onRefreshComplete(true);
				if (result == null) {
					ToastUtil.makeToastInBottom("刷新失败", mActivity);
				} else {
					// Only an HTTP 200 result is parsed. A parsed result of 2 is dropped without
					// any message.
					if (result.getRequestCode() == 200) {
						Response<com.bravavex.survey.bean.Task> response = HandlerHttpResult
								.handlerTasks(result);
						if (response.getResult() != 2) {
							hideProgress();
							if (response.getResult() == 0) {
								ll_mynewsnor.setVisibility(View.VISIBLE);
								taskScrollView.setVisibility(View.GONE);
							} else {
								ll_mynewsnor.setVisibility(View.INVISIBLE);
								if (!response.isArrayIsNull()) {
									// The old task rows and the footer are removed before the
									// fresh page is added, so rows are not duplicated.
									taskScrollView.getInnerLayout().removeViews(
											1, taskCount);

									if (hasMore) {
										hasMore = false;
										taskScrollView.getInnerLayout().removeView(
												loadMoreView);
									}
									tasks = response.getList();
									System.out.println("刷新事件SIZE---"+tasks.size());
									// Any page of at least rows tasks marks hasNext and resets
									// page to 0, so the next load-more asks for page 1 again.
									if (tasks.size() >= rows) {
										response.setHasNext(true);
										page = 0;
									}
									if(tasks.size()==rows) {
										response.setHasNext(true);
										page = 0;
									}
									taskCount = tasks.size();
									lastTaskId = tasks.get(tasks.size() - 1)
											.getSurveyId() + "";
									for (int i = 0; i < tasks.size(); i++) {
										taskScrollView.getInnerLayout().addView(
												getTaskView(tasks.get(i), i));
									}
									if (response.isHasNext()) {
										hasMore = true;
										taskScrollView.getInnerLayout().addView(
												loadMoreView);
									}
								}else {
									ll_mynewsnor.setVisibility(View.VISIBLE);
									taskScrollView.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}

		}

		/**
		 * 任务加载更多 :加载
		 * 
		 */
		private class LoadMoreTaskListTask extends AsyncWorker<HttpResult> {
			@Override
			public HttpResult execute() {
				HttpResult httpResult = null;

				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("currPage", page + "");
				parames.put("pageSize", rows + "");
				try {
					httpResult = HttpUtil.getDataByHttpGet(Urls.MYJOIN, parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return httpResult;
			}

			@Override
			public void callback(HttpResult result) {
				// On a null or non-200 result the page is taken back, so the next tap retries the
				// same page.
				if (result == null) {
					page -= 1;
					ToastUtil.makeToastInBottom("加载失败!", mActivity);
				} else {
					if (result.getRequestCode() != 200) {
						page -= 1;
						ToastUtil.makeToastInBottom("加载失败!", mActivity);
					} else	if (result.getRequestCode() == 200) {
						System.out.println("更多----" + result);
						Response<com.bravavex.survey.bean.Task> response = HandlerHttpResult
								.handlerTasks(result);

						// The footer comes off before the rows are rebuilt; it is added again at
						// the end only if another page is expected.
						if (SignUpActivity.this.hasMore) {
							SignUpActivity.this.hasMore = false;
							SignUpActivity.this.taskScrollView
									.getInnerLayout().removeView(
											SignUpActivity.this.loadMoreView);
						}
						if (response.getResult() == 1) {
							if (response.getList() != null) {
								// All existing rows are removed and the full, extended tasks list
								// is re-rendered. This relies on tasks having been set by an
								// earlier load, which is the only way the footer gets into the
								// layout.
								taskScrollView.getInnerLayout().removeViews(
										1, taskCount);
								taskCount += response.getList().size();
								tasks.addAll(response.getList());
								lastTaskId = response.getList().get(
										response.getList().size() - 1)
										.getTaskId() + "";
								System.out.println("点击更多时候tasks的size"+tasks.size());
								for (int i = 0; i < tasks.size(); i++) {
									taskScrollView.getInnerLayout().addView(
											getTaskView(tasks.get(i), i));
								}
								// More pages are assumed only if every page so far came back full,
								// e.g. page 1 with rows 10 needs exactly 20 tasks. With 17 tasks
								// the footer is not added again.
								if (tasks.size() == (page + 1) * rows) {
									response.setHasNext(true);
								} else {
									response.setHasNext(false);
								}
							} else {
								// A null list under result 1 gives a no-more-data toast. hasNext
								// then comes from the response as parsed.
								ToastUtil.makeToastInBottomL("没有更多信息",mActivity);
							}
						}
						if (response.isHasNext()) {
							SignUpActivity.this.hasMore = true;
							SignUpActivity.this.taskScrollView
									.getInnerLayout().addView(
											SignUpActivity.this.loadMoreView);
						}
					}
				}
			}

			@Override
			public void showAsyncHandler() {
				showLoadingControl(true);
			}

			@Override
			public void closeAsyncHandler() {
				showLoadingControl(false);
			}

		}

	
	/**
	 * Closes the screen and plays the slide-out animation in place of the default transition.
	 */
	public void back (View v) {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
