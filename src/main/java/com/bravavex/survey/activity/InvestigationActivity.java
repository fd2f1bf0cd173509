/*
 * Shows the surveys the user has joined as a paged list inside a pull-down view, with a popup that
 * switches to the per-status list screens. The initial load, pull-down refresh and load-more all
 * go through TaskListTask, whose tag (1, 3 or 2) decides how the parsed page is applied. These
 * paths share pages, msgList and isfirst: onRefresh and onMore move pages before the request, and
 * the callback moves it back when a load-more fails. onCreate looks up views right after
 * super.onCreate, so the layout from getLayoutId and the adapter created in initView must already
 * exist by then. The backtype extra decides where back navigation goes and is handed on to every
 * screen the filter popup opens.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solo.pulldown.PullDownView;
import com.solo.pulldown.PullDownView.OnPullDownListener;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.JoinSurvey;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class InvestigationActivity extends BaseActivity implements
		OnPullDownListener, OnItemClickListener {

	/**
	 * Hosts the ListView and its footer; after each request the callback must call notifyDidLoad,
	 * notifyDidMore or notifyDidRefresh so the matching spinner stops.
	 */
	private PullDownView mPullDownView;
	private ListView Lv_listview;
	private LinearLayout lin_whitepage_goon;
	private LinearLayout lin_mynewsnor;
	private FrameLayout fra_all;
	private TextView tv_whitepage_next;

	/**
	 * Stays null until a tag-1 or tag-3 response is applied; the adapter's getCount reads its size
	 * directly, so the adapter is only attached to the list after this field has been assigned.
	 */
	private List<JoinSurvey> msgList;
	/**
	 * Zero-based page index sent as the "page" query value. onMore raises it before requesting,
	 * and a failed load-more lowers it again: after the first load it is 0, the first onMore sends
	 * page=1, and a null response puts it back to 0 so the next attempt asks for page 1 again.
	 */
	private int pages = 0;
	/**
	 * Sent as "pagesize"; the tag-1 branch separately compares the first page's size with a
	 * literal 20, so the two must change together to keep the footer logic matching.
	 */
	private int number = 20;
	private JoinSurveyAdapter adapter;
	// popwindow
	private LinearLayout lin_list1;
	private LinearLayout lin_list2;
	private LinearLayout lin_list3;
	private LinearLayout lin_list4;
	private LinearLayout lin_list5;
	private LinearLayout lin_list6;
	private LinearLayout lin_list7;
	/**
	 * Copied from the launching intent; "backtomain" makes both back paths open SurveyActivity,
	 * and every filter target receives the same value so it can repeat that choice.
	 */
	private String backtype;
	/**
	 * Limits the "no more surveys" toast to one per refresh cycle; a tag-3 refresh sets it back to
	 * true.
	 */
	private boolean isfirst = true;
	EasyTracker easyTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		easyTracker = EasyTracker.getInstance(this);
		// Runs after super.onCreate, relying on the layout already being set so this lookup finds
		// the pull-down view.
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);
		Lv_listview = mPullDownView.getListView();
		Lv_listview.setDivider(null);
		Lv_listview.setOnItemClickListener(this);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a "backtype" extra; with no extras or no such key this
		// line throws a NullPointerException before anything loads.
		backtype = extras.get("backtype").toString();
		// When offline only a toast appears and the list stays unloaded until failReload or a
		// pull-down refresh issues a new request.
		if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public void failReload() {
		// Repeats the tag-1 initial load with the current pages value, so the result replaces
		// msgList and re-attaches the adapter rather than appending.
		if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	/**
	 * Finishes this screen in both cases; only for "backtomain" is SurveyActivity started first.
	 * The slide transition is set after finish so it applies to this exit.
	 */
	public void back(View v) {
		if (backtype.equals("backtomain")) {
			Intent intent = new Intent(mActivity, SurveyActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean result;
		// Handles the back key the same way as back(), minus the transition, and returns true so
		// the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backtype.equals("backtomain")) {
				Intent intent = new Intent(mActivity, SurveyActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public int getLayoutId() {
		return R.layout.myinvestigation;
	}

	@Override
	public void initView() {
		findView(R.id.ib_myJoin_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						back(v);
					}
				});
		lin_whitepage_goon = (LinearLayout) findViewById(R.id.lin_whitepage_goon);
		lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
		fra_all = (FrameLayout) findViewById(R.id.fra_all);
		// The activity itself receives touch events on the root frame.
		fra_all.setOnTouchListener(this);
		tv_whitepage_next = (TextView) findViewById(R.id.tv_whitepage_next);
		// setFlags replaces the paint's flags with only the underline flag, so the link text is
		// drawn underlined.
		tv_whitepage_next.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Link shown on the empty-list page: it sets mApp.survey_joinsurvey to "2" before opening
		// SurveyActivity and closing this screen.
		lin_whitepage_goon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mActivity, SurveyActivity.class);
				mApp.survey_joinsurvey = "2";
				startActivity(it);
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});
		// Created here but attached to the ListView only in the callback, once msgList holds data.
		adapter = new JoinSurveyAdapter();
		// 点击弹出对话框
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_joinsurvey_item, null);
		// 全部选项
		lin_list1 = (LinearLayout) view.findViewById(R.id.lin_list1);
		// 待收货
		lin_list2 = (LinearLayout) view.findViewById(R.id.lin_list2);
		// 待提交
		lin_list3 = (LinearLayout) view.findViewById(R.id.lin_list3);
		// 审核中
		lin_list4 = (LinearLayout) view.findViewById(R.id.lin_list4);
		// 驳回
		lin_list5 = (LinearLayout) view.findViewById(R.id.lin_list5);
		// 审核通过
		lin_list6 = (LinearLayout) view.findViewById(R.id.lin_list6);
		// 超时
		lin_list7 = (LinearLayout) view.findViewById(R.id.lin_list7);

		// A background drawable is set and the window is made focusable and outside-touchable, so
		// a tap outside the popup or the back key dismisses it.
		final PopupWindow pop = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		Button btn = (Button) findViewById(R.id.btn_list);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		findView(R.id.tv_myjoin_select).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						StatService.onEvent(InvestigationActivity.this,
								"mySurvey_filtrate", "我的调查_我参与的_筛选", 1);
						easyTracker
								.send(MapBuilder.createEvent("我的调查_我参与的_筛选", // Event
																		// category
																		// (required)
										"按钮点击", // Event action (required)
										"我的调查_我参与的_筛选", // Event label
										null) // Event value
										.build());
						// Tapping the selector toggles the popup; when it opens, it uses the
						// tapped view's screen x and a fixed y offset of 110 under Gravity.TOP.
						if (pop.isShowing()) {
							pop.dismiss();
						} else {
							int[] location = new int[2];
							v.getLocationOnScreen(location);
							pop.showAtLocation(v, Gravity.TOP, location[0], 110);
						}
					}
				});
		// 全部
		lin_list1.setOnClickListener(new OnClickListener() {
			// Each filter entry follows the same pattern: log the event to StatService and
			// EasyTracker, dismiss the popup, start the target screen with the same backtype, and
			// finish this one. This entry restarts this same activity, so the list reloads from
			// page 0 in a fresh instance.
			public void onClick(View v) {
				StatService
						.onEvent(InvestigationActivity.this, "mySurvey_all",
								"我的调查_我参与的_筛选_全部", 1);
				easyTracker
						.send(MapBuilder.createEvent("我的调查_我参与的_筛选_全部", // Event
																// category
																// (required)
								"按钮点击", // Event action (required)
								"我的调查_我参与的_筛选_全部", // Event label
								null) // Event value
								.build());
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						InvestigationActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		// The remaining entries open WaitReceiptActivity, WaitSubmitActivity, AuditActivity,
		// RejectActivity, MoneyInWalletActivity and OverTimeActivity in turn, using the same log,
		// dismiss, start and finish steps.
		lin_list2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(InvestigationActivity.this,
						"mySurvey_waitCargo", "我的调查_我参与的_筛选_待收货", 1);
				easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_待收货", // Event
																		// category
																		// (required)
						"按钮点击", // Event action (required)
						"我的调查_我参与的_筛选_待收货", // Event label
						null) // Event value
						.build());
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						WaitReceiptActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(InvestigationActivity.this,
						"mySurvey_notSubmit", "我的调查_我参与的_筛选_待完成", 1);
				easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_待完成", // Event
																		// category
																		// (required)
						"按钮点击", // Event action (required)
						"我的调查_我参与的_筛选_待完成", // Event label
						null) // Event value
						.build());
				pop.dismiss();
				Intent intent = new Intent(mActivity, WaitSubmitActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(InvestigationActivity.this,
						"mySurvey_reviewing", "我的调查_我参与的_筛选_审核中", 1);
				easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_审核中", // Event
																		// category
																		// (required)
						"按钮点击", // Event action (required)
						"我的调查_我参与的_筛选_审核中", // Event label
						null) // Event value
						.build());
				pop.dismiss();
				Intent intent = new Intent(mActivity, AuditActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(InvestigationActivity.this,
						"mySurvey_reject", "我的调查_我参与的_筛选_驳回", 1);
				easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_驳回", // Event
																		// category
																		// (required)
						"按钮点击", // Event action (required)
						"我的调查_我参与的_筛选_驳回", // Event label
						null) // Event value
						.build());
				pop.dismiss();
				Intent intent = new Intent(mActivity, RejectActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(InvestigationActivity.this,
						"mySurvey_checkPassed", "我的调查_我参与的_筛选_审核通过", 1);
				easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_审核通过", // Event
																		// category
																		// (required)
						"按钮点击", // Event action (required)
						"我的调查_我参与的_筛选_审核通过", // Event label
						null) // Event value
						.build());
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						MoneyInWalletActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				StatService.onEvent(InvestigationActivity.this,
						"mySurvey_timeout", "我的调查_我参与的_筛选_超时", 1);
				easyTracker.send(MapBuilder.createEvent("我的调查_我参与的_筛选_超时", // Event
																		// category
																		// (required)
						"按钮点击", // Event action (required)
						"我的调查_我参与的_筛选_超时", // Event label
						null) // Event value
						.build());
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
		// Resets to the first page before a tag-3 request, so the callback replaces the whole list
		// instead of appending.
		pages = 0;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(3));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public void onMore() {
		// Raised before the request so the task asks for the next page. Offline, it is lowered
		// again and notifyDidMore ends the footer spinner, since no callback will run.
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
	 * Reads msgList directly, so any change to that list is shown only after notifyDataSetChanged.
	 */
	class JoinSurveyAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// 使用ViewHolder显示
			ViewHolder viewholder = null;
			// A new row view is inflated only when no recycled view is passed in; its child views
			// are cached in a ViewHolder stored as the tag, so recycled rows skip the findViewById
			// calls.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.myjoinsurvey_item_layout, null);
				viewholder.iv_orlog = (ImageView) convertView
						.findViewById(R.id.iv_orlog);
				viewholder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				viewholder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				viewholder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewholder.linear_top1 = (LinearLayout) convertView
						.findViewById(R.id.linear_top1);
				viewholder.btn_top1_1 = (ImageButton) convertView
						.findViewById(R.id.btn_top1_1);
				viewholder.btn_top1_2 = (ImageButton) convertView
						.findViewById(R.id.btn_top1_2);
				viewholder.btn_top1_3 = (ImageButton) convertView
						.findViewById(R.id.btn_top1_3);
				viewholder.linear_top2 = (LinearLayout) convertView
						.findViewById(R.id.linear_top2);
				viewholder.tv_top2_1 = (TextView) convertView
						.findViewById(R.id.tv_top2_1);
				viewholder.tv_top2_2 = (TextView) convertView
						.findViewById(R.id.tv_top2_2);
				viewholder.tv_top2_3 = (TextView) convertView
						.findViewById(R.id.tv_top2_3);
				viewholder.linear_bottom1 = (LinearLayout) convertView
						.findViewById(R.id.linear_bottom1);
				viewholder.btn_bottom1_1 = (ImageButton) convertView
						.findViewById(R.id.btn_bottom1_1);
				viewholder.btn_bottom1_2 = (ImageButton) convertView
						.findViewById(R.id.btn_bottom1_2);
				viewholder.btn_bottom1_3 = (ImageButton) convertView
						.findViewById(R.id.btn_bottom1_3);
				viewholder.btn_bottom1_4 = (ImageButton) convertView
						.findViewById(R.id.btn_bottom1_4);
				viewholder.linear_bottom2 = (LinearLayout) convertView
						.findViewById(R.id.linear_bottom2);
				viewholder.tv_bottom2_1 = (TextView) convertView
						.findViewById(R.id.tv_bottom2_1);
				viewholder.tv_bottom2_2 = (TextView) convertView
						.findViewById(R.id.tv_bottom2_2);
				viewholder.tv_bottom2_3 = (TextView) convertView
						.findViewById(R.id.tv_bottom2_3);
				viewholder.tv_bottom2_4 = (TextView) convertView
						.findViewById(R.id.tv_bottom2_4);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Award type 1 shows the bonus as a "￥" price and hides the icon; 2 and 3 hide the
			// price and show one of two images. Any other value leaves both views as the recycled
			// row last set them.
			switch (msgList.get(position).getAwardType()) {
			case 1:
				viewholder.tv_price.setText("￥"
						+ msgList.get(position).getBonus());
				viewholder.iv_icon.setVisibility(View.GONE);
				viewholder.tv_price.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewholder.iv_icon.setVisibility(View.VISIBLE);
				viewholder.tv_price.setVisibility(View.GONE);
				viewholder.iv_icon.setImageResource(R.drawable.img_jiangpin);
				break;
			case 3:
				viewholder.iv_icon.setVisibility(View.VISIBLE);
				viewholder.tv_price.setVisibility(View.GONE);
				viewholder.iv_icon.setImageResource(R.drawable.red_bounds);
				break;
			}
			// Rows with a physical prize use the four-step bottom track and the logo image; other
			// rows use the three-step top track. Each branch hides the track it does not use.
			if (msgList.get(position).isHasCargo()) {// 有实物
				viewholder.iv_orlog.setVisibility(View.VISIBLE);
				viewholder.linear_top1.setVisibility(View.GONE);
				viewholder.linear_top2.setVisibility(View.GONE);
				viewholder.linear_bottom1.setVisibility(View.VISIBLE);
				viewholder.linear_bottom2.setVisibility(View.VISIBLE);
			} else// 没有实物奖励
			{
				viewholder.iv_orlog.setVisibility(View.GONE);
				viewholder.linear_top1.setVisibility(View.VISIBLE);
				viewholder.linear_top2.setVisibility(View.VISIBLE);
				viewholder.linear_bottom1.setVisibility(View.GONE);
				viewholder.linear_bottom2.setVisibility(View.GONE);
			}
			// Status fills steps up to the current one with bg_state_p and blue text, and dims the
			// rest with bg_state_d and black text. For example, status 2 on the top track fills
			// steps 1 and 2, dims step 3 and labels it "审核通过". Recycled rows keep their old
			// colors, so each branch sets both the filled and the dimmed steps it shows. Status
			// values outside 1–5 leave the track as the previous row drew it.
			if (msgList.get(position).getStatus() == 1) {// 待完成
				viewholder.btn_top1_1.setBackgroundResource(R.drawable.bg_state_p);// 圆圈
				viewholder.btn_bottom1_2.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_1.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.tv_top2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_bottom2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.btn_top1_2.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.btn_top1_3.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.btn_bottom1_3.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.btn_bottom1_4.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.tv_top2_3.setText("审核通过");
				viewholder.tv_bottom2_4.setText("审核通过");
				viewholder.tv_top2_2.setTextColor(Color.rgb(0, 0, 0));
				viewholder.tv_top2_3.setTextColor(Color.rgb(0, 0, 0));
				viewholder.tv_bottom2_3.setTextColor(Color.rgb(0, 0, 0));
				viewholder.tv_bottom2_4.setTextColor(Color.rgb(0, 0, 0));

			} else if (msgList.get(position).getStatus() == 2)// 审核中
			{
				viewholder.btn_top1_2.setBackgroundResource(R.drawable.bg_state_p);// 圆圈
				viewholder.btn_top1_1.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_3.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_2.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_1.setBackgroundResource(R.drawable.bg_state_p);

				viewholder.tv_top2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_top2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_bottom2_3.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.btn_top1_3.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.btn_bottom1_4.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.tv_top2_3.setText("审核通过");
				viewholder.tv_bottom2_4.setText("审核通过");
				viewholder.tv_top2_3.setTextColor(Color.rgb(0, 0, 0));
				viewholder.tv_bottom2_4.setTextColor(Color.rgb(0, 0, 0));

			} else if (msgList.get(position).getStatus() == 3)// 驳回
			{
				// Rejected: every step on both tracks is filled and the last step of each track
				// reads "驳回" instead of "审核通过".
				viewholder.btn_top1_3.setBackgroundResource(R.drawable.bg_state_p);// 圆圈
				viewholder.btn_top1_2.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_top1_1.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_4.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_3.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_2.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_1.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.tv_top2_3.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_top2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_top2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_bottom2_4.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_3.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色

				viewholder.tv_top2_3.setText("驳回");
				viewholder.tv_bottom2_4.setText("驳回");
			} else if (msgList.get(position).getStatus() == 4) {
				// 审核通过
				viewholder.btn_top1_3.setBackgroundResource(R.drawable.bg_state_p);// 圆圈
				viewholder.btn_top1_2.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_top1_1.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_4.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_3.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_2.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.btn_bottom1_1.setBackgroundResource(R.drawable.bg_state_p);
				viewholder.tv_top2_3.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_top2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色
				viewholder.tv_top2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																			// 蓝色

				viewholder.tv_bottom2_4.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色

				viewholder.tv_bottom2_3.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_2.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色
				viewholder.tv_bottom2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色

				viewholder.tv_top2_3.setText("审核通过");
				viewholder.tv_bottom2_4.setText("审核通过");
			} else if (msgList.get(position).getStatus() == 5) {
				// 待收货
				viewholder.btn_bottom1_1.setBackgroundResource(R.drawable.bg_state_p);// 圆圈
				viewholder.tv_bottom2_1.setTextColor(Color.rgb(87, 166, 234)); // 文字
																				// 蓝色

				viewholder.tv_top2_3.setText("审核通过");
				viewholder.tv_bottom2_4.setText("审核通过");
				viewholder.btn_bottom1_2.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.btn_bottom1_3.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.btn_bottom1_4.setBackgroundResource(R.drawable.bg_state_d);
				viewholder.tv_bottom2_2.setTextColor(Color.rgb(0, 0, 0));
				viewholder.tv_bottom2_3.setTextColor(Color.rgb(0, 0, 0));
				viewholder.tv_bottom2_4.setTextColor(Color.rgb(0, 0, 0));
			}
			// Calls toString on the title, so a null title throws here.
			viewholder.tv_title.setText((msgList.get(position).getTitle())
					.toString());
			return convertView;
		}

		/**
		 * Holds one row's child views between getView calls; it is stored as the row view's tag.
		 */
		class ViewHolder {
			ImageView iv_icon;

			LayoutInflater layoutInflater;

			TextView tv_price;
			ImageView iv_orlog;
			TextView tv_title;

			LinearLayout linear_top1;
			LinearLayout linear_top2;
			LinearLayout linear_bottom1;
			LinearLayout linear_bottom2;

			ImageButton btn_top1_1;
			ImageButton btn_top1_2;
			ImageButton btn_top1_3;
			TextView tv_top2_1;
			TextView tv_top2_2;
			TextView tv_top2_3;
			ImageButton btn_bottom1_1;
			ImageButton btn_bottom1_2;
			ImageButton btn_bottom1_3;
			ImageButton btn_bottom1_4;
			TextView tv_bottom2_1;
			TextView tv_bottom2_2;
			TextView tv_bottom2_3;
			TextView tv_bottom2_4;
		}
	}

	/**
	 * execute performs the blocking HTTP GET for the current page, and callback applies the result
	 * to the list. The tag sets the mode: 1 for the first load from onCreate or failReload, 2 to
	 * append a page from onMore, 3 to replace the list from onRefresh.
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {

		private int tag;

		public TaskListTask(int tag) {
			this.tag = tag;
		}

		@Override
		public HttpResult execute() {
			// Any exception is printed and leaves result null, so callback takes the same failure
			// path as a missing response.
			HttpResult result = null;
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// pages and number are read when the task runs, so they carry whatever onRefresh or
			// onMore set just before the task was queued.
			hashMap.put("page", pages + "");
			hashMap.put("pagesize", number + "");
			System.out.println(pages);
			System.out.println(number);
			try {
				result = HttpUtil.getDataByHttpGet(Urls.GETCANYULIEBIAO,
						hashMap, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("我参与的调查---" + result);
			// On failure, tag 2 rolls pages back so the same page is fetched next time, and tag 3
			// ends the refresh spinner; tag 1 only shows the toast.
			if (result == null) {
				if (tag == 2) {
					pages--;
					mPullDownView.notifyDidMore();
				} else if (tag == 3) {
					mPullDownView.notifyDidRefresh();
				}
				ToastUtil.makeToastInBottom("加载失败", mActivity);
			} else {
				// The body is parsed only when handleFailResult returns false for this result.
				if (!handleFailResult(result)) {
					Response<JoinSurvey> response = HandlerHttpResult
							.handlerJoinSurvey(result);
					// A result code of 0 is treated as nothing returned. On page 0 the empty page
					// replaces the list. Otherwise the load-more footer stops and the toast
					// appears once per refresh cycle; pages is not rolled back here, so the next
					// onMore asks for the page after this one.
					if (response.getResult() == 0) {
						if (pages == 0) {
							lin_mynewsnor.setVisibility(View.VISIBLE);
							mPullDownView.setVisibility(View.GONE);
						} else {
							mPullDownView.notifyDidMore();
							if (isfirst) {
								isfirst = false;
								ToastUtil.makeToastInBottom("无更多调查",
										mActivity);
							}
						}
					} else {
						List<JoinSurvey> list = response.getList();
						// msgList is assigned before the adapter is attached because getCount
						// needs it. A first page shorter than 20 hides the footer: 12 rows hide
						// it, 20 keep it. Zero rows also remove the footer and show the empty
						// page.
						if (tag == 1) {
							msgList = list;
							Lv_listview.setAdapter(adapter);
							mPullDownView.enableAutoFetchMore(true, 1);
							if (msgList.size() < 20) {
								mPullDownView.mFooterView
										.setVisibility(View.GONE);
							}
							if (msgList.size() == 0) {
								mPullDownView
										.removeView(mPullDownView.mFooterView);
								lin_mynewsnor.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidLoad();
						} else if (tag == 2) {
							// An empty page only shows a toast and stops the footer; pages keeps
							// its raised value.
							if (list.size() != 0) {
								msgList.addAll(list);
								adapter.notifyDataSetChanged();
								mPullDownView.notifyDidMore();
							} else {
								ToastUtil.makeToastInBottom("无更多消息",
										mActivity);
								mPullDownView.notifyDidMore();
							}
						} else if (tag == 3) {
							// Replaces the list and re-enables the one-time toast. The adapter is
							// attached here if no earlier load attached it, for example when the
							// first load failed.
							msgList = list;
							isfirst = true;
							msgList.size();
							if (Lv_listview.getAdapter() == null) {
								Lv_listview.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidRefresh();
						}
					}
				}
			}
		}
	}

	/**
	 * Resume, pause and start forward this activity to investigationact and googleupdate; onStart
	 * passes the screen name as the label.
	 */
	@Override
	public void onResume() {
		super.onResume();
		investigationact.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		investigationact.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		googleupdate("我的调查_我参与的调查界面");
	}
}
