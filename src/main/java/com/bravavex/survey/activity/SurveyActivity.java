/*
 * Shows a scrollable list of surveys loaded from the TASK_TRYOUTS endpoint, filtered by the list
 * type in type and sorted by mApp.sort. Three AsyncWorker subclasses load the first page, reload
 * on pull-to-refresh or filter change, and append further pages. Each callback rebuilds row views
 * in the scroll view's inner layout through getTaskView and keeps taskCount, tasks, lastTaskId,
 * page and hasMore matching the rows on screen. Child 0 of that inner layout is never removed, so
 * task row i sits at child i + 1 and the load-more footer, when attached, follows the last row. A
 * touch listener slides the top bar away on small upward drags and back on downward ones.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.bean.Task;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.CustomDigitalClock;
import com.bravavex.survey.widget.CustomDigitalClock.ClockListener;
import com.bravavex.survey.widget.ElasticScrollView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends BaseActivity implements OnClickListener {
	private TextView tv_maintitle, tv_totalbonus,
			more_tv, tv_whitepage_desc, tv_whitepage_next; // 标题内容及投放数量,加载更多控件
	private Button btn_shaixuan; // 筛选按钮
	/**
	 * Holds the three filter rows from the popup (lin_list1 to lin_list3); initOnClick attaches
	 * this activity as their click listener, and onClick tells them apart by view id.
	 */
	private LinearLayout[] ll_array; // 容器
	private ElasticScrollView taskScrollView;
	private LinearLayout linear_top, ll_gone, lin_whitepage_goon,// 顶部栏,未使用,白页去继续回答布局
			lin_whitepage; // 白页布局
	private PopupWindow pop;
	private View loadMoreView;
	private LinearLayout lin_list1, lin_list2, lin_list3, lin_list4;
	/**
	 * taskIndex selects the row that onActivityResult and updateTaskView change. taskCount is the
	 * number of task rows now in the inner layout, and it is the count passed to removeViews(1,
	 * taskCount), so it must be updated whenever rows are added or removed.
	 */
	private int taskIndex, taskCount = 0; // 当前任务的位置,任务总数
	/**
	 * Survey id of the last task received, sent by LoadMoreTaskListTask as the surveyid paging
	 * cursor; the first-page and refresh requests send "-1" instead.
	 */
	private String lastTaskId = "-1";
	private List<Task> tasks;
	/**
	 * Sent as pagesize. The callbacks decide whether another page exists by comparing sizes with
	 * the literal 10 and with (page + 1) * 10, not with rows.
	 */
	private int rows = 10;
	private ImageView iv_whitepage;// 白页图片
	ImageView iv_sort_line;// 列表左侧线
	TextView tv_daojishi;
	/**
	 * hasMore is true exactly while loadMoreView is attached to the inner layout; callbacks remove
	 * the footer only when it is set. isPersonal holds userDetailFinished from PersonTask and
	 * picks the empty-page text for the joinable list.
	 */
	private boolean hasMore, isPersonal;
	private LinearLayout llyt_loading; // loading指示器
	/**
	 * Zero-based index of the page requested by load-more. The footer click increments it before
	 * the request, a failed request decrements it again, and a full first page resets it to 0.
	 */
	int page = 0;
	Dialog build;
	EasyTracker easyTracker;
	/**
	 * Values 1 to 4 are sent to the server as the list type parameter and match the strings "1" to
	 * "4" kept in mApp.survey_joinsurvey; REFRESH (9) is only an analytics code for Statistics.
	 */
	public final int REFRESH_All = 1;
	public final int REFRESH_CANJOIN = 2;
	public final int REFRESH_ZIGESH = 3;
	public final int REFRESH_ADVANCESINGUP = 4;
	public final int REFRESH = 9;
	public int type = REFRESH_All;
	/**
	 * Expand state of the qualification drop-down: -1 untouched, 1 open, 0 closed. It holds the
	 * last change made on any row; each row decides from its own iv_downorup tag.
	 */
	int xiala = -1;
	String addressid;

	/**
	 * 加载调查列表任务
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			// 任务编号，默认-1
			parames.put("surveyid", "-1");
			// 当前第几页
			parames.put("page", "0");
			// 每页任务数量
			parames.put("pagesize", rows + "");
			// 列表类型：1，全部任务；2，可参与的调查；3，资格受限的调查；4、试用调查
			parames.put("type", type + "");
			// 加价列表类型: 1, 默认金额排序 2, 任务上架时间
			parames.put("sortType", mApp.sort + "");
			try {
				result = HttpUtil.getDataByHttpGet(Urls.TASK_TRYOUTS, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("首页列表" + result);
			// initView starts with pull-to-refresh disabled; it is turned on here whether the
			// first load succeeds or fails, so the user can pull to retry.
			taskScrollView.setRefreshable(true);
			// The empty-page content and the title are set from the current type before the result
			// is read, so whichever view is shown matches the filter.
			whitepage(type);
			titletext(type);

			if (result == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else {
				Response<Task> response = HandlerHttpResult
						.handlerTasks(result);
				// Result 0 shows the empty page, 1 is success, 2 shows the server message as a
				// toast; any other code leaves the screen as it is.
				switch (response.getResult()) {
				case 0:
					lin_whitepage.setVisibility(View.VISIBLE);
					taskScrollView.setVisibility(View.GONE);
					break;
				case 1:
					if (response.isArrayIsNull()) {
						lin_whitepage.setVisibility(View.VISIBLE);
						taskScrollView.setVisibility(View.GONE);
					} else {
						taskScrollView.setVisibility(View.VISIBLE);
						tasks = response.getList();
						tv_totalbonus.setText("￥ " + response.getTotalBonus());
						taskCount = tasks.size();
						lastTaskId = String.valueOf(tasks.get(tasks.size() - 1)
								.getSurveyId());

						// 目前默认的是10条数据
						if (tasks.size() == 10) {
							response.setHasNext(true);
							page = 0;
						}
						// Rows are appended after child 0 in list order, so task i lands at child
						// index i + 1.
						for (int i = 0; i < tasks.size(); i++) {
							taskScrollView.getInnerLayout().addView(
									getTaskView(tasks.get(i), i));
						}
						// The footer is appended after the rows and hasMore records that it is
						// attached.
						if (response.isHasNext()) {
							hasMore = true;
							taskScrollView.getInnerLayout().addView(
									loadMoreView);
						}
					}
					break;
				case 2:
					ToastUtil.makeToastInBottom(response.getErrorMessage()
							.toString(), mActivity);
					break;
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
	 * 下拉刷新操作任务
	 */
	private class RefreshTaskListTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("surveyid", "-1");
			parames.put("page", "0");
			parames.put("pagesize", rows + "");
			parames.put("type", type + "");
			// 加价列表类型: 1, 默认金额排序 2, 任务上架时间
			parames.put("sortType", mApp.sort + "");

			try {
				result = HttpUtil.getDataByHttpGet(Urls.TASK_TRYOUTS, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("首页刷新的--" + result);
			// Ends the pull-to-refresh animation first, whatever the result.
			taskScrollView.onRefreshComplete(true);
			whitepage(type);
			titletext(type);
			if (result == null) {
				ToastUtil.makeToastInBottom("刷新失败", mActivity);
			} else {
				Response<Task> response = HandlerHttpResult
						.handlerTasks(result);
				switch (response.getResult()) {
				case 0:
					lin_whitepage.setVisibility(View.VISIBLE);
					taskScrollView.setVisibility(View.GONE);

					break;
				case 1:
					lin_whitepage.setVisibility(View.INVISIBLE);
					if (response.isArrayIsNull()) {
						lin_whitepage.setVisibility(View.VISIBLE);
						taskScrollView.setVisibility(View.GONE);
						// Removes every old task row from index 1 while keeping child 0; the
						// footer is removed by reference because it sits after the rows. taskCount
						// is then 0, matching the empty layout.
						taskScrollView.getInnerLayout().removeViews(1,
								taskCount);
						taskScrollView.getInnerLayout().removeView(loadMoreView);
						taskCount = 0;
					} else {
						taskScrollView.setVisibility(View.VISIBLE);
						System.out.println("taskcount----" + taskCount);

						 // Old rows are cleared before the new list is added; with taskCount 0
						 // there is nothing to remove.
						 if (taskCount >= 1) {
						 taskScrollView.getInnerLayout().removeViews(1,
						 taskCount);
						 }
						 
						// Detaches the footer so the new rows are not inserted after it; it is
						// added back at the end if another page exists.
						if (hasMore) {
							hasMore = false;
							taskScrollView.getInnerLayout().removeView(
									loadMoreView);
						}
						tasks = response.getList();
						taskCount = tasks.size();
						// Ten or more tasks count as a full page here, and page goes back to 0
						// because the list restarts.
						if (tasks.size() >= 10) {
							response.setHasNext(true);
							page = 0;
						}
						lastTaskId = String.valueOf(tasks.get(tasks.size() - 1)
								.getSurveyId());
						for (int i = 0; i < tasks.size(); i++) {
							taskScrollView.getInnerLayout().addView(
									getTaskView(tasks.get(i), i));
						}
						if (response.isHasNext()) {
							hasMore = true;
							taskScrollView.getInnerLayout().addView(
									loadMoreView);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * 加载更多任务列表
	 */
	private class LoadMoreTaskListTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			// lastTaskId and page tell the server where to continue the list.
			parames.put("surveyid", lastTaskId);
			parames.put("page", page + "");
			// 默认10条
			parames.put("pagesize", rows + "");
			parames.put("type", type + "");
			// 加价列表类型: 1, 默认金额排序 2, 任务上架时间
			parames.put("sortType", mApp.sort + "");
			try {
				result = HttpUtil.getDataByHttpGet(Urls.TASK_TRYOUTS, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("首页加载更多---" + result);
			if (result == null) {
				// Undoes the increment made by the footer click, so the next tap requests the same
				// page again; for example page 0 becomes 1 on click and returns to 0 on failure.
				page--;
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else if (result.getRequestCode() != 200) {
				page--;
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else if (result.getRequestCode() == 200) {
				System.out.println("更多----" + result);
				Response<Task> response = HandlerHttpResult
						.handlerTasks(result);
				// The footer is detached before the rows are rebuilt; it is re-attached at the end
				// only if hasNext is set.
				if (hasMore) {
					hasMore = false;
					taskScrollView.getInnerLayout().removeView(loadMoreView);
				}
				if (response.getResult() == 1) {
					if (response.getList() == null) {
						ToastUtil.makeToastInBottomL("没有更多信息", mActivity);
					} else {
						// Every existing row is removed and the whole merged list is rebuilt,
						// which keeps row i at child i + 1 and getTaskView's index in step with
						// tasks.
						taskScrollView.getInnerLayout().removeViews(1,
								taskCount);
						taskCount += response.getList().size();
						tasks.addAll(response.getList());
						int size2 = response.getList().size();
						lastTaskId = String.valueOf(response.getList()
								.get(size2-1).getSurveyId());
						System.out.println("surId-----" + lastTaskId);
						System.out.println("点击更多时候tasks的size" + tasks.size());
						for (int i = 0; i < tasks.size(); i++) {
							taskScrollView.getInnerLayout().addView(
									getTaskView(tasks.get(i), i));
						}
						// More pages are assumed only while the list is an exact multiple of full
						// pages: with page 1, 20 tasks keep the footer and 17 tasks drop it.
						if (tasks.size() == (page + 1) * 10) {
							response.setHasNext(true);
						} else {
							response.setHasNext(false);
						}
					}
				}
				if (response.isHasNext()) {
					hasMore = true;
					taskScrollView.getInnerLayout().addView(loadMoreView);
				}
			}
		}

		@Override
		public void showAsyncHandler() {
			// The footer is disabled while loading, so a second tap cannot bump page again during
			// the request.
			showLoadingControl(true);
		}

		@Override
		public void closeAsyncHandler() {
			showLoadingControl(false);
		}
	}

	private class PersonTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			HttpResult result = null;
			HashMap<String, String> parames = new HashMap<String, String>();
			try {
				// Asks the personal-center endpoint with no parameters for whether the profile is
				// complete.
				result = HttpUtil.getDataByHttpGet(Urls.PERSONAL_CENTER,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("个人中心的资格----" + result);
			if (result == null) {
				ToastUtil.makeToastInBottom("加载失败!", mActivity);
			} else {
				try {
					// data.userDetailFinished is read only when the top-level object has a
					// "result" key; a parse error is printed and isPersonal keeps its previous
					// value. whitepage reads isPersonal whenever a list callback runs, so it uses
					// whatever value has arrived by then.
					JSONObject obj = new JSONObject(result.getResult());
					if (obj.has("result")) {
						JSONObject obj1 = obj.getJSONObject("data");
						if (obj1.has("userDetailFinished")) {
							isPersonal = obj1.getBoolean("userDetailFinished");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 加载完之后调用
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 
		TelephonyManager tm=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	     System.out.println("手机IMEI------"+tm.getDeviceId());//调试用
		// type must be set from the app-wide filter before the first request, because execute
		// reads it to build the query.
		MainViewType(mApp.survey_joinsurvey);
		if (isNetAvailable()) {
			executeTask(new TaskListTask());
		} else {
			// Without a network the progress is hidden and refresh is enabled, so pulling the list
			// is the way to retry.
			showProgress(false);
			taskScrollView.setRefreshable(true);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}

	}

	/**
	 * 刷新页面的时候calll
	 */
	@Override
	protected void onResume() {
		// Re-reads the filter chosen elsewhere. mApp.question_survey asks for one reload and is
		// cleared so later resumes do not reload again.
		MainViewType(mApp.survey_joinsurvey);
		if (mApp.question_survey == true) {
			executeTask(new RefreshTaskListTask());
			mApp.question_survey = false;
		}
		// 查询个人的资格
		executeTask(new PersonTask());

		super.onResume();
		StatWrapper.onResume(this);
	}

	/**
	 * 设置任务的 类型
	 * 
	 * @param join
	 */
	public void MainViewType(String join) {
		// Maps "1" to "4" onto the type constants; null or any other string leaves type unchanged.
		if (join != null) {
			if (join.equals("2")) {
				type = REFRESH_CANJOIN;
			} else if (join.equals("1")) {
				type = REFRESH_All;
			} else if (join.equals("3")) {
				type = REFRESH_ZIGESH;
			} else if (join.equals("4")) {
				type = REFRESH_ADVANCESINGUP;

			}
		}
	}

	@Override
	public void onPause() {
		StatWrapper.onPause(this);
		super.onPause();
	}

	@Override
	public void failReload() {
		// Same first-page load as onCreate, without re-enabling refresh when offline.
		if (isNetAvailable()) {
			executeTask(new TaskListTask());
		} else {
			showProgress(false);
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	// 付款排序筛选
	public void DialogToLine() {
		// Builds the sort dialog. The two indicators mirror mApp.sort: 1 marks the amount option
		// and any other value marks the listing-time option.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialogline,
				null);
		build = new Dialog(mActivity, R.style.Dialog);
		build.setContentView(view);
		build.show();
		RelativeLayout rel_core = (RelativeLayout) view
				.findViewById(R.id.reL_core);
		final ImageView im_core = (ImageView) view.findViewById(R.id.im_core);
		RelativeLayout rel_time = (RelativeLayout) view
				.findViewById(R.id.rel_time);
		final ImageView im_time = (ImageView) view.findViewById(R.id.im_time);
		if (mApp.sort == 1) {
			im_core.setBackgroundResource(R.drawable.imge_circle_p);
			im_time.setBackgroundResource(R.drawable.bg_circle);
		} else {
			im_core.setBackgroundResource(R.drawable.bg_circle);
			im_time.setBackgroundResource(R.drawable.imge_circle_p);
		}
		rel_core.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				im_core.setBackgroundResource(R.drawable.imge_circle_p);
				im_time.setBackgroundResource(R.drawable.bg_circle);
				// The new sort is kept app-wide and sent as sortType by every later request; the
				// list is reloaded from the first page.
				mApp.sort = 1;
				btn_shaixuan.setText("默认金额↓");
				build.cancel();
				executeTask(new RefreshTaskListTask());

			}
		});
		rel_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				im_core.setBackgroundResource(R.drawable.bg_circle);
				im_time.setBackgroundResource(R.drawable.imge_circle_p);
				mApp.sort = 2;
				btn_shaixuan.setText("上架时间↓");
				build.cancel();
				executeTask(new RefreshTaskListTask());
			}
		});

	}

	// 统计筛选及底部导航的点击事件
	public void Statistics(int value) {
		// Maps a code to an analytics event: 1 to 4 match the filter types, 101 to 104 are
		// bottom-navigation taps, and 9 is the title tap. Any other value sends nothing.
		switch (value) {
		case 1:
			servicetype("home_filtrate_all", "首页_筛选_全部");
			break;
		case 2:
			servicetype("home_filtr_Available", "首页_筛选_可参与的调查");
			break;
		case 3:
			servicetype("home_filtr_Limited", "首页_筛选_资格受限调查");
			break;
		case 4:
			servicetype("home_filtr_PreApply", "首页_筛选_试用品调查");
			break;
		case 101:
			servicetype("APP_tabbar_mysurvey", "APP_底部导航_我的调查点击");
			break;
		case 102:
			servicetype("APP_tabbar_message", "APP_底部导航_我的消息点击");
			break;
		case 103:
			servicetype("APP_tabbar_award", "APP_底部导航_奖励点击");
			break;
		case 104:
			servicetype("APP_tabbar_extra", "APP_底部导航_更多点击");
			break;
		case REFRESH:
			servicetype("home_filtrate", "首页_筛选");
			break;
		}
	}

	public void servicetype(String tag, String name) {
		// Sends the same event to both analytics services: a count of 1 to StatService and an
		// event with name as both category and label to EasyTracker; easyTracker must already be
		// set by initView.
		StatService.onEvent(SurveyActivity.this, tag, name, 1);
		easyTracker.send(MapBuilder.createEvent(name, // Event category (required)
				"按钮点击", // Event action (required)
				name, // Event label
				null) // Event value
				.build());
	}

	private void showLoadingControl(boolean showProgress) {
		if (showProgress) {
			loadMoreView.setClickable(false);
		} else {
			loadMoreView.setClickable(true);
		}
		// While loading, the footer's text gives way to the loading indicator, and the reverse
		// when done.
		more_tv.setVisibility(showProgress ? View.GONE : View.VISIBLE);
		llyt_loading.setVisibility(showProgress ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initView() {
		easyTracker = EasyTracker.getInstance(this);
		tv_maintitle = (TextView) findViewById(R.id.tv_maintitle);// 标题内容
		lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
		lin_whitepage = (LinearLayout) findViewById(R.id.lin_whitepage);// 白页布局
		iv_whitepage = (ImageView) findViewById(R.id.iv_whitepage);// 白页图片
		tv_whitepage_desc = (TextView) findViewById(R.id.tv_whitepage_desc);
		tv_whitepage_next = (TextView) findViewById(R.id.tv_whitepage_next);
		// Underlines the empty page's follow-up link.
		tv_whitepage_next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linear_top = (LinearLayout) findViewById(R.id.linear_top);
		loadMoreView = LayoutInflater.from(mActivity).inflate(
				R.layout.loadmore_layout, null);
		llyt_loading = (LinearLayout) loadMoreView
				.findViewById(R.id.llyt_loading);
		tv_totalbonus = (TextView) findViewById(R.id.tv_totalbonus);// 有价投放量
		more_tv = (TextView) loadMoreView.findViewById(R.id.txt_more);
		loadMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetAvailable()) {
					// page is incremented before the request starts; LoadMoreTaskListTask
					// decrements it if the request fails.
					page++;
					executeTask(new LoadMoreTaskListTask());
				} else {
					ToastUtil.makeToastInBottom("网络未连接!", mActivity);
				}
			}
		});

		btn_shaixuan = (Button) findViewById(R.id.btn_shaixuan);// 筛选按钮
		// The button text reflects the saved sort: 1 shows the amount label, any other value the
		// listing-time label.
		if (mApp.sort == 1) {
			btn_shaixuan.setText("默认金额↓");
		} else {
			btn_shaixuan.setText("上架时间↓");
		}
		View pop_view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_main_layout, null);
		lin_list1 = (LinearLayout) pop_view.findViewById(R.id.lin_list1);// 全部调查
		lin_list2 = (LinearLayout) pop_view.findViewById(R.id.lin_list2);// 可参与调查
		lin_list3 = (LinearLayout) pop_view.findViewById(R.id.lin_list3);// 资格受限
		// The popup holds the three filter rows. The background drawable plus outside-touchable
		// let a tap outside close it.
		pop = new PopupWindow(pop_view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());// 不加这行代码，popupwindow不会自动消失
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		tv_maintitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics(REFRESH);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					// The popup is placed at the title's x position and a fixed screen y of 110
					// pixels; a second tap on the title closes it.
					pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
							110);
				}
			}
		});
		btn_shaixuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogToLine();

			}
		});

		ll_array = new LinearLayout[] { lin_list1, lin_list2, lin_list3 };
		initOnClick();

		taskScrollView = (ElasticScrollView) findViewById(R.id.taskScrollView);// 调查列表容器
		// Stays disabled until the first list callback turns it on.
		taskScrollView.setRefreshable(false);
		taskScrollView
				.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						if (isNetAvailable()) {
							executeTask(new RefreshTaskListTask());
						} else {
							ToastUtil.makeToastInBottom("网络未连接!", mActivity);
							taskScrollView.onRefreshComplete(false);
						}
					}
				});
		// The tag records the top bar state for Scollhide: "2" means shown and "1" means hidden.
		taskScrollView.setTag("2");
		Scollhide();
	}

	/**
	 * 点击监听事件
	 */
	private void initOnClick() {
		for (int i = 0; i < ll_array.length; i++) {
			ll_array[i].setOnClickListener(this);
		}
	}

	/**
	 * 筛选
	 */
	@Override
	public void onClick(View v) {
		// Each filter row logs the choice, closes the popup, sets type and stores it as a string
		// in mApp.survey_joinsurvey, so MainViewType keeps it on the next resume, then reloads the
		// list.
		switch (v.getId()) {
		case R.id.lin_list1:
			Statistics(REFRESH_All);
			pop.dismiss();
			type = REFRESH_All;
			mApp.survey_joinsurvey = "1";
			executeTask(new RefreshTaskListTask());
			break;
		case R.id.lin_list3:
			Statistics(REFRESH_ZIGESH);
			pop.dismiss();
			type = REFRESH_ZIGESH;
			mApp.survey_joinsurvey = "3";
			executeTask(new RefreshTaskListTask());

			break;
		case R.id.lin_list2:
			Statistics(REFRESH_CANJOIN);
			pop.dismiss();
			type = REFRESH_CANJOIN;
			mApp.survey_joinsurvey = "2";
			executeTask(new RefreshTaskListTask());

			break;
		default:
			break;
		}
	}

	private float preY, nowY;

	private void Scollhide() {
		// Compares the finger's raw y between MOVE events. A jump of more than 50 pixels only
		// resets the baseline; an upward move of 6 to 50 pixels hides the bar and a downward one
		// shows it. For example preY 400 and nowY 390 give -10 and hide the bar when the tag is
		// "2".
		taskScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						preY = event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						nowY = event.getRawY();
						float valueY = nowY - preY;
						if (valueY > 50) {
							preY = nowY;
						} else if (valueY < -50) {
							preY = nowY;
						} else {
							if (valueY < -5) {

								if (taskScrollView.getTag().toString()
										.equals("2")) {
									// Slides the top bar and the list up by the bar's height over
									// 200 ms. Only when the animation ends does the tag become "1"
									// and the bar become GONE, so the list fills the freed space.
									TranslateAnimation animation = new TranslateAnimation(
											Animation.ABSOLUTE,
											0,
											Animation.ABSOLUTE,
											0,
											Animation.ABSOLUTE,
											0,
											Animation.ABSOLUTE,
											-linear_top.getHeight());
									animation.setDuration(200l);
									linear_top.startAnimation(animation);
									taskScrollView.startAnimation(animation);

									animation
											.setAnimationListener(new AnimationListener() {

												@Override
												public void onAnimationStart(
														Animation animation) {
												}

												@Override
												public void onAnimationRepeat(
														Animation animation) {
												}

												@Override
												public void onAnimationEnd(
														Animation animation) {
													taskScrollView.setTag("1");
													linear_top
															.setVisibility(View.GONE);
												}
											});

								}
							} else if (valueY > 5) {
								if (taskScrollView.getTag().toString()
										.equals("1")) {
									// The tag changes at once. The bar is made visible and the
									// list slides down from minus the bar height to 0.
									taskScrollView.setTag("2");
									TranslateAnimation animation = new TranslateAnimation(
											Animation.ABSOLUTE,
											0,
											Animation.ABSOLUTE,
											0,
											Animation.ABSOLUTE,
											-linear_top.getHeight(),
											Animation.ABSOLUTE, 0);
									animation.setDuration(200l);
									linear_top.setVisibility(View.VISIBLE);
									taskScrollView.startAnimation(animation);
								}
							}
							// Moves within 5 pixels only move the baseline, so small jitter never
							// toggles the bar.
							preY = nowY;
						}
						break;
					}
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
				}
				// Returning false leaves the touch to the scroll view, so scrolling and
				// pull-to-refresh still work.
				return false;
			}
		});

	}

	public View getTaskView(final Task task, int index) {
		View v = null;
		TextView tv_moneyorprise;
		// Count of people who have answered: with 500 total and 120 left, the row shows 380.
		int gopeople = task.getTotle() - task.getRest();
		// Ordinary surveys use main_item_layout. Booking surveys use main_item_qiang, which adds a
		// countdown, an apply count and a sign-up button.
		if (task.isNewFlagBooking() == false) {
			v = LayoutInflater.from(this).inflate(R.layout.main_item_layout,
					null);
			tv_moneyorprise = (TextView) v.findViewById(R.id.tv_moneyorprise);
			TextView tv_gopeople = (TextView) v.findViewById(R.id.tv_gopeople);
			tv_gopeople.setText(new StringBuilder(gopeople + "").append("人已参答，").toString());
		} else {
			v = LayoutInflater.from(this).inflate(R.layout.main_item_qiang,
					null);
			tv_moneyorprise = (TextView) v.findViewById(R.id.tv_moneyorprise);
			tv_daojishi = (TextView) v.findViewById(R.id.tv_daojishi);
			TextView tv_gopeople = (TextView) v.findViewById(R.id.tv_gopeople);
			LinearLayout lin_new_totalname = (LinearLayout) v
					.findViewById(R.id.lin_new_totalname);
			TextView tv_new_tryout_num = (TextView) v
					.findViewById(R.id.tv_new_tryout_num);
			LinearLayout lin_iwant = (LinearLayout) v
					.findViewById(R.id.lin_iwant);
			final CustomDigitalClock restTime_tv = (CustomDigitalClock) v
					.findViewById(R.id.rest_time_tv);

			tv_moneyorprise.setText("试用品价值：");
			lin_new_totalname.setVisibility(View.GONE);

			// Statuses 1, 2, 3, 5 and 6 are the restricted states; these rows hide the
			// want-to-join area and show the number of applicants.
			if (task.getStatus() == 1 || task.getStatus() == 2
					|| task.getStatus() == 3 || task.getStatus() == 5
					|| task.getStatus() == 6) {
				lin_iwant.setVisibility(View.GONE);
				tv_new_tryout_num.setVisibility(View.VISIBLE);
				tv_new_tryout_num.setText(new StringBuilder(task.getApplies()
						+ "").append("人已报名").toString());

			}

			restTime_tv.setClockListener(new ClockListener() {

				@Override
				public void timeEnd() {
					restTime_tv.setVisibility(View.GONE);
					tv_daojishi.setVisibility(View.GONE);
				}

				@Override
				public void remainFiveMinutes() {

				}
			});

			// The end time is now plus restTime seconds: restTime 90 gives an end 90000 ms ahead.
			// The clock and its label start hidden, and timeEnd hides them again.
			restTime_tv.setMODE(1);
			restTime_tv.setVisibility(View.GONE);
			tv_daojishi.setVisibility(View.GONE);
			restTime_tv.setEndTime(task.getRestTime() * 1000L
					+ System.currentTimeMillis());
			TextView btn_baoming = (TextView) v.findViewById(R.id.btn_baoming);
			tv_gopeople.setText(new StringBuilder(task.getApplies() + "").append("人已报名").toString());
			// With no places left the button shows a full state and gets no click listener;
			// otherwise it opens the detail page.
			if (task.getRest() == 0) {
				btn_baoming.setBackgroundResource(R.drawable.btn_baomingm);
				btn_baoming.setText("名额已满");
			} else {
				btn_baoming.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gotodetail(task.isNewFlagBooking(),
								task.isHasCargo(), task.getSurveyId());

					}
				});
			}

		}

		// 列表项公共控件
		TextView tv_totalname = (TextView) v.findViewById(R.id.tv_totalname);
		ImageView iv_prize = (ImageView) v.findViewById(R.id.iv_prize);
		ImageView iv_orlog = (ImageView) v.findViewById(R.id.iv_orlog);
		LinearLayout lin_main = (LinearLayout) v.findViewById(R.id.lin_main);
		LinearLayout lin_xiala = (LinearLayout) v.findViewById(R.id.lin_xiala);
		TextView tv_totalnum = (TextView) v.findViewById(R.id.tv_totalnum);
		TextView total_tv = (TextView) v.findViewById(R.id.total_tv);// 共几题
		TextView rest_tv = (TextView) v.findViewById(R.id.rest_tv);
		TextView title = (TextView) v.findViewById(R.id.title_tv);
		TextView tv_needtime = (TextView) v.findViewById(R.id.tv_needtime);// 预计多少时间完成调查
		final ImageView im_zige = (ImageView) v.findViewById(R.id.btn_zige);
		TextView tv_zigedesc = (TextView) v.findViewById(R.id.tv_zigedesc);// 资格预览
		LinearLayout lin_zige1 = (LinearLayout) v.findViewById(R.id.lin_zige1);// 自己没有的资格
		TextView amount_tv = (TextView) v.findViewById(R.id.amount_tv);
		final TextView tv_tishizi = (TextView) v.findViewById(R.id.tv_tishizi);
		final LinearLayout lin_zige = (LinearLayout) v
				.findViewById(R.id.lin_zige);// 资格完善按钮
		final ImageView iv_downorup = (ImageView) v
				.findViewById(R.id.iv_downorup);
		LinearLayout lin_zige2 = (LinearLayout) v.findViewById(R.id.lin_zige2);
		total_tv.setText("共" + task.getQuestionCount() + "题");
		iv_sort_line = (ImageView) v.findViewById(R.id.iv_sort_line);
		// changelineview reads the iv_sort_line field, so the field must be set to this row's line
		// just before the call.
		changelineview(task.getStatus());
		// Award type "1" shows bonus amounts with ￥, "2" shows the prize name and price with the
		// prize icon, and "3" shows a red-packet icon scaled to 32 by 32 pixels. A null or other
		// type leaves the layout's default texts.
		if (task.getAwardType() != null
				&& task.getAwardType().equals("1")) {
			amount_tv.setText("￥" + task.getBonus());
			tv_totalname.setText("赏金总计：");
			tv_totalnum.setText("￥" + task.getTotalBonus());

		} else if (task.getAwardType() != null
				&& task.getAwardType().equals("2")) {
			iv_prize.setVisibility(View.VISIBLE);

			tv_moneyorprise.setText("单份奖品: ");
			tv_totalname.setText("单份价值：");
			tv_totalnum.setText("￥" + task.getAwardPrice());
			amount_tv.setText(task.getAwardName());

		} else if (task.getAwardType() != null
				&& task.getAwardType().equals("3")) {
			Drawable image = getResources()
					.getDrawable(R.drawable.red_bounds);
			image.setBounds(0, 0, 32, 32);
			tv_moneyorprise.setCompoundDrawables(image, null, null, null);// 设置左图标
			tv_moneyorprise.setText(" ");
			amount_tv.setText("红包抽奖，有机会得大奖");
			tv_totalname.setText("赏金总计：");
			tv_totalnum.setText("￥" + task.getTotalBonus());

		}

		title.setText(new StringBuilder(task.getTitle() + "").toString());
		rest_tv.setText(new StringBuilder(task.getRest() + "").toString());

		// Suggested duration in milliseconds is converted to whole minutes, truncated: 150000 ms
		// gives 2.5 and then 2.
		float sb = task.getSuggestPeroid() / 1000.0F / 60.0F;
		int sbmm = (int) sb;
		tv_needtime.setText(new StringBuilder("调查约需").append(sbmm)
				.append("分钟").toString());
		if (task.isHasCargo()) {
			iv_orlog.setVisibility(View.VISIBLE);
		} else {
			iv_orlog.setVisibility(View.GONE);
		}

		if (task.getDetails() != null) {
			// Status 1 adds one row per missing detail, numbered when there is more than one.
			if (task.getStatus() == 1) { // 个人资料未完善
				for (int i = 0; i < task.getDetails().size(); i++) {
					lin_zige1.addView(getZIGEView(task.getDetails().get(i), i,
							task.getDetails().size()));
				}
			} else if (task.getStatus() == 2) { // 不满足参与条件
				// Status 2 joins the details into one sentence, with "、" after every item except
				// the last: ["A", "B", "C"] becomes "A、B、C" and a single ["A"] stays "A".
				String details = "";
				int size = task.getDetails().size();
				for (int i = 0; i < task.getDetails().size(); i++) {
					lin_zige1.setOrientation(LinearLayout.HORIZONTAL);
					if (i == 0) {
						if (size == 1) {
							details += task.getDetails().get(i);
						} else {
							details += task.getDetails().get(i) + "、";
						}
					} else if (i + 1 == size) {
						details += task.getDetails().get(i);
					} else {
						details += task.getDetails().get(i) + "、";
					}
					System.out.println("原因----" + details);
				}

				lin_zige1.addView(getZIGEView1(details, 0, size));
			}
		}

		// Restricted rows show the qualification icon, and each status gets its own action. Status
		// 3 gets an action only on non-booking rows.
		if (task.getStatus() == 1
				|| task.getStatus() == 2
				|| task.getStatus() == 3
				|| task.getStatus() == 5
				|| task.getStatus() == 6) {
			im_zige.setVisibility(View.VISIBLE);
			switch (task.getStatus()) {
			case 1:
				lin_zige.setVisibility(View.VISIBLE);
				
						iv_downorup.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A null tag counts as closed, so the first tap opens the
								// drop-down; the tag then alternates between TRUE and FALSE for
								// this row alone.
								if (!Boolean.TRUE.equals(iv_downorup.getTag())) {
									lin_xiala.setVisibility(View.VISIBLE);
									iv_downorup
											.setBackgroundResource(R.drawable.btn_boom_paaa);
									tv_tishizi.setText("您的以下信息还不完善，请完善您的个人资料!");
									tv_tishizi.setVisibility(View.VISIBLE);
									iv_downorup.setTag(Boolean.TRUE);
									xiala = 1;
								} else {
									iv_downorup
											.setBackgroundResource(R.drawable.btn_boom);
									lin_xiala.setVisibility(View.GONE);
									iv_downorup.setTag(Boolean.FALSE);
									xiala = 0;
								}
							}
						});

				lin_zige.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(mActivity,
								PersonaldataActivity.class);
						intent.putExtra("backtype", "main");
						startActivity(intent);
					}
				});
				break;
			case 2:
				lin_zige2.setVisibility(View.VISIBLE);
				lin_zige2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,
								QualificationsActivity.class);
						intent.putExtra("task", task);
						startActivity(intent);
					}
				});
				break;
			case 3:
				if (task.isNewFlagBooking() == false) {
					lin_zige.setVisibility(View.VISIBLE);
					im_zige.setBackgroundResource(R.drawable.icon_id);
					tv_zigedesc.setText("验证身份证");
					iv_downorup.setVisibility(View.GONE);
					lin_zige.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Result type 1 opens identity verification with the task's
							// description and tip. Otherwise a toast shows the task's fail
							// message, or a default text when it is null.
							if (task.getResultType() == 1) {// 预先审核
								Intent intent = new Intent(mActivity,
										IdentityVerification.class);
								intent.putExtra("backtype", "main");
								intent.putExtra("identityAuthDescription",
										task.getIdentityAuthDescription());
								intent.putExtra("identityAuthTip",
										task.getIdentityAuthTip());
								startActivity(intent);
							} else {// 验证受限，不用跳转页面
								if (task.getFailMessage() == null) {
									ToastUtil.makeToastInBottom("验证受限!",
											mActivity);
								} else {
									ToastUtil.makeToastInBottom(task
											.getFailMessage().toString(),
											mActivity);
								}
							}
						}
					});
				}
				break;
			case 5:
				lin_zige.setVisibility(View.VISIBLE);
				tv_zigedesc.setText("验证手机号");
				iv_downorup.setVisibility(View.GONE);
				lin_zige.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mActivity, PhoneYz.class);
						startActivity(it);
					}
				});
				break;
			case 6:
				lin_zige.setVisibility(View.VISIBLE);
				im_zige.setBackgroundResource(R.drawable.icon_id);
				tv_zigedesc.setText("验证身份证");
				iv_downorup.setVisibility(View.GONE);
				lin_zige.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (task.getResultType() == 1) {// 预先审核
							Intent intent = new Intent(mActivity,
									IdentityVerification.class);
							intent.putExtra("backtype", "main");
							intent.putExtra("identityAuthDescription",
									task.getIdentityAuthDescription());
							intent.putExtra("identityAuthTip",
									task.getIdentityAuthTip());
							startActivity(intent);
						} else {// 验证受限，不用跳转页面
							if (task.getFailMessage() == null) {
								ToastUtil
										.makeToastInBottom("验证受限!", mActivity);
							} else {
								ToastUtil.makeToastInBottom(task
										.getFailMessage().toString(),
										mActivity);
							}
						}
					}
				});
				break;

			}
		}

		// Only unrestricted rows open the detail page when tapped; both branches attach the same
		// listener.
		if (task.getStatus() != 1
				&& task.getStatus() != 2
				&& task.getStatus() != 3
				&& task.getStatus() != 5
				&& task.getStatus() != 6) {
			 
			 if (MyApplication.mApp.member==null) {
				 lin_main.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gotodetail(task.isNewFlagBooking(),
									task.isHasCargo(), task.getSurveyId());
						}
					}); 
			 }else {
				lin_main.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gotodetail(task.isNewFlagBooking(),
								task.isHasCargo(), task.getSurveyId());
					}
				}); 
			}
		}
		return v;
	}

	/**
	 * 改变线的颜色
	 */
	public void changelineview(int v) {
		// Statuses 0 to 3 pick a line color, with 2 and 3 sharing one; any other status keeps the
		// layout's default.
		switch (v) {
		case 0:
			iv_sort_line
					.setBackgroundResource(R.drawable.iv_line_normal);
			break;
		case 1:
			iv_sort_line
					.setBackgroundResource(R.drawable.iv_line_liminttocomplete);
			break;
		case 2:
			iv_sort_line
					.setBackgroundResource(R.drawable.iv_line_limit);
			break;
		case 3:
			iv_sort_line
					.setBackgroundResource(R.drawable.iv_line_limit);
			break;
		}

	}

	/**
	 * 跳转任务详情页面
	 * 
	 * @param surveyid
	 */
	public void gotodetail(boolean value, boolean hascargo, long surveyid) {
		// All extras are strings. "survey" is "survey" for ordinary tasks and "signup" for booking
		// tasks, and hascargo is "true" or "false".
		Intent intent = new Intent(mActivity, TaskListDetailNewActivity.class);
		intent.putExtra("surveyid", "" + surveyid);
		intent.putExtra("back", "backtomain");
		if (value == false) {
			intent.putExtra("survey", "survey");
		} else {
			intent.putExtra("survey", "signup");
		}
		if (hascargo) {
			intent.putExtra("hascargo", "true");
		} else {
			intent.putExtra("hascargo", "false");
		}
		startActivity(intent);

	}

	public View getZIGEView(String test, int i, int size) {
		View v1 = LayoutInflater.from(this).inflate(R.layout.zige_item_layout,
				null);
		TextView tv_txt = (TextView) v1.findViewById(R.id.tv_txt);
		// A single item is shown without a number. Otherwise items get a one-based prefix: i = 1
		// shows "2. text".
		if (i == 0) {
			if (size == 1) {
				tv_txt.setText(test);
			} else {
				tv_txt.setText(i + 1 + ". " + test);
			}
		} else {
			tv_txt.setText(i + 1 + ". " + test);
		}
		return v1;
	}

	public View getZIGEView1(String text, int i, int size) {
		View v2 = LayoutInflater.from(this).inflate(R.layout.zige_item1_layout,
				null);
		TextView tv_txt = (TextView) v2.findViewById(R.id.tv_txt);
		tv_txt.setText("您的“" + text + "”不满足本调查参与条件,请继续关注其它调查!");
		return v2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.main;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 10001 returning 10002 is handled. The returned Task's rest count and state
		// are copied onto tasks[taskIndex] before that row's view is updated.
		if (requestCode == 10001
				&& resultCode == 10002) {
			// 更新任务数量和状态
			Task t = (Task) data.getSerializableExtra("task");

			tasks.get(taskIndex).setRest(t.getRest());
			tasks.get(taskIndex).setTaskState(t.getTaskState());
			updateTaskView(t);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 白页占位图片
	 */
	public void whitepage(int type) {
		// Sets the empty-page text, image and link target for the current type. Types other than 1
		// to 4 leave the page as it was.
		switch (type) {
		case REFRESH_All:
			tv_whitepage_desc.setText("新的调查正在紧张地上架中。赶紧去查看未完成的调查吧!");
			iv_whitepage.setBackgroundResource(R.drawable.img_error);
			tv_whitepage_next.setText("点击查看待完成调查>>");
			lin_whitepage_goon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							WaitSubmitActivity.class);
					intent.putExtra("backtype", "backtomain");
					startActivity(intent);
				}
			});
			break;
		case REFRESH_CANJOIN:
			// A completed profile only changes the description and image. The link text and
			// listener stay as set by earlier calls.
			if (isPersonal) {
				tv_whitepage_desc.setText("新的调查正在紧张上架中，去其他地方逛逛吧!");
				iv_whitepage.setBackgroundResource(R.drawable.img_error);
			} else {
				tv_whitepage_desc
						.setText("暂时没有可参与的调查。您可以通过完善资料获得调查推荐，赚取更多零用钱喔！");
				iv_whitepage.setBackgroundResource(R.drawable.img_error);
				tv_whitepage_next.setText("赶快去完善资料>>");
				lin_whitepage_goon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,
								PersonaldataActivity.class);
						intent.putExtra("backtype", "main");
						startActivity(intent);
					}
				});

			}

			break;
		case REFRESH_ZIGESH:
			tv_whitepage_desc.setText("恭喜您！符合所有调查的条件。赶紧去做调查赚零用吧!");
			iv_whitepage.setBackgroundResource(R.drawable.img_right);
			tv_whitepage_next.setText("点击查看可参与调查>>");
			lin_whitepage_goon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// From the restricted list's empty page, the link switches the filter to
					// joinable (type 2), stores it app-wide and reloads.
					SurveyActivity.this.type = 2;
					mApp.survey_joinsurvey = "2";
					executeTask(new RefreshTaskListTask());
				}
			});
			break;
		case REFRESH_ADVANCESINGUP:
			tv_whitepage_desc.setText("新的试用品调查正在紧张地上架中。赶紧去查看未完成的调查吧!");
			iv_whitepage.setBackgroundResource(R.drawable.img_error);
			tv_whitepage_next.setText("点击查看待完成调查>>");
			lin_whitepage_goon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							WaitSubmitActivity.class);
					intent.putExtra("backtype", "backtomain");
					startActivity(intent);
				}
			});
			break;
		}
	}

	/**
	 * 标题
	 * 
	 * @param type
	 */
	public void titletext(int type) {
		switch (type) {
		case 1:
			tv_maintitle.setText("全部调查");
			break;
		case 2:
			tv_maintitle.setText("可参与调查");
			break;
		case 3:
			tv_maintitle.setText("资格受限调查");
			break;
		case 4:
			tv_maintitle.setText("试用品调查");
			break;

		default:
			break;
		}
	}

	/**
	 * 更新任务数量和状态信息
	 * 
	 * @param task
	 */
	public void updateTaskView(Task task) {
		// Child taskIndex + 1 is used because child 0 of the inner layout is not a task row. State
		// 10001 hides the row without removing it, so the row indexes stay valid.
		View v = taskScrollView.getInnerLayout().getChildAt(taskIndex + 1);
		TextView rest_tv = (TextView) v.findViewById(R.id.rest_tv);
		rest_tv.setText("剩" + task.getRest() + "份");

		if (task.getTaskState() == 10001) {
			v.setVisibility(View.GONE);
		}
	}

	public void useridclick(View view) {
		Intent intent = new Intent(mActivity, PersonaldataActivity.class);
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("首页_调查列表界面");
	}

	public void back(View view) {
		// Back, whether from this button or the back key, opens MainActivity and finishes this
		// activity instead of the default back behavior.
		Intent it = new Intent(mActivity, MainActivity.class);
		startActivity(it);
		finish();
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(mActivity, MainActivity.class);
			startActivity(it);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
