/*
 * Loads a list of tryout tasks from Urls.TRYOUTS_LAYOUT and shows them as rows in an elastic
 * scroll view, with a load-more footer and a popup filter on the title. Three async workers share
 * one flow: the first load (TaskListTask), refreshes (RefreshTaskListTask) and load-more
 * (LoadMoreTaskListTask). All three turn the HTTP result into a Response<Task> and render each
 * task with getTaskView. The inner layout keeps its child at index 0, holds taskCount task rows
 * after it, and ends with loadMoreView whenever hasMore is true. The workers share tasks,
 * taskCount, hasMore, lastTaskId, page and type. onCreate's no-network branch uses taskScrollView,
 * which only initView assigns.
 */
package com.bravavex.survey.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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

public class TryoutsActivity extends BaseActivity implements OnClickListener {
	static Dialog build;
	private ElasticScrollView taskScrollView;
	private View loadMoreView;
	/**
	 * Kept true exactly while loadMoreView is attached, so each callback can remove the footer
	 * once before it re-adds it last.
	 */
	private boolean hasMore; // 是否还有更多
	/**
	 * surveyId of the last row shown, sent as "surveyid" only by load-more; first-page requests
	 * always send "-1".
	 */
	private String lastTaskId = "-1";
	/**
	 * Sent as "pagesize"; the callbacks compare list sizes against the literal 10, so they agree
	 * with this value only while it is 10.
	 */
	private int rows = 10;
	/**
	 * Number of task rows after index 0 of the inner layout, passed as the count to removeViews(1,
	 * taskCount).
	 */
	private int taskCount = 0;
	private LinearLayout llyt_loading; // loading控制layout
	private TextView more_tv;
	ImageView iv_sort_line;
	private LinearLayout lin_whitepage_goon, lin_whitepage;
	private ImageView iv_whitepage;
	private TextView tv_whitepage_desc, tv_maintitle;
	/**
	 * Zero-based index of the last page loaded; load-more requests page + 1 and increments this
	 * only after a non-null list arrives.
	 */
	int page = 0;
	TextView tv_daojishi;
	private List<Task> tasks;

	/**
	 * Filter codes sent as the "type" parameter and used by titletext; type starts at 1, which
	 * shows all tryouts.
	 */
	public final int REFRESH_All = 1;
	public final int REFRESH_CANJOIN = 2;
	public final int REFRESH_ZIGESH = 3;
	public int type = 1;
	/**
	 * Popup holding the filter rows, toggled by taps on the title.
	 */
	private PopupWindow pop;
	private LinearLayout lin_list1, lin_list2, lin_list3, lin_list4;

