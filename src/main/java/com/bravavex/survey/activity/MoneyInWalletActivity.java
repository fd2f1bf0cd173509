/*
 * Shows a paged list of cash-in-wallet records from GETMONEYINWALLET, with pull-down refresh and
 * load-more through PullDownView. TaskListTask handles all three requests, and its tag tells the
 * callback which one it is: 1 is the first load, 2 is load more and 3 is refresh. The shared
 * fields pages, msgList and isfirst carry paging state between requests, and WaitSubmitAdapter
 * draws msgList. A popup menu switches to one of seven sibling status screens. Each of them gets
 * the same backtype extra, and this screen closes. Both back paths go to SurveyActivity when
 * backtype is "backtomain" and simply close otherwise.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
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
import com.bravavex.survey.bean.Message;
import com.bravavex.survey.bean.MoneyInWallet;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.parse.HandlerHttpResult;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 现金导入账户页面
 * 
 */
public class MoneyInWalletActivity extends BaseActivity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener {

	private List<MoneyInWallet> msgList;
	private ImageView im_image;
	private TextView tv_mNomsg;
	private LinearLayout lin_mynewsnor;
	private ListView Lv_listview;// listview
	private PullDownView mPullDownView;
	private FrameLayout fra_all;
	private String backtype;
	/**
	 * Zero-based page index sent to the server. Refresh resets it to 0, load-more raises it before
	 * the request, and a failed load-more lowers it again.
	 */
	private int pages = 0;
	/**
	 * Page size sent as pagesize. The first-load footer check compares against the literal 20, so
	 * both values go together.
	 */
	private int number = 20;
	/**
	 * Makes the "no more info" toast appear only once until the next refresh sets it back to true.
	 */
	private boolean isfirst = true;

	private LinearLayout lin_list1;
	private LinearLayout lin_list2;
	private LinearLayout lin_list3;
	private LinearLayout lin_list4;
	private LinearLayout lin_list5;
	private LinearLayout lin_list6;
	private LinearLayout lin_list7;

	private boolean isShow;

	private WaitSubmitAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullDownListener(this);
		Lv_listview = mPullDownView.getListView();
		Lv_listview.setDivider(null); // 去掉分割线
		Lv_listview.setOnItemClickListener(this);
		// The launching Intent must carry a "backtype" extra; without one, get(...) returns null
		// and toString() throws.
		backtype = getIntent().getExtras().get("backtype").toString();

		if (isNetAvailable()) {
			executeTask(new TaskListTask(1));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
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
		return R.layout.moneyinwallet;
	}

	public void back(View v) {
		if (backtype.equals("backtomain")) {
			Intent intent = new Intent(mActivity, SurveyActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Handles the hardware back key the same way as back(View). Returning true consumes the key,
	 * so the default back handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (backtype.equals("backtomain")) {
				Intent intent = new Intent(mActivity, SurveyActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void initView() {
		lin_mynewsnor = (LinearLayout) findViewById(R.id.ll_mynewsnor);
		im_image = (ImageView) findViewById(R.id.iv_image);
		tv_mNomsg = (TextView) findViewById(R.id.nomsg_tv);
		fra_all = (FrameLayout) findViewById(R.id.fra_all);
		fra_all.setOnTouchListener(this);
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

		// Together with the background drawable and outside-touchable setting below, a tap outside
		// the popup closes it.
		final PopupWindow pop = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);

		Button btn = (Button) findViewById(R.id.btn_list);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true); // 设置是否允许点击外部取消
		pop.setFocusable(true);

		// Toggles the menu. It opens at the top of the screen, at the button's x position on
		// screen and a fixed y offset of 110.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();// 关闭
				} else {
					int[] location = new int[2];
					// 获取该view的位置
					v.getLocationOnScreen(location);
					// 显示popwindow
					pop.showAtLocation(v, Gravity.TOP, location[0], 110);
				}
			}
		});

		// Every menu entry follows the same steps: close the popup, start the target screen with
		// the same backtype, and finish this one so the screens replace each other instead of
		// stacking. The sixth entry restarts this same activity.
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
				Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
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
				Intent intent = new Intent(mActivity, MoneyInWalletActivity.class);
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onRefresh() {
		// A refresh always starts again from the first page.
		pages = 0;
		if (isNetAvailable()) {
			executeTask(new TaskListTask(3));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
		}
	}

	@Override
	public void onMore() {
		if (isNetAvailable()) {
			// The page number is raised before the request is sent, so execute() sends the next
			// page.
			pages++;
			executeTask(new TaskListTask(2));
		} else {
			ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			mPullDownView.notifyDidMore();
		}
	}

	// 列表
	private class TaskListTask extends AsyncWorker<HttpResult> {
		private int tag;

		public TaskListTask(int type) {
			tag = type;
		}

