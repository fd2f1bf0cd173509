/*
 * Shows a paged list of Audit entries fetched by HTTP GET, with pull-to-refresh and load-more
 * through PullDownView, plus a popup menu that switches to sibling list screens. Four methods
 * start a TaskListTask, each with a tag: onCreate and failReload use FIRSTADD, onRefresh uses
 * REFRESH and onMore uses LOADMORE. The task sends the shared pages and number fields as page and
 * pagesize. Its callback uses the tag to replace or extend msgList, which WaitSubmitAdapter reads
 * on every call. The backtype extra, read once in onCreate, decides where leaving goes and is
 * forwarded to every screen opened from the popup.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bravavex.survey.bean.Audit;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class AuditActivity extends BaseActivity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	/**
	 * Zero-based page index sent as page; onMore raises it before a request and lowers it again
	 * when the request cannot start or comes back null, so a failed load-more does not skip a
	 * page.
	 */
	private int pages = 0;
	/**
	 * Page size sent as pagesize; the first-load check against 20 in callback repeats this value,
	 * so both must change together.
	 */
	private int number = 20;
	private List<Audit> msgList;
	private WaitSubmitAdapter adapter;
	private PullDownView mPullDownView;
	private ListView Lv_listview;
	/**
	 * Tags telling the task callback which trigger started the request; they are compared by value
	 * there.
	 */
	private static int FIRSTADD = 1;
	private static int LOADMORE = 2;
	private static int REFRESH = 3;
	/**
	 * Lets the "no more" toast for an empty later page show only once; a successful refresh sets
	 * it back to true.
	 */
	private boolean isfirst = true;
	/**
	 * Compared with "backtomain" when leaving to decide whether to open SurveyActivity first, and
	 * passed on to each screen opened from the popup.
	 */
	private String backtype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);
		Lv_listview = mPullDownView.getListView();
		Lv_listview.setDivider(null);
		Lv_listview.setOnItemClickListener(this);
		// The starting intent must carry a backtype extra, since both the extras bundle and the
		// value are dereferenced here.
		backtype = this.getIntent().getExtras().get("backtype").toString();
		// Only the first page is requested at start; with no network just a toast is shown and the
		// list stays empty.
		if (isNetAvailable()) {
			executeTask(new TaskListTask(FIRSTADD));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}

	}

	@Override
	public void failReload() {
		if (isNetAvailable()) {
			executeTask(new TaskListTask(FIRSTADD));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.audit;
	}

	/**
	 * Same exit rule as the back key in onKeyDown: for "backtomain" it opens SurveyActivity before
	 * finishing, otherwise it only finishes.
	 */
	public void back(View v) {
		if (backtype.equals("backtomain")) {
			Intent intent = new Intent(mActivity, SurveyActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here by returning true so the default back handling does not also run;
		// other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backtype.equals("backtomain")) {
				Intent intent = new Intent(mActivity, SurveyActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty-state view, shown when the first page comes back empty.
	 */
	private LinearLayout lin_mynewsnor;
	private FrameLayout fra_all;
	private LinearLayout lin_list1;
	private LinearLayout lin_list2;
	private LinearLayout lin_list3;
	private LinearLayout lin_list4;
	private LinearLayout lin_list5;
	private LinearLayout lin_list6;
	private LinearLayout lin_list7;

	@Override
	public void initView() {
		lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
		fra_all = (FrameLayout) findViewById(R.id.fra_all);
		fra_all.setOnTouchListener(this);
		// The adapter is created here, so initView must run before any task callback attaches it
		// to the list.
		adapter = new WaitSubmitAdapter();
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_joinsurvey_item, null);
		lin_list1 = (LinearLayout) view.findViewById(R.id.lin_list1);
		lin_list2 = (LinearLayout) view.findViewById(R.id.lin_list2);
		lin_list3 = (LinearLayout) view.findViewById(R.id.lin_list3);
		lin_list4 = (LinearLayout) view.findViewById(R.id.lin_list4);
		lin_list5 = (LinearLayout) view.findViewById(R.id.lin_list5);
		lin_list6 = (LinearLayout) view.findViewById(R.id.lin_list6);
		lin_list7 = (LinearLayout) view.findViewById(R.id.lin_list7);
		final PopupWindow pop = new PopupWindow(view,

		android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
		Button btn = (Button) findViewById(R.id.btn_list);
		// A background drawable is set so that touches outside the popup can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button toggles the popup; when opening, it is placed at the button's screen
				// x with a fixed y offset of 110 under top gravity.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					int[] position = new int[2];
					v.getLocationOnScreen(position);
					pop.showAtLocation(v, Gravity.TOP, position[0], 110);
				}
			}
		});
		// Each menu row dismisses the popup, opens its screen with the same backtype and finishes
		// this one, so the exit rule carries over; the fourth row reopens this activity, which
		// starts the list again from page 0.
		lin_list1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						InvestigationActivity.class);
				intent.putExtra("backtype", backtype);
				startActivity(intent);
				finish();
			}
		});
		lin_list2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(mActivity,
						WaitReceiptActivity.class);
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
				Intent intent = new Intent(mActivity,
						MoneyInWalletActivity.class);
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

	/**
	 * Fetches one page of the audit list; tag records which trigger started it so callback knows
	 * whether to replace, extend or refresh the list.
	 */
	private class TaskListTask extends AsyncWorker<HttpResult> {
		private int tag;

		public TaskListTask(int taskTag) {
			this.tag = taskTag;
		}

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("page", "" + pages);
			parames.put("pagesize", "" + number);
			System.out.println(pages);
			System.out.println(number);
			HttpResult result = null;
			// Any exception becomes a null result, which callback treats as a failed load.
			try {
				result = HttpUtil.getDataByHttpGet(Urls.GETSHENHE, parames,
						true);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("审核列表---" + result);
			// On a null result the pull state of the matching gesture is closed; for load-more the
			// page is stepped back, e.g. onMore moved pages from 1 to 2 and this returns it to 1
			// so the next pull asks for page 2 again.
			if (result == null) {
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				if (tag == REFRESH) {
					mPullDownView.notifyDidRefresh();
				} else if (tag == LOADMORE) {
					pages--;
					mPullDownView.notifyDidMore();
				}
			} else {
				// Only when handleFailResult returns false is the body parsed into audit entries.
				if (!handleFailResult(result)) {
					Response<Audit> response = HandlerHttpResult
							.handlerAudit(result);
					// A result code of 0 is taken as no data: on page 0 the empty view replaces
					// the list, on later pages the load-more spinner is closed and the toast shows
					// once until the next refresh.
					if (response.getResult() == 0) {
						if (pages == 0) {
							lin_mynewsnor.setVisibility(View.VISIBLE);
							mPullDownView.setVisibility(View.GONE);
						} else {
							mPullDownView.notifyDidMore();
							if (isfirst) {
								isfirst = false;
								ToastUtil.makeToastInBottom("无更多信息",
										mActivity);
							}

						}

					} else {
						List<Audit> list = response.getList();
						// First load makes the received list the backing list and attaches the
						// adapter; the footer is hidden when fewer than 20 entries arrive, e.g. 12
						// entries hide it while 20 keep it.
						if (tag == FIRSTADD) {
							msgList = list;
							Lv_listview.setAdapter(adapter);
							mPullDownView.enableAutoFetchMore(true, 1);
							if (msgList.size() < 20) {
								mPullDownView.mFooterView
										.setVisibility(View.GONE);
							}
							// An empty first page also removes the footer from the pull view and
							// shows the empty-state view.
							if (msgList.size() == 0) {
								mPullDownView
										.removeView(mPullDownView.mFooterView);
								lin_mynewsnor.setVisibility(View.VISIBLE);
							}
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidLoad();
						} else if (tag == LOADMORE) {
							// Load-more appends to msgList, which a FIRSTADD or REFRESH reply must
							// already have set; an empty page only toasts and closes the spinner.
							if (list.size() != 0) {
								msgList.addAll(list);
								adapter.notifyDataSetChanged();
								mPullDownView.notifyDidMore();
							} else {
								ToastUtil.makeToastInBottom("无更多消息",
										mActivity);
								mPullDownView.notifyDidMore();
							}
						} else if (tag == REFRESH) {
							// The adapter reads msgList on every call; it is attached here when the
							// first load never attached it.
							msgList = list;
							if (Lv_listview.getAdapter() == null) {
								Lv_listview.setAdapter(adapter);
							}
							isfirst = true;
							int size = msgList.size();
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidRefresh();
						}

					}
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onRefresh() {
		pages = 0;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(REFRESH));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}

	}

	@Override
	public void onMore() {
		// The page is raised before the request because execute reads pages; without network it is
		// lowered again and the spinner closed so the next pull retries the same page.
		pages++;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(LOADMORE));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			pages--;
			mPullDownView.notifyDidMore();
		}

	}

	/**
	 * getCount and getView read msgList directly, so the adapter must only be attached after
	 * msgList is set, as callback does.
	 */
	class WaitSubmitAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private View more;
		private TextView more_tv;
		private LinearLayout llyt_loading;
		private ImageView iv_orlog;
		private TextView tv_price;
		private TextView tv_title;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so no row carries
			// visibility changes over from an earlier item.
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.universal_item_layout, null);
			iv_orlog = (ImageView) convertView.findViewById(R.id.iv_orlog);
			TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			final LinearLayout lin_iv_icon = (LinearLayout) convertView
					.findViewById(R.id.lin_iv_icon);
			LinearLayout lin_next = (LinearLayout) convertView
					.findViewById(R.id.lin_next);
			LinearLayout lin_next_icon = (LinearLayout) convertView
					.findViewById(R.id.lin_next_icon);
			// Icon 1 shows the icon container and hides the price; any other value shows the bonus
			// after a currency sign, e.g. bonus 5 gives "￥5".
			if (msgList.get(position).getIcon() == 1) {
				lin_iv_icon.setVisibility(View.VISIBLE);
				tv_price.setVisibility(View.GONE);
			} else {
				tv_price.setText("￥" + msgList.get(position).getBonus());
			}
			tv_title.setText(msgList.get(position).getTitle().toString());
			// The status text and the next-icon container are both hidden, so a row shows only the
			// title and either the price or the icon.
			tv_time.setText("审核中");
			tv_time.setVisibility(View.GONE);
			lin_next_icon.setVisibility(View.GONE);
			return convertView;
		}

		public WaitSubmitAdapter() {
			this.layoutInflater = getLayoutInflater();
		}

		private VelocityTracker mVelocityTracker;
		private float xDown;
		private float xMove;
		private boolean isTouch;
		private static final int XSPEED_MIN = 200;
		private static final int XDISTANCE_MIN = 150;

		/**
		 * 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
		 * 
		 * @param event
		 *            滑动事件
		 */
		private void createVelocityTracker(MotionEvent event) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
		}

		/**
		 * 回收VelocityTracker对象。
		 */
		private void recycleVelocityTracker() {
			// Must follow createVelocityTracker; the field is nulled so the next create obtains a
			// fresh tracker.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}

		/**
		 * 获取手指在content界面滑动的速度。
		 * 
		 * @return 滑动速度，以每秒钟移动了多少像素值为单位
		 */
		private int getScrollVelocity() {
			// computeCurrentVelocity(1000) gives pixels per second; the absolute value drops
			// direction, e.g. -350 and 350 both return 350.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getXVelocity();
			return Math.abs(velocity);
		}
	}
}