	/**
	 * Expand state of the qualification drop-down: -1 before any click, 1 expanded, 0 collapsed.
	 * It holds the last change made on any row; each row decides from its own copy.
	 */
	int xiala = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no network nothing is requested, so the spinner is stopped and pull-to-refresh is
		// enabled to let the user retry.
		if (isNetAvailable()) {
			executeTask(new TaskListTask());
		} else {
			showProgress(false);
			taskScrollView.setRefreshable(true);
			ToastUtil.makeToastInBottom("网络未连接!",mActivity);
		}

	}

	/**
	 * Builds one row and wires its clicks; the layout depends on isNewFlagBooking. A false value
	 * gives main_item_layout with a participant count; a true value gives main_item_qiang with a
	 * signup button and a countdown. The shared fields are then filled from the chosen view, so
	 * both layouts must contain every id looked up after the branch.
	 */
	public View getTaskView(final Task task, int index) {
		final View v;
		TextView tv_moneyorprise;
		View temp_Main = null;
		View temp_Qiang = null;
		boolean mainInflated = false, qiangInflated = false;
		// Participants are derived as total minus remaining places, e.g. totle 100 and rest 30
		// give "70人已参答，".
		int gopeople = task.getTotle() - task.getRest();// 已参与
		if (task.isNewFlagBooking()== false) {
			if (!mainInflated) {
				mainInflated = true;
				temp_Main = LayoutInflater.from(this).inflate(
						R.layout.main_item_layout, null);
			}
			v = temp_Main;
			TextView tv_gopeople = (TextView) v
					.findViewById(R.id.tv_gopeople);
			tv_moneyorprise = (TextView) v
					.findViewById(R.id.tv_moneyorprise);
			tv_gopeople.setText(gopeople + "人已参答，");

		} else {
			if (!qiangInflated) {
				qiangInflated = true;
				temp_Qiang = LayoutInflater.from(this).inflate(
						R.layout.main_item_qiang, null);
			}
			v = temp_Qiang;
			TextView tv_gopeople = (TextView) v
					.findViewById(R.id.tv_gopeople);
			tv_daojishi = (TextView) v.findViewById(R.id.tv_daojishi);
			TextView tv_new_tryout_num = (TextView) v
					.findViewById(R.id.tv_new_tryout_num);
			LinearLayout lin_new_totalname = (LinearLayout) v
					.findViewById(R.id.lin_new_totalname);
			tv_moneyorprise = (TextView) v
					.findViewById(R.id.tv_moneyorprise);
			LinearLayout lin_iwant = (LinearLayout) v
					.findViewById(R.id.lin_iwant);
			final CustomDigitalClock restTime_tv = (CustomDigitalClock) v
					.findViewById(R.id.rest_time_tv);
			tv_moneyorprise.setText("试用品价值：");
			lin_new_totalname.setVisibility(View.GONE);

			// For restricted statuses the signup area is replaced by the applicant count, e.g.
			// applies 12 shows "12人已报名".
			if (task.getStatus() == 1 || task.getStatus() == 2
					|| task.getStatus() == 3 || task.getStatus() == 5
					|| task.getStatus() == 6) {
				lin_iwant.setVisibility(View.GONE);
				tv_new_tryout_num.setVisibility(View.VISIBLE);
				tv_new_tryout_num.setText(task.getApplies() + "人已报名");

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
			restTime_tv.setMODE(1);
			// The countdown and its label start hidden. The end time is now plus getRestTime
			// seconds, e.g. a rest time of 90 ends 90000 ms from now.
			restTime_tv.setVisibility(View.GONE);

			tv_daojishi.setVisibility(View.GONE);
			restTime_tv.setEndTime(task.getRestTime() * 1000L + System.currentTimeMillis());// 倒计时

			TextView btn_baoming = (TextView) v.findViewById(R.id.btn_baoming);// 我要报名
			tv_gopeople.setText(task.getApplies() + "人已报名");

			// With no places left the button only changes look and text and gets no listener, so
			// tapping it does nothing.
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

		TextView tv_totalname = (TextView) v.findViewById(R.id.tv_totalname);
		ImageView iv_prize = (ImageView) v.findViewById(R.id.iv_prize);
		ImageView iv_orlog = (ImageView) v.findViewById(R.id.iv_orlog);
		LinearLayout lin_main = (LinearLayout) v.findViewById(R.id.lin_main);
		LinearLayout lin_xiala = (LinearLayout) v.findViewById(R.id.lin_xiala);
		TextView tv_totalnum = (TextView) v.findViewById(R.id.tv_totalnum);
		TextView total_tv = (TextView) v.findViewById(R.id.total_tv);
		TextView rest_tv = (TextView) v.findViewById(R.id.rest_tv);
		TextView title = (TextView) v.findViewById(R.id.title_tv);
		TextView tv_needtime = (TextView) v.findViewById(R.id.tv_needtime);// 约需时长
		ImageView im_zige = (ImageView) v.findViewById(R.id.btn_zige);// 资格标题
		TextView tv_zigedesc = (TextView) v.findViewById(R.id.tv_zigedesc);// 资格标题描述
		LinearLayout lin_zige1 = (LinearLayout) v.findViewById(R.id.lin_zige1);// 资格1

		TextView amount_tv = (TextView) v.findViewById(R.id.amount_tv);// 赏金
		TextView tv_tishizi = (TextView) v.findViewById(R.id.tv_tishizi);// 提示

		LinearLayout lin_zige = (LinearLayout) v.findViewById(R.id.lin_zige);// 资格

		ImageView iv_downorup = (ImageView) v.findViewById(R.id.iv_downorup);
		LinearLayout lin_zige2 = (LinearLayout) v.findViewById(R.id.lin_zige2);// 资格2

		total_tv.setText("共" + task.getQuestionCount() + "题");

		// iv_sort_line is reassigned for each row before changelineview runs, because that method
		// styles whatever view the field holds.
		iv_sort_line = (ImageView) v.findViewById(R.id.iv_sort_line);
		changelineview(task.getStatus());
		// An icon of 0 marks a cash bonus; any other value shows a prize with its name and unit
		// price.
		if (task.getIcon()== 0) {
			amount_tv.setText("￥" + task.getBonus());
			tv_totalname.setText("赏金总计：");
			tv_totalnum.setText("￥" + task.getTotalBonus());
		} else {
			iv_prize.setVisibility(View.VISIBLE);
			tv_moneyorprise.setText("单份奖品: ");
			tv_totalname.setText("单份价值：");
			tv_totalnum.setText("￥" + task.getAwardPrice());
			amount_tv.setText(task.getAwardName());
		}

		title.setText(task.getTitle() + "");

		rest_tv.setText(task.getRest() + "");
		// The suggested period is in milliseconds and is truncated to whole minutes, e.g. 150000
		// gives 2.5 and then "调查约需2分钟".
		float time = task.getSuggestPeroid() / 1000.0F / 60.0F;
		int sbmm = (int) time;
		tv_needtime.setText("调查约需" + sbmm + "分钟");

		if (task.isHasCargo()) {// 携带物品
			iv_orlog.setVisibility(View.VISIBLE);
		} else {
			iv_orlog.setVisibility(View.GONE);
		}

		// Status 1 lists each reason as its own numbered view. Status 2 joins the reasons with "、"
		// into a single sentence, e.g. ["A","B","C"] becomes "A、B、C" and ["A"] stays "A".
		if (task.getDetails() != null) {
			if (task.getStatus() == 1) { // 不具备资格
				for (int i = 0; i < task.getDetails().size(); i++) {
					View v1 = getZIGEView(task.getDetails().get(i), i,
							task.getDetails().size());
					lin_zige1.addView(v1);
				}
			} else if (task.getStatus() == 2) {
				String details = "";
				int size = task.getDetails().size();
				for (int i = 0; i < task.getDetails().size(); i++) {
					lin_zige1.setOrientation(LinearLayout.HORIZONTAL);
					if (i == 0) {
						if (size == 1) {
							details = details + task.getDetails().get(i);
						} else {
							details = details + task.getDetails().get(i) + "、";
						}

					} else if (i + 1 == size) {
						details = details + task.getDetails().get(i);
					} else {
						details = details + task.getDetails().get(i) + "、";
					}

					System.out.println("原因----" + details);
				}
				View v1 = getZIGEView1(details, 0, size);
				lin_zige1.addView(v1);
			}

		}
		// Restricted rows show the qualification icon and a status-specific entry point. Every
		// other row opens the detail screen when its main area is tapped.
		if (task.getStatus() == 1 || task.getStatus() == 2
				|| task.getStatus() == 3 || task.getStatus() == 5
				|| task.getStatus() == 6) {

			im_zige.setVisibility(View.VISIBLE);
			switch (task.getStatus()) {
			case 1:// 资格受限资料不完善
				lin_zige.setVisibility(View.VISIBLE);
				// A one-element array lets the listener change this row's own state. The initial
				// -1 counts as collapsed, so the first tap expands the list and shows the hint.
				final int[] rowXiala = { -1 };

				iv_downorup.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (rowXiala[0] == -1 || rowXiala[0] == 0) {
							lin_xiala.setVisibility(View.VISIBLE);

							iv_downorup
									.setBackgroundResource(R.drawable.btn_boom_paaa);
							tv_tishizi.setText("您的以下信息还不完善，请完善您的个人资料!");
							tv_tishizi.setVisibility(View.VISIBLE);
							xiala = rowXiala[0] = 1;
						} else {
							iv_downorup
									.setBackgroundResource(R.drawable.btn_boom);
							lin_xiala.setVisibility(View.GONE);
							xiala = rowXiala[0] = 0;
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
			case 2: // 资格受限调查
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
			case 3:// 资格受限身份证件号没填的情况
				// Booking rows with status 3 get no entry point here; only the icon shown above
				// applies to them.
				if (!task.isNewFlagBooking()) {
					lin_zige.setVisibility(View.VISIBLE);
					im_zige.setBackgroundResource(R.drawable.icon_id);
					tv_zigedesc.setText("验证身份证");

					iv_downorup.setVisibility(View.GONE);
					lin_zige.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A resultType of 1 opens identity verification with the task's
							// description and tip. Any other value shows the task's fail message,
							// or a generic toast when that message is null.
							if (task.getResultType() == 1) {// 未验证
								Intent intent = new Intent(mActivity,
										IdentityVerification.class);
								intent.putExtra("backtype", "main");
								intent.putExtra("identityAuthDescription", task
										.getIdentityAuthDescription());
								intent.putExtra("identityAuthTip",
										task.getIdentityAuthTip());
								startActivity(intent);
							} else {
								if (task.getFailMessage() != null) {
									ToastUtil.makeToastInBottom(task
											.getFailMessage().toString(),mActivity);
								} else {
									ToastUtil.makeToastInBottom("验证受限!",mActivity);
								}

							}

						}
					});
				}
				break;
			case 5:// 资格受限手机号没填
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
						if (task.getResultType() == 1) {// 未验证
							Intent intent = new Intent(mActivity,
									IdentityVerification.class);
							intent.putExtra("backtype", "main");
							intent.putExtra("identityAuthDescription", task
									.getIdentityAuthDescription());
							intent.putExtra("identityAuthTip",
									task.getIdentityAuthTip());
							startActivity(intent);
						} else {
							if (task.getFailMessage() != null) {
								ToastUtil.makeToastInBottom(task
										.getFailMessage().toString(),mActivity);
							} else {
								ToastUtil.makeToastInBottom("验证受限!",mActivity);
							}

						}

					}
				});
				break;
			}
		} else {
			// Both branches attach the same detail-opening listener, so the member check has no
			// effect on the click.
			if (MyApplication.mApp.member!= null) {
				lin_main.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						gotodetail(task.isNewFlagBooking(),
								task.isHasCargo(), task.getSurveyId());
					}
				});
			} else {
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
	 * Maps a status to a line drawable; 2 and 3 share one. Any other value, such as 5 or 6, leaves
	 * the inflated row's background unchanged.
	 */
	public void changelineview(int type) {
		switch (type) {
		case 0:
			iv_sort_line.setBackgroundResource(R.drawable.iv_line_normal);
			break;
		case 1:
			iv_sort_line
					.setBackgroundResource(R.drawable.iv_line_liminttocomplete);
			break;
		case 2:
			iv_sort_line.setBackgroundResource(R.drawable.iv_line_limit);
			break;
		case 3:
			iv_sort_line.setBackgroundResource(R.drawable.iv_line_limit);

			break;

		}

	}

	/**
	 * Every extra is passed as a string: surveyid is stringified, "survey" is "survey" or "signup"
	 * depending on the booking flag, and "hascargo" is "true" or "false".
	 */
	public void gotodetail(boolean tasktype, boolean hascargo, long surveyid) {
		Intent intent = new Intent(mActivity, TaskListDetailNewActivity.class);
		intent.putExtra("surveyid", surveyid + "");
		intent.putExtra("back", "backtomain");
		if (tasktype== false) {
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

	/**
	 * Numbers reasons from a zero-based index, but leaves a single reason unnumbered: size 1 gives
	 * "A", while size 2 gives "1. A" and "2. B".
	 */
	public View getZIGEView(String reason, int index, int size) {
		View v1 = LayoutInflater.from(this).inflate(R.layout.zige_item_layout,
				null);
		TextView tv_txt = (TextView) v1.findViewById(R.id.tv_txt);
		if (index == 0) {
			if (size == 1) {
				tv_txt.setText(reason);
			} else {
				tv_txt.setText((index + 1) + ". " + reason);
			}

		} else {
			tv_txt.setText((index + 1) + ". " + reason);

		}

		return v1;
	}

	/**
	 * index and size are ignored; the already-joined reasons are wrapped in one sentence.
	 */
	public View getZIGEView1(String reason, int index, int size) {
		View v2 = LayoutInflater.from(this).inflate(R.layout.zige_item1_layout,
				null);
		TextView tv_txt = (TextView) v2.findViewById(R.id.tv_txt);

		tv_txt.setText("您的“" + reason + "”不满足本调查参与条件,请继续关注其它调查!");
		return v2;
	}

	/**
	 * Fetches the first page for the current type. execute turns any exception into a null result,
	 * and callback reports null as "加载失败!".
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() {
			HttpResult result;
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("surveyid", "-1");
			parames.put("page", "0");
			parames.put("pagesize", String.valueOf(rows));
			parames.put("type", String.valueOf(type));

			try {
				result = HttpUtil.getDataByHttpGet(Urls.TRYOUTS_LAYOUT, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("试用品列表" + paramT);
			// Pull-to-refresh stays off until this first callback. If onCreate found no network,
			// this never runs and onCreate enables refresh instead.
			taskScrollView.setRefreshable(true);
			titletext(type);
			if (paramT == null) {
				showProgress(false);
				ToastUtil.makeToastInBottom("加载失败!",mActivity);
			} else { // 处理首页任务
				Response<Task> response = HandlerHttpResult
						.handlerTasks(paramT);

				// Result 0 shows the blank page, result 1 renders rows (or the blank page when the
				// array is empty), and result 2 shows the server's error message.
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
						taskCount = tasks.size();
						// Recorded so a later load-more can continue after this row.
						lastTaskId = tasks.get(tasks.size() - 1).getSurveyId()
								+ "";
						// A full page of exactly 10 forces hasNext on. With 7 items the footer
						// appears only if the response already said there was more.
						if (tasks.size() == 10) {
							response.setHasNext(true);
							page = 0;
						}
						for (int i = 0; i < tasks.size(); i++) {
							View v = getTaskView(tasks.get(i), i);
							taskScrollView.getInnerLayout().addView(v);
						}
						if (response.isHasNext()) {
							hasMore = true;
							taskScrollView.getInnerLayout().addView(
									loadMoreView);
						}
					}
					break;
				case 2:
					ToastUtil.makeToastInBottom(response.getErrorMessage()
							.toString(),mActivity);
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

	@Override
	public int getLayoutId() {
		return R.layout.tryoutslayout;
	}

	@Override
	public void initView() {
		// The footer is inflated once and reused: every callback detaches it and appends it again
		// after the rows.
		loadMoreView = LayoutInflater.from(mActivity).inflate(
				R.layout.loadmore_layout, null);
		llyt_loading = (LinearLayout) loadMoreView
				.findViewById(R.id.llyt_loading);
		more_tv = (TextView) loadMoreView.findViewById(R.id.txt_more);
		lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
		lin_whitepage = (LinearLayout) findViewById(R.id.lin_whitepage);

		iv_whitepage = (ImageView) findViewById(R.id.iv_whitepage);
		tv_whitepage_desc = (TextView) findViewById(R.id.tv_whitepage_desc);
		tv_maintitle = (TextView) findViewById(R.id.tv_maintitle);
		iv_whitepage.setBackgroundResource(R.drawable.img_error);
		tv_whitepage_desc.setText("新的试用活动正在紧张地上架中!");
		more_tv = (TextView) loadMoreView.findViewById(R.id.txt_more);
		// page is incremented only after a load-more request succeeds.
		loadMoreView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetAvailable()) {
					executeTask(new LoadMoreTaskListTask());
				} else {
					ToastUtil.makeToastInBottom("网络未连接!",mActivity);
				}
			}
		});

		taskScrollView = (ElasticScrollView) findViewById(R.id.taskScrollView);
		// Disabled until TaskListTask's callback, or onCreate without network, enables it.
		taskScrollView.setRefreshable(false);
		taskScrollView
				.setonRefreshListener(new ElasticScrollView.OnRefreshListener() {
					public void onRefresh() {
						if (isNetAvailable()) {
							executeTask(new RefreshTaskListTask());
						} else {
							ToastUtil.makeToastInBottom("网络未连接!",mActivity);
							taskScrollView.onRefreshComplete(false);
						}
					}
				});
		taskScrollView.setTag("2");

		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_tryouts_layout, null);
		lin_list1 = (LinearLayout) view.findViewById(R.id.lin_list1);
		lin_list2 = (LinearLayout) view.findViewById(R.id.lin_list2);
		lin_list3 = (LinearLayout) view.findViewById(R.id.lin_list3);
		pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// PopupWindow needs a background drawable for outside touches to dismiss it, which is why
		// one is set together with setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		// 点击下拉按钮
		tv_maintitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					// The popup is placed at the title's screen x and a fixed absolute y of 110
					// pixels.
					pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0], 110);
				}
			}
		});
		ll_array = new LinearLayout[] { lin_list1, lin_list2, lin_list3 };
		initOnClick();

	}

	private LinearLayout[] ll_array;

	private void initOnClick() {

		for (int i = 0; i < ll_array.length; i++) {
			ll_array[i].setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_list1:
			pop.dismiss();
			type = REFRESH_All;
			mApp.survey_joinsurvey = "1";
			executeTask(new RefreshTaskListTask());
			break;
		case R.id.lin_list3:
			pop.dismiss();
			type = REFRESH_ZIGESH;
			mApp.survey_joinsurvey = "3";
			executeTask(new RefreshTaskListTask());
			break;
		case R.id.lin_list2:
			pop.dismiss();
			type = REFRESH_CANJOIN;
			mApp.survey_joinsurvey = "2";
			executeTask(new RefreshTaskListTask());
			break;
		}

	}

	/**
	 * Sets the header for the three known filter codes; any other value leaves the current text.
	 */
	public void titletext(int type) {

		switch (type) {
		case REFRESH_All:
			tv_maintitle.setText("全部试用活动");
			break;
		case REFRESH_CANJOIN:
			tv_maintitle.setText("可参与调查");
			break;
		case REFRESH_ZIGESH:
			tv_maintitle.setText("资格受限调查");
			break;
		}

	}

	/**
	 * While a load-more runs, the footer stops accepting clicks and swaps its text for the loading
	 * view, so repeated taps cannot queue duplicate requests.
	 */
	private void showLoadingControl(boolean isShow) {
		if (isShow) {
			loadMoreView.setClickable(false);
		} else {
			loadMoreView.setClickable(true);
		}
		more_tv.setVisibility(isShow ? View.GONE : View.VISIBLE);
		llyt_loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Reloads page 0 for the current type and replaces the whole list. A null result only shows a
	 * toast. Non-200 codes change nothing, and only a 200 code hides the progress.
	 */
	private class RefreshTaskListTask extends AsyncWorker<HttpResult> {
		@Override
		public HttpResult execute() {

			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("surveyid", "-1");
			parames.put("page", "0");
			parames.put("pagesize", String.valueOf(rows));
			parames.put("type", String.valueOf(type));
			HttpResult result;
			try {
				result = HttpUtil.getDataByHttpGet(Urls.TRYOUTS_LAYOUT, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("首页刷新的--" + paramT);
			// The pull-to-refresh header is released before the result is checked, so it closes
			// even when the request failed.
			taskScrollView.onRefreshComplete(true);
			titletext(type);
			if (paramT == null) {
				ToastUtil.makeToastInBottom("刷新失败",mActivity);
			} else if (paramT.getRequestCode() == 200) {

				hideProgress();
				Response<Task> response = HandlerHttpResult
						.handlerTasks(paramT);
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
						// The old rows and footer are removed before taskCount is reset to 0. If
						// the count were reset first, stale rows would stay in the layout.
						taskScrollView.getInnerLayout().removeViews(1,
								taskCount);
						taskScrollView.getInnerLayout().removeView(loadMoreView);
						taskCount = 0;
					} else {
						taskScrollView.setVisibility(View.VISIBLE);
						System.out.println("taskcount----" + taskCount);
						// Skipped when there are no rows, since removeViews(1, 0) would have
						// nothing to remove anyway.
						if (taskCount >= 1) {
							taskScrollView.getInnerLayout().removeViews(1,
									taskCount);
						}
						// The footer is detached before the new rows are added; otherwise it would
						// end up between old and new content.
						if (hasMore == true) {
							hasMore = false;
							taskScrollView.getInnerLayout().removeView(
									loadMoreView);
						}
						tasks = response.getList();
						taskCount = tasks.size();
						// Unlike the first load, this checks 10 or more, so any page at least that
						// large enables load-more and resets page to 0.
						if(tasks.size()>=10){
							response.setHasNext(true);
							page=0;
						}
						lastTaskId = tasks.get(tasks.size() - 1).getSurveyId()
								+ "";
						for (int i = 0; i < tasks.size(); i++) {
							View v = getTaskView(tasks.get(i), i);
							taskScrollView.getInnerLayout().addView(v);
						}
						if (response.isHasNext() == true) {
							hasMore = true;
							taskScrollView.getInnerLayout().addView(loadMoreView);
						}
					}

					break;
				}
			}
		}
	}

	/**
	 * 控制更多的加载任务栏
	 * 
	 */
	private class LoadMoreTaskListTask extends AsyncWorker<HttpResult> {

		@Override
		public HttpResult execute() {
			HttpResult result;
			HashMap<String, String> parames = new HashMap<String, String>();
			// The request carries both the last shown surveyId and the next page number, e.g. page
			// 0 sends "1".
			parames.put("surveyid", lastTaskId);
			parames.put("page", (page + 1) + "");
			parames.put("pagesize", String.valueOf(rows));
			parames.put("type", String.valueOf(type));
			try {
				result = HttpUtil.getDataByHttpGet(Urls.TRYOUTS_LAYOUT, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		public void callback(HttpResult paramT) {
			System.out.println("首页加载更多---" + paramT);
			if (paramT == null) {
				ToastUtil.makeToastInBottom("加载失败!",mActivity);
			} else if (paramT.getRequestCode() != 200) {
				ToastUtil.makeToastInBottom("加载失败!",mActivity);
			} else if (paramT.getRequestCode() == 200) { // 处理更多活动
				System.out.println("更多----" + paramT);
				Response<Task> response = HandlerHttpResult
						.handlerTasks(paramT);

				// The footer comes off first and goes back on only at the end when hasNext holds,
				// so it always stays the last child.
				if (hasMore == true) {
					hasMore = false;
					taskScrollView.getInnerLayout().removeView(loadMoreView);
				}
				if (response.getResult() == 1) {
					if (response.getList() != null) {
						// All existing rows are removed using the old count before it grows, then
						// the full merged tasks list is re-rendered. For example, 10 old rows are
						// removed, the count becomes 17, and 17 rows are added.
						taskScrollView.getInnerLayout().removeViews(1,
								taskCount);
						taskCount = taskCount + response.getList().size();
						tasks.addAll(response.getList());
						page++;
						lastTaskId = response.getList().get(
								response.getList().size() - 1).getSurveyId()
								+ "";
						System.out.println("surId-----" + lastTaskId);
						System.out.println("点击更多时候tasks的size" + tasks.size());

						for (int i = 0; i < tasks.size(); i++) {
							View v = getTaskView(tasks.get(i), i);
							taskScrollView.getInnerLayout().addView(v);
						}
						// hasNext is recomputed from the running total. After the first load-more
						// page is 1, so 20 tasks keep the footer and 17 drop it.
						if(tasks.size()==(page+1)*10){
							response.setHasNext(true);
						}else{
							response.setHasNext(false);
						}
						
					} else {
						// A null list leaves the rows and page unchanged; the footer returns only
						// if the response itself reports more.
						ToastUtil.makeToastInBottomL("没有更多信息",mActivity);
					}
				}
				if (response.isHasNext() == true) {
					hasMore = true;
					taskScrollView.getInnerLayout().addView(loadMoreView);
				}
			}

		}

		@Override
		public void showAsyncHandler() {
			// Shows the footer's spinner and blocks taps until closeAsyncHandler restores it.
			showLoadingControl(true);
		}

		@Override
		public void closeAsyncHandler() {
			showLoadingControl(false);
		}
	}

}