		@Override
		public HttpResult execute() {
			HashMap<String, String> parames = new HashMap<String, String>();
			parames.put("page", pages + "");
			parames.put("pagesize", number + "");
			System.out.println(pages);
			System.out.println(number);
			HttpResult result = null;
			// Any exception is printed and turned into a null result, which the callback treats as
			// a failed load.
			try {
				result = HttpUtil.getDataByHttpGet(Urls.GETMONEYINWALLET,
						parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public void callback(HttpResult result) {
			System.out.println("现金已到钱包列表---" + result);

			if (result == null) {
				ToastUtil.makeToastInBottom("加载失败", mActivity);
				// Rolls back a failed load-more: if pages went from 2 to 3 and the request failed,
				// it goes back to 2, so the next load-more asks for page 3 again. A failed first
				// load (tag 1) only shows the toast.
				if (tag == 2) {
					pages--;
					mPullDownView.notifyDidMore();
				} else if (tag == 3) {
					mPullDownView.notifyDidRefresh();
				}
			} else {
				if (handleFailResult(result)) {
					return;
				}
				// 处理数据
				Response<MoneyInWallet> response = HandlerHttpResult.handlerMoneyInWallet(result);
				// A result of 0 means no records. On page 0 the empty placeholder replaces the
				// list. On a later page the load-more spinner stops, and the toast appears only
				// the first time.
				if (response.getResult() == 0) {
					if (pages == 0) {
						lin_mynewsnor.setVisibility(View.VISIBLE);
						mPullDownView.setVisibility(View.GONE);
					} else {
						mPullDownView.notifyDidMore();
						if (isfirst) {
							isfirst = false;
							ToastUtil.makeToastInBottom("无更多信息", mActivity);
						}
					}
				} else {
					List<MoneyInWallet> list = response.getList();
					// First load: replaces the list, attaches the adapter and turns on automatic
					// fetching of more pages.
					if (tag == 1) {

						msgList = list;

						Lv_listview.setAdapter(adapter);
						mPullDownView.enableAutoFetchMore(true, 1);
						// Fewer than 20 rows means there is no full next page, so the footer is
						// hidden. Zero rows removes the footer and shows the empty placeholder.
						if (msgList.size() < 20) {
							mPullDownView.mFooterView.setVisibility(View.GONE);
						}
						if (msgList.size() == 0) {
							mPullDownView
									.removeView(mPullDownView.mFooterView);
							lin_mynewsnor.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
						mPullDownView.notifyDidLoad();
					} else if (tag == 2) {
						// Load-more appends the new page to the existing rows. An empty page only
						// shows a toast and stops the spinner.
						if (list.size() != 0) {
							msgList.addAll(list);
							adapter.notifyDataSetChanged();
							mPullDownView.notifyDidMore();
						} else {
							ToastUtil.makeToastInBottom("无更多消息", mActivity);
							mPullDownView.notifyDidMore();
						}

					} else if (tag == 3) {
						// Refresh replaces the rows and re-arms the "no more" toast. It attaches
						// the adapter only if the first load never did, for example after a failed
						// first load.
						msgList = list;
						isfirst = true;
						int size = msgList.size();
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

	/**
	 * Reads the activity's msgList directly, so it is attached only after msgList has been
	 * assigned.
	 */
	class WaitSubmitAdapter extends BaseAdapter {
		private List<Message> listMessages;

		private static final int XSPEED_MIN = 200;// 最小速度

		private static final int XDISTANCE_MIN = 150;// 最小滑动距离

		private float xDown, xMove;// 滑动时的坐标
		private VelocityTracker mVelocityTracker;// 跟踪速度
		// 若为true则表示屏幕正在滑动
		private boolean isTouch;

		class ViewHolder {
			/** 正在载入 **/
			LinearLayout llyt_loading;
			LinearLayout lin_next;
			LinearLayout lin_iv_icon;
			LinearLayout lin_next_icon;
			View more;

			ImageView iv_orlog;
			TextView tv_price;
			TextView tv_title;
			TextView tv_time;
			LayoutInflater layoutInflater;

			TextView more_tv;

		}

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
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.universal_item_layout, null);
				holder.iv_orlog = (ImageView) convertView
						.findViewById(R.id.iv_orlog);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.lin_iv_icon = (LinearLayout) convertView
						.findViewById(R.id.lin_iv_icon);
				holder.lin_next = (LinearLayout) convertView
						.findViewById(R.id.lin_next);
				holder.lin_next_icon = (LinearLayout) convertView
						.findViewById(R.id.lin_next_icon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// An icon value of 1 shows the icon block instead of the price. Any other value shows
			// the bonus with a "￥" prefix; for example, a bonus of 5 shows "￥5".
			if (msgList.get(position).getIcon() == 1) {
				holder.lin_iv_icon.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.GONE);
			} else {
				// 复用的行可能来自图标项，需恢复显示状态
				holder.lin_iv_icon.setVisibility(View.GONE);
				holder.tv_price.setVisibility(View.VISIBLE);
				holder.tv_price.setText("￥" + msgList.get(position).getBonus());
			}

			holder.tv_title.setText(msgList.get(position).getTitle()
					.toString());
			// The time and next-arrow views are hidden on every row, whatever the record holds.
			holder.tv_time.setVisibility(View.GONE);
			holder.lin_next_icon.setVisibility(View.GONE);

			holder.tv_time.setText("");

			return convertView;
		}

	}

}
