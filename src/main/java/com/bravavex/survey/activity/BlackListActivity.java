/*
 * Shows the user's blacklist as a paged pull-to-refresh list and lets them select entries and
 * remove them in one request. loadDataAsync fetches one page, and dealWithList merges it into the
 * shared mData list. dealWithJson handles replies posted to mHandler under the BATCH_DEL code.
 * Edit mode is a single flag, switched by the header text, the back key and a successful delete.
 * Entering or leaving it resets every bean's edit and selection flags and slides the bottom delete
 * bar in or out. Selection lives on the beans themselves, so concate and the delete reply both
 * read isSelected from mData.
 */
package com.bravavex.survey.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.BlackListAdapter;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.OtherPersonBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.po.ErrorResp;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.MyLog;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.HintView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 黑名单页面
 */
public class BlackListActivity extends
		BasePullToRefreshActivity<CommonRespPo<List<OtherPersonBean>>, OtherPersonBean>
		implements AdapterView.OnItemClickListener {
	private static final String TAG = "BlackListActivity";
	/**
	 * Message code under which removeFormBlackListRequest posts the delete reply and which
	 * dealWithJson matches.
	 */
	private static final int BATCH_DEL = -569233117;
	private Animation mBottomToTopAnim;
	private Animation mTopToBottomAnim;
	/**
	 * Only enterEditMode and quitEditMode write this; the header click, item click and back key
	 * read it.
	 */
	private boolean isEditMode = false;// 标记是否为编辑模式

	@InjectView(R.id.ib_back)
	ImageButton mIbBack;
	@InjectView(R.id.lv)
	PullToRefreshListView mLv;
	@InjectView(R.id.hintview)
	HintView mHintview;
	@InjectView(R.id.ll_bottom_controll)
	LinearLayout mLlBottomControll;
	@InjectView(R.id.iv_menu)
	ImageView mIvMenu;
	@InjectView(R.id.tv_read)
	TextView mTvRead;
	@InjectView(R.id.tv_delete)
	TextView mTvDelete;
	@InjectView(R.id.tv_head_menu)
	TextView mTvHeadMenu;
	@InjectView(R.id.tv_maintitle)
	TextView mTvMaintitle;
	@InjectView(R.id.rel_top)
	RelativeLayout mRelTop;
	@InjectView(R.id.iv_bottom_divider)
	ImageView mIvBottomDivider;

	/************************** 加载数据使用 ********************************/
	@Override
	protected PullToRefreshListView getListView() {
		return mLv;
	}

	@Override
	protected BaseAdapter getAdapter() {
		// Built over mData; the code here changes mData and then calls notifyDataSetChanged on
		// mAdapter to refresh the rows.
		return new BlackListAdapter(this, mData);
	}

	@Override
	protected void dealWithJson(int what, String json) {
		switch (what) {
		case BATCH_DEL:
			// A result of "1" means the server accepted the delete. The selected beans are then
			// dropped locally rather than by reloading the page.
			final ErrorResp deleteMsg = mGson.fromJson(json, ErrorResp.class);
			if (deleteMsg.getResult().equals("1")) {
				// Iterator.remove is used because removing from mData inside a for-each loop can
				// throw ConcurrentModificationException.
				Iterator<OtherPersonBean> iterator = mData.iterator();
				while (iterator.hasNext()) {
					OtherPersonBean next = iterator.next();
					if (next.isSelected()) {
						iterator.remove();
					}
				}
				ToastUtil.makeShortToast(this, "删除成功");
				// quitEditMode runs after the removal, so setListInEditMode clears flags only on
				// the remaining beans. showEmptyView then reveals the hint if nothing is left.
				quitEditMode();
				showEmptyView();
			} else {
				// On failure the server's message is shown, and the selection and edit mode stay
				// as they were.
				ToastUtil.makeShortToast(this, deleteMsg.getData().getMessage());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void dealWithList(CommonRespPo<List<OtherPersonBean>> listCommonRespPo) {
		List<OtherPersonBean> data = listCommonRespPo.getData();
		if (data != null && data.size() > 0) {
			// A pull-down replaces the list; otherwise the page is appended. For example, a second
			// page of 10 after 10 existing rows gives 20.
			if (isPullDown) {
				mData.clear();
			}
			mData.addAll(data);
			mAdapter.notifyDataSetChanged();
		} else {
			// showEmptyView only acts when mData is also empty, so an empty page past the end
			// keeps the existing rows.
			showEmptyView();
		}
	}

	@Override
	protected HttpResult loadDataAsync() {
		HashMap<String, String> params = new HashMap<>();
		// Paging counters are sent as strings.
		params.put("page", mPage + "");
		params.put("pageSize", mPagesize + "");
		HttpResult res;
		try {
			res = HttpUtil
					.getDataByHttpGet(Urls.MY_BLACK_LIST, params, true);
		} catch (Exception e) {
			e.printStackTrace();
			res = new HttpResult();
			res.setResult("{}");
			res.setRequestCode(404);
		}
		return res;
	}

	@Override
	protected boolean showIndictor() {
		return true;
	}

	@Override
	protected void showEmptyView() {
		if (mData.size() == 0 && mHintview != null) {
			mHintview.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Type getCommonRespType() {
		// The anonymous TypeToken subclass keeps the full generic type, so Gson can build
		// CommonRespPo<List<OtherPersonBean>>. A plain class literal would lose the list's element
		// type.
		return new TypeToken<CommonRespPo<List<OtherPersonBean>>>() {
		}.getType();
	}

	/************************* 界面初始化 ********************************/

	@Override
	public int getLayoutId() {
		return R.layout.black_list_layout;
	}

	@Override
	public void initView() {
		// Must run before any injected field below is used.
		ButterKnife.inject(this);

		// The header's image button is swapped for a text button that toggles edit mode.
		mIvMenu.setVisibility(View.GONE);
		mTvHeadMenu.setVisibility(View.VISIBLE);
		mTvHeadMenu.setText("编辑");
		mTvRead.setVisibility(View.GONE); // 去除浏览默认配置
		mIvBottomDivider.setVisibility(View.GONE); // 去除浏览默认配置

		mTvDelete.setText("放TA出去");
		mTvDelete.setTextColor(Color.RED);

		setupAnimation();
		mHintview.setLineOne("亲，您没有添加黑名单");
		mTvMaintitle.setText("编辑小黑屋");

		mTvHeadMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEditMode) {
					quitEditMode();
				} else {
					enterEditMode();
				}
			}
		});

		mTvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1.得到要删除的用户集合
				String blackUserIds = concate(mData);
				// concate returns null for an empty list and "" when nothing is selected. isEmpty
				// covers both, so no request is sent without a selection.
				if (!TextUtils.isEmpty(blackUserIds)) {
					removeFormBlackListRequest(blackUserIds);
				} else {
					ToastUtil.makeShortToast(BlackListActivity.this, "亲，您没有选择用户哦");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseListview.setOnItemClickListener(this);
		mIbBack.setOnClickListener(new BackButtonListener(this));
		loadData();
	}

	/**
	 * 网络请求删除黑名单，放出去
	 * 
	 * @param blackUserIds
	 */
	private void removeFormBlackListRequest(final String blackUserIds) {
		// The progress indicator is shown here. The request runs on a new thread and hands its
		// result to mHandler as msg.obj, so the UI update happens in dealWithJson.
		mRotateProgressBar.show();
		new Thread() {
			@Override
			public void run() {
				List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
				parames.add(new BasicNameValuePair("blackUserIds",
						blackUserIds));
				Message msg = Message.obtain();
				try {
					msg.what = BATCH_DEL;
					msg.obj = HttpUtil.postDataByForm(Urls.REMOVE_BLACK_LIST, parames);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					HttpResult res = new HttpResult();
					res.setResult("{}");
					res.setRequestCode(404);
					msg.what = BATCH_DEL;
					msg.obj = res;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * 添加底部用于删除的上下动画
	 */
	protected void setupAnimation() {
		mBottomToTopAnim = AnimationUtils.loadAnimation(this,
				R.anim.bottom_to_top);
		mTopToBottomAnim = AnimationUtils.loadAnimation(this,
				R.anim.top_to_bottom);

		// Each loaded animation is null-checked before a listener is attached; the show and hide
		// methods check again before starting it.
		if (mBottomToTopAnim != null) {
			mBottomToTopAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The bar becomes visible as the slide-in starts, so it is drawn while it
					// moves.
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
					// The bar is hidden only once the slide-out finishes. INVISIBLE keeps its
					// layout space.
					mLlBottomControll.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * 设置底部的删除，全选控件出现
	 */
	private void setBottomControlAppear() {
		if (mLlBottomControll != null && mBottomToTopAnim != null) {
			mLlBottomControll.startAnimation(mBottomToTopAnim);
		}
	}

	/**
	 * 设置底部的删除，全选控件消失
	 */
	private void setBottomControllDisappear() {
		if (mLlBottomControll != null && mTopToBottomAnim != null) {
			mLlBottomControll.startAnimation(mTopToBottomAnim);
		}
	}

	/**
	 * 退出编辑模式
	 */
	protected void quitEditMode() {
		// The guard makes repeated calls no-ops, such as the delete reply calling this when edit
		// mode is already off.
		if (isEditMode) {
			mTvHeadMenu.setText("编辑");
			// Selection is cleared on exit too, so a later entry starts with nothing chosen.
			setListInEditMode(false);
			setBottomControllDisappear();
			isEditMode = false;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 进入编辑模式
	 */
	protected void enterEditMode() {
		if (!isEditMode) {
			mTvHeadMenu.setText("取消");
			setListInEditMode(true);
			setBottomControlAppear();
			isEditMode = true;
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置list 为编辑模式/退出编辑模式
	 * 
	 * @param in
	 *            标志是否为编辑模式
	 */
	private synchronized void setListInEditMode(boolean in) {
		// Every bean's edit flag is set to the new mode and its selection is cleared, whichever
		// way the mode changes.
		if (mData != null && mData.size() > 0) {
			for (OtherPersonBean bean : mData) {
				bean.setEditModel(in);
				bean.setSelected(false);
			}
		}
	}

	/**
	 * 用于获取已经选择的用户id拼接
	 * 
	 * @param otherPersonBeans
	 *            目标集合
	 * @return 所有用id拼接的字符串
	 */
	private String concate(List<OtherPersonBean> otherPersonBeans) {
		if (otherPersonBeans == null || otherPersonBeans.size() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (OtherPersonBean n : otherPersonBeans) {
			if (n.isSelected()) {
				// For example, selected ids 7 and 9 build "7,9,", and the trailing comma is
				// removed below to give "7,9".
				sb.append(n.getUserId() + ",");
			}
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean is taken from the inner list by position, so getItemAtPosition accounts for any
		// header rows the list adds.
		OtherPersonBean bean = (OtherPersonBean) mLv.getRefreshableView()
				.getItemAtPosition(position);
		MyLog.e(TAG, "on Item Click, isEditMode: " + isEditMode);
		if (isEditMode) {
			bean.setSelected(!bean.isSelected());
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// In edit mode, back only leaves edit mode and consumes the key; otherwise the default
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {// 处理后退键
			quitEditMode();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
