/*
 * Shows a paged, pull-to-refresh list of messages and lets the user mark several as read or delete
 * them in one batch. loadData, deleteMessage and updateMessage each start a new thread that makes
 * the HTTP call and posts the HttpResult to mHandler, tagged LOAD_LIST, BATCH_DEL or BATCH_READ in
 * msg.what. The handler hides the progress bar, ends the refresh and passes the JSON to the
 * matching deal…Result method. mData is the list shared by the adapter, the handler and the click
 * listeners; a NewsBean with status 1 counts as selected, and isEditMode decides whether tapping
 * an item toggles that selection or opens the detail screen. When back is pressed outside edit
 * mode, the number of unread items is returned to the caller.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.NewsAdapter;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.NewsBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.MyLog;
import com.bravavex.survey.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NewsOverviewActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * 通知界面点击返回后，应当传递一个通知未读数给主页面
	 */
	public static final String UNREAD_NUM = "UNREAD_NUM";
	/**
	 * Result code set by onBackPressed together with the UNREAD_NUM extra.
	 */
	public static final int RESULT_UNREAD = 0x30;

	private static final String TAG = "NewsOverviewActivity";
	@InjectView(R.id.ll_mynews_top)
	FrameLayout mLlMynewsTop;
	@InjectView(R.id.tv_whitepage_desc)
	TextView mTvWhitepageDesc;
	@InjectView(R.id.lv)
	PullToRefreshListView mLv;
	private NewsAdapter mAdapter;
	private List<NewsBean> mData;
	@InjectView(R.id.lin_whitepage_goon)
	LinearLayout mLinWhitepageGoon;
	@InjectView(R.id.ll_mynewsnor)
	LinearLayout mLlMynewsnor;
	@InjectView(R.id.fl_bottom)
	FrameLayout mFlBottom;
	@InjectView(R.id.tv_read)
	TextView mTvRead;
	@InjectView(R.id.tv_whitepage_next)
	TextView mTvWhitepageNext;
	@InjectView(R.id.ll_bottom_controll)
	LinearLayout mLlBottomControll;
	@InjectView(R.id.iv_bottom_divider)
	ImageView mIvBottomDivider;
	@InjectView(R.id.fra_all)
	FrameLayout mFraAll;
	@InjectView(R.id.bt_handle)
	Button mBtHandle;
	@InjectView(R.id.iv_whitepage)
	ImageView mIvWhitepage;
	@InjectView(R.id.tv_delete)
	TextView mTvDelete;
	private boolean isEditMode = false;
	/**
	 * Values for msg.what that tell mHandler which parser to run for a finished request.
	 */
	public static final int LOAD_LIST = 0XAAAAAA;
	public static final int BATCH_DEL = 0XAAAAAB;
	public static final int BATCH_READ = 0XAAAAAC;

	private Animation mBottomToTopAnim;
	private Animation mTopToBottomAnim;
	/**
	 * When true, the next non-empty LOAD_LIST result replaces mData instead of appending to it;
	 * the handler clears the flag after every message.
	 */
	protected boolean isPullDown = false;
	/**
	 * Next page to request, starting at 1. It advances only when a load returns a non-empty page,
	 * and pull-down resets it to 1. Example: after two loads of 10 items each, mPage is 3 and
	 * mData holds 20 beans.
	 */
	private int mPage = 1;
	private int mPagesize = 10;

	/**
	 * A Handler built without a Looper binds to the thread that constructs it, which here is the
	 * thread creating the activity, so handleMessage and the deal…Result methods run on the main
	 * thread and may touch views and mData.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mRotateProgressBar.dismiss();
			mLv.onRefreshComplete();
			// If the worker's request threw, the worker sent a message with no obj and what 0. In
			// that case result is null here, and even past handleFailResult none of the switch
			// cases would match.
			HttpResult result = (HttpResult) msg.obj;
			boolean isFail = handleFailResult(result);
			if (!isFail) {
				String json = result.getResult();
				// An empty body counts as a network error: the empty-state view appears only if no
				// items are loaded, and the error is reported either way.
				if (!TextUtils.isEmpty(json)) {
					switch (msg.what) {
					case BATCH_DEL:

						dealDelMsgResult(json);
						break;

					case BATCH_READ:
						dealReadMsgResult(json);

						break;
					case LOAD_LIST:
						dealLoadMsgResult(json);
						break;
					}
				} else {
					shouldShowEmptyView();
					showNetError();
				}
			}
			// Cleared after every message, whatever the outcome, so that a later pull-up appends
			// instead of replacing the list.
			isPullDown = false;
		};
	};

	/**
	 * On result "1", every selected bean is marked read and deselected, then edit mode ends. Any
	 * other result shows the empty state if needed and reports a network error.
	 */
	protected void dealReadMsgResult(String json) {
		BaseResp baseResp = mGson.fromJson(json, BaseResp.class);
		if (baseResp.getResult().equals("1")) {
			for (NewsBean news : mData) {
				if (news.getStatus() == 1) {
					news.setIs_read(true);
					news.setStatus(0);
				}
			}
			// 批量全部已读完毕 退出编辑模式
			quitEditMode();

			mAdapter.notifyDataSetChanged();
		} else {
			shouldShowEmptyView();
			showNetError();
		}
	}

	/**
	 * On result "1", selected beans are removed through the Iterator, because removing inside a
	 * for-each loop would throw ConcurrentModificationException. After removal the empty-state
	 * view appears if nothing is left.
	 */
	protected void dealDelMsgResult(String json) {
		BaseResp resp = mGson.fromJson(json, BaseResp.class);
		if (resp.getResult().equals("1")) {
			for (Iterator<NewsBean> it=mData.iterator();it.hasNext();) {
				NewsBean news=it.next();
				if ( news.getStatus() == 1) {
					it.remove();
				}
			}
			ToastUtil.makeShortToast(this, "删除成功");
			// 全部删除完毕 退出 此状态
			quitEditMode();
			shouldShowEmptyView();
			mAdapter.notifyDataSetChanged();
		}else {
			shouldShowEmptyView();
			showNetError();
		}

	}

	/**
	 * The TypeToken keeps the generic List<NewsBean> type for Gson, which plain Class arguments
	 * cannot express. mData is cleared only when a pull-down brings a non-empty page, so an empty
	 * refresh keeps the old items on screen. An empty page while items already exist shows the
	 * no-more-data notice.
	 */
	protected void dealLoadMsgResult(String json) {
		CommonRespPo<List<NewsBean>> respPo = mGson.fromJson(json,
				new TypeToken<CommonRespPo<List<NewsBean>>>() {
				}.getType());
		if (respPo.getResult().equals("1")) {
			if (respPo.getData() != null && respPo.getData().size() > 0) {
				if (isPullDown) {
					mData.clear();
				}
				List<NewsBean> list = respPo.getData();
				mData.addAll(list);
				mLlMynewsnor.setVisibility(View.GONE);
				mAdapter.notifyDataSetChanged();
				mPage += 1;

			} else {
				shouldShowEmptyView();
				if (mData.size()>0) {
					showNoMoreData();	
				}
			}
		} else {
			shouldShowEmptyView();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mData = new ArrayList<NewsBean>();
		mAdapter = new NewsAdapter(this, mData);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.setAdapter(mAdapter);
		mLv.setOnItemClickListener(this);
		// These setup steps dereference the injected views, so they must already be bound; the
		// only binding in this class is ButterKnife.inject in initView.
		mLinWhitepageGoon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mActivity, SurveyActivity.class);
				// Sets these flags on the application object before starting SurveyActivity, then
				// finishes this screen.
				mApp.survey_joinsurvey = "2";
				mApp.question_survey = true;
				startActivity(it);
				finish();

			}
		});
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// mPage must be reset before loadData, because the worker thread reads mPage when
				// it builds its query.
				mPage = 1;
				loadData();
				isPullDown = true;

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadData();

			}
		});

		// 在列表底部添加一个高 200 的空白 FooterView
		View emptyView = new View(this);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 200));
		mLv.getRefreshableView().addFooterView(emptyView);
		// The first load requests page 1 with size 10.
		loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.news_overview_layout;
	}

	@Override
	public void initView() {
		ButterKnife.inject(this);
		mBtHandle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean inEditModel = isEditMode;
				if (inEditModel) {
					quitEditMode();
				} else {
					enterEditMode();

				}

			}
		});
		// 批量已读
		mTvRead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// concate returns null for an empty list and "" when nothing is selected;
				// TextUtils.isEmpty covers both, so no request is sent and the user sees a toast.
				String ids = concate(mData);
				if (!TextUtils.isEmpty(ids)) {
					// 发送请求
					updateMessage(ids);
				} else {
					ToastUtil.makeShortToast(NewsOverviewActivity.this,
							"亲，您没有选择消息哦");
				}

			}
		});
		// 批量删除
		mTvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String ids = concate(mData);
				if (!TextUtils.isEmpty(ids)) {
					// 发送请求
					deleteMessage(ids);
				} else {
					ToastUtil.makeShortToast(NewsOverviewActivity.this,
							"亲，您没有选择消息哦");
				}
			}
		});

		setupAnimation();

	}

	/**
	 * Does nothing when edit mode is not active. Otherwise it clears every selection and plays the
	 * slide-out animation, whose end listener hides the bottom bar.
	 */
	protected void quitEditMode() {
		if (isEditMode) {
			mBtHandle.setText("编辑");
			setListInEditMode(false);
			setBottomControllDisappear();

			isEditMode = false;
			mAdapter.notifyDataSetChanged();

		}
	}

	protected void enterEditMode() {
		if (!isEditMode) {
			mBtHandle.setText("取消");
			setListInEditMode(true);
			setBottomControlAppear();
			isEditMode = true;
			mAdapter.notifyDataSetChanged();

		}
	}
	
	

	/**
	 * A null or empty list is skipped. Otherwise every bean gets the same canEdit value.
	 */
	private synchronized void setListInEditMode(boolean in) {
		if (mData != null && mData.size() > 0) {
			for (NewsBean bean : mData) {
				bean.setCanEdit(in);
				bean.setStatus(0);// 全部不选中

			}
		}

	}

	/**
	 * Leaves edit mode before every load, so selections made before a refresh or page fetch are
	 * cleared.
	 */
	private void loadData() {
		quitEditMode();
		mRotateProgressBar.show();
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				HttpResult result;
				HashMap<String, String> params = new HashMap<String, String>();
				// Sent as decimal strings, for example page=2 and size=10 on the second fetch.
				params.put("page", mPage + "");
				params.put("size", mPagesize + "");
				try {
					result = HttpUtil.getDataByHttpGet(Urls.MSG, params, true);
					msg.what = LOAD_LIST;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (Exception e) {

					// The message is still sent after a failure so the handler dismisses the
					// progress bar and ends the refresh animation.
					e.printStackTrace();
					mHandler.sendMessage(msg);
				}
			};
		}.start();

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is resolved through the inner ListView, which accounts for header and
		// footer rows. The 200-pixel footer added in onCreate carries no data, so tapping it
		// yields null and shows the error toast.
		NewsBean bean = (NewsBean) mLv.getRefreshableView().getItemAtPosition(
				position);
		Log.e(TAG, "on Item Click");
		MyLog.e(TAG, "on Item Click");
		if (bean == null) {
			ToastUtil.makeShortToast(this, "未知错误");
		} else {
			if (isEditMode) {
				// Toggles status between 0 and 1; any other status value is left unchanged.
				if (bean.getStatus()==1) {
					bean.setStatus(0);
				}else if (bean.getStatus()==0) {
					bean.setStatus(1);
				}
				mAdapter.notifyDataSetChanged();
			} else {

				Intent intent = new Intent();
				intent.setClass(mActivity, MyNewsDetail.class);
				intent.putExtra("id", bean.getId());
				intent.putExtra("msg", bean.getContent());
				intent.putExtra("title", bean.getSubject());
				startActivity(intent);
				// The item is marked read only on the device, with no server request;
				// onBackPressed counts it as read.
				bean.setIs_read(true);
				mAdapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * The bar is made visible when the slide-in starts and hidden when the slide-out ends, so it
	 * stays on screen while it animates away.
	 */
	protected void setupAnimation() {
		mBottomToTopAnim = AnimationUtils.loadAnimation(this,
				R.anim.bottom_to_top);
		mTopToBottomAnim = AnimationUtils.loadAnimation(this,
				R.anim.top_to_bottom);
		if (mBottomToTopAnim != null) {
			mBottomToTopAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					mLlBottomControll.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
		}
		if (mTopToBottomAnim != null) {
			mTopToBottomAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mLlBottomControll.setVisibility(View.GONE);
				}
			});
		}

	}

	private void setBottomControlAppear() {
		if (mLlBottomControll != null && mBottomToTopAnim != null) {
			mLlBottomControll.startAnimation(mBottomToTopAnim);
		}
	}

	private void setBottomControllDisappear() {
		if (mLlBottomControll != null && mTopToBottomAnim != null) {
			mLlBottomControll.startAnimation(mTopToBottomAnim);
		}
	}

	/**
	 * 删除消息 传入消息的id 多个id 用逗号分隔
	 * 
	 * @param msgIds
	 */
	private void deleteMessage(final String msgIds) {
		mRotateProgressBar.show();
		new Thread() {
			public void run() {
				HttpResult result;
				List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
				parames.add(new BasicNameValuePair("msg_ids", msgIds));
				Message msg = Message.obtain();
				try {
					result = HttpUtil.postDataByForm(Urls.DELETE_MESSAGE,
							parames);
					msg.what = BATCH_DEL;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (Exception e) {

					e.printStackTrace();
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * 
	 * @param msgIds
	 *            更新消息状态 传入一个消息id 串(多条消息id 以逗号分隔)
	 */
	private void updateMessage(final String msgIds) {
		mRotateProgressBar.show();
		new Thread() {
			public void run() {
				HttpResult result;
				List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
				parames.add(new BasicNameValuePair("msg_ids", msgIds));
				Message msg = Message.obtain();
				try {
					result = HttpUtil.postDataByForm(Urls.UPDATE_MESSAGE,
							parames);
					msg.what = BATCH_READ;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (Exception e) {

					e.printStackTrace();
					mHandler.sendMessage(msg);
				}
			};
		}.start();

	}

	/**
	 * 
	 * @param list
	 *            返回 所有已选中 条目的msg_id 的拼接串 以逗号分隔
	 */
	private String concate(List<NewsBean> list) {
		if (list != null && list.size() != 0) {
			StringBuilder sb = new StringBuilder();
			NewsBean news;
			for (int i = 0; i < list.size(); i++) {
				news = list.get(i);
				if (news.getStatus()==1) {
					sb.append(news.getId() + ",");
				}
			}
			// 删除最后一个逗号
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			return sb.toString();

		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode the back key only leaves edit mode. Returning true consumes the key, so the
		// screen stays open and onBackPressed does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
			quitEditMode();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void shouldShowEmptyView() {
		// Only shows the empty-state view and never hides it; dealLoadMsgResult hides it when a
		// non-empty page arrives.
		if (mData == null || mData.size() == 0) {
			mLlMynewsnor.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Counts beans whose is_read is false, including those opened from the list, which were
		// marked read locally.
		int unReadnum = 0;
		for (NewsBean b : mData) {
			if (!b.isIs_read()) {
				unReadnum++;
			}
		}
		intent.putExtra(UNREAD_NUM, unReadnum);
		setResult(RESULT_UNREAD, intent);
		super.onBackPressed();
	}

}
