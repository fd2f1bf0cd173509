/*
 * Lists message sessions fetched from Urls.SESSION_LIST in a pull-to-refresh list, and lets the
 * user pick a row in an edit mode and delete it. Its methods override hooks of
 * BasePullToRefreshNaviActivity: loadDataAsync fetches, dealWithList turns a successful reply into
 * NewsBean rows in the shared mData list, and dealWithJson handles the BATCH_DEL replies that the
 * two delete threads post to mHandler. Each row's status marks selection (1 selected, 0 not) and
 * canEdit marks edit mode. enterEditMode and quitEditMode keep both in step with the isEditMode
 * flag and animate the bottom delete bar in or out. Outside edit mode, a tap opens either the
 * system-message overview or a chat with the other side.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.SessionListPoToNewsBeanListAdapter;
import com.bravavex.survey.adapter.SessionNewsAdapter;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.NewsBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.po.ErrorResp;
import com.bravavex.survey.po.SessionListPo;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.MyLog;
import com.bravavex.survey.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 消息中心
 */

public class MsgCenterActivity extends BasePullToRefreshNaviActivity<CommonRespPo<SessionListPo>, NewsBean> implements AdapterView.OnItemClickListener{

	/**
	 * Keys of the map that concate returns. USER_MSG maps to the comma-joined user message ids,
	 * and SYS_MSG maps to a single selected system message id.
	 */
	public static final String USER_MSG = "USER_MSG";
	public static final String SYS_MSG = "SYS_MSG";

	/**
	 * concate always stores this key, as TRUE or FALSE, so the delete listener can call equals on
	 * it without a null check.
	 */
	public static final String SYS_SELECTED = "SYS_SELECTED";
	public static final String SYS_SELECTED_TRUE = "TRUE";
	public static final String SYS_SELECTED_FALSE = "FALSE";

	public static final int LOAD_LIST = 0x00AAAAAA;
	/**
	 * Tags the replies of both delete requests, so dealWithJson can tell them apart from other
	 * handler messages.
	 */
	public static final int BATCH_DEL = 0x00AAAAAB;
	public static final int BATCH_READ = 0x00AAAAAC;

	private static final String TAG = "MsgCenterActivity";
	
	/**
	 * Request code for the system message overview. onActivityResult matches on it to update the
	 * system row's unread count.
	 */
	private static final int REMAIN_UNREAD_SYSTEM_MESSAGE = 0x16;
	

	@InjectView(R.id.fl_bottom)
	FrameLayout mFlBottom;
	
	@InjectView(R.id.iv_bottom_divider)
	ImageView mIvBottomDivider;

	@InjectView(R.id.ib_message)
	ImageButton mIbMessage;

	@InjectView(R.id.ll)
	LinearLayout mLl;

	@InjectView(R.id.ib_more)
	ImageButton mIbMore;

	@InjectView(R.id.ll_mynews_top)
	FrameLayout mLlMynewsTop;

	@InjectView(R.id.im_circle)
	ImageView mImCircle;

	@InjectView(R.id.bt_handle)
	Button mBtHandle;

	@InjectView(R.id.ib_main)
	ImageButton mIbMain;

	@InjectView(R.id.ib_myJoin)
	ImageButton mIbMyJoin;
	
	@InjectView(R.id.ib_profile)
	ImageButton mIbProfile;

	@InjectView(R.id.ll_mynewsnor)
	LinearLayout mLlMynewsnor;
	
	@InjectView(R.id.fra_all)
	FrameLayout mFraAll;

	@InjectView(R.id.tv_delete)
	TextView mTvDelete;

	@InjectView(R.id.tv_read)
	TextView mTvRead;

	@InjectView(R.id.ll_bottom_controll)
	LinearLayout mLlBottomControll;

	@InjectView(R.id.ll1)
	RelativeLayout mLl1;

	@InjectView(R.id.tv_whitepage_desc)
	TextView mTvWhitepageDesc;

	@InjectView(R.id.lin_whitepage_goon)
	LinearLayout mLinWhitepageGoon;

	@InjectView(R.id.tv_whitepage_next)
	TextView mTvWhitepageNext;

	@InjectView(R.id.iv_whitepage)
	ImageView mIvWhitepage;

	// 添加ListView
	@InjectView(R.id.lv)
	PullToRefreshListView mLv;

	/**
	 * Activity-side edit flag. enterEditMode and quitEditMode test it first, so calling either one
	 * twice in a row does nothing the second time.
	 */
	private boolean isEditMode = false;

	/**
	 * Loaded in setupAnimation. Its start listener makes the bottom bar visible, while
	 * mTopToBottomAnim hides the bar when it ends.
	 */
	private Animation mBottomToTopAnim;

	private Animation mTopToBottomAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pull gestures are turned off, so the list is filled by the loadData call at the end of
		// onCreate.
		mBaseListview.setMode(PullToRefreshBase.Mode.DISABLED);
		
		mBaseListview.setOnItemClickListener(this);
		loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.msg_center_layout;
	}

	@Override
	public void initView() {
		// Must run first, because every injected field used below is null until ButterKnife binds
		// it.
		ButterKnife.inject(this);
		mIbMessage.setBackgroundResource(R.drawable.btn_message_h);

		// Only the delete action is offered: the read button and the divider start hidden.
		mTvRead.setVisibility(View.GONE);
		mIvBottomDivider.setVisibility(View.GONE);

		// 加载动画同步
		setupAnimation();

		// One button toggles edit mode, and its label switches between 编辑 and 取消 inside the two
		// mode methods.
		mBtHandle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEditMode) {
					// quit edit mode
					quitEditMode();
				} else {
					// into edit mode
					enterEditMode();
				}
			}
		});

		mTvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// concate returns null only when mData is null or empty. Otherwise its map always
				// holds SYS_SELECTED.
				Map<String, String> ids = concate(mData);
				if (ids == null) {
					ToastUtil.makeShortToast(MsgCenterActivity.this, "亲，您没有选择消息哦");
					return;
				}

				// get ids
				String sysId = ids.get(SYS_MSG);
				String userIds = ids.get(USER_MSG);
				String sysSelected = ids.get(SYS_SELECTED);

				// Both id strings are empty, so nothing deletable was picked. concate stores
				// SYS_MSG whenever a selected system row has a non-empty id, so TRUE here means a
				// system row was selected but its msg id was empty.
				if (TextUtils.isEmpty(sysId) && TextUtils.isEmpty(userIds)) {
					if (sysSelected.equals(SYS_SELECTED_TRUE)) {
						ToastUtil.makeShortToast(MsgCenterActivity.this, "亲，您没有系统消息需要删除哦");
					} else {
						ToastUtil.makeShortToast(MsgCenterActivity.this, "亲，您没有选择消息哦");
					}
				} else {
					// System and user ids go to different endpoints. If both are present, two
					// requests run on separate threads and each reply reaches dealWithJson on its
					// own.
					if (!TextUtils.isEmpty(sysId)) {
						
						
						MyLog.e(TAG, "删除系统消息" + sysId);
						deleteSystemMessages(sysId);
					}

					if (!TextUtils.isEmpty(userIds)) {
						MyLog.e(TAG, "删除用户消息" + userIds);
						deleteUserMessages(userIds);
					}
				}

			}
		});

	}

	/**
	 * Shows the progress bar and posts on a worker thread; if the request throws, the message
	 * still reaches mHandler with no result.
	 */
	private void deleteSystemMessages(final String ids) {
		// The id is posted as msg_ids to Urls.DELETE_MESSAGE. msg.what is set before the post
		// inside try, so on failure the message still carries BATCH_DEL, with a null obj.
		if (!TextUtils.isEmpty(ids)) {
			mRotateProgressBar.show();
			new Thread() {
				@Override
				public void run() {
					List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
					parames.add(new BasicNameValuePair("msg_ids", ids));

					// The pooled message is sent exactly once, either from the try block or from
					// the catch block.
					Message msg = Message.obtain();
					try {
						msg.what = BATCH_DEL;
						msg.obj = HttpUtil.postDataByForm(Urls.DELETE_MESSAGE, parames);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendMessage(msg);
					}
				}
			}.start();
		}
	}

	/**
	 * Same pattern as deleteSystemMessages, but the comma-joined user ids are posted as sid to
	 * Urls.SESSION_REMOVE. Both replies share BATCH_DEL, so dealWithJson cannot tell which request
	 * answered.
	 */
	private void deleteUserMessages(final String ids) {

		if (!TextUtils.isEmpty(ids)) {
			mRotateProgressBar.show();
			new Thread() {
				@Override
				public void run() {
					List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
					parames.add(new BasicNameValuePair("sid", ids));
					Message msg = Message.obtain();
					try {
						msg.what = BATCH_DEL;
						msg.obj = HttpUtil.postDataByForm(Urls.SESSION_REMOVE, parames);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendMessage(msg);
					}
				}
			}.start();
		}

	}

	@Override
	protected PullToRefreshListView getListView() {
		return mLv;
	}

	@Override
	protected BaseAdapter getAdapter() {
		// The adapter is built over mData, the same list that the rest of this class edits before
		// calling notifyDataSetChanged.
		return new SessionNewsAdapter(this, mData);
	}

	@Override
	protected Type getCommonRespType() {
		// The anonymous TypeToken subclass keeps the generic argument SessionListPo at runtime, so
		// Gson can parse the nested data.
		return new TypeToken<CommonRespPo<SessionListPo>>() {
		}.getType();
	}

	@Override
	protected void dealWithJson(int what, String json) {
		// Only BATCH_DEL is handled. A null json or any other what code is ignored.
		if (json != null) {
			switch (what) {
			case BATCH_DEL:
				ErrorResp resp = mGson.fromJson(json, ErrorResp.class);
				// A result of "1" means success. On any other result, the list and edit mode stay
				// as they were.
				if (resp.getResult().equals("1")) {
					if (resp.getData() != null && resp.getData().getMessage() != null) {
						String message = resp.getData().getMessage();
						ToastUtil.makeShortToast(this, message);
					}

					// will be deleted some mData, contains user message SYS
					// MESSAGE
					Iterator<NewsBean> it = mData.iterator();
					while (it.hasNext()) {
						NewsBean bean = it.next();
						// System rows are never removed; a selected one only has its text reset,
						// and they are skipped before the removal check.
						if (bean.isSystemMsg()) {
							if (bean.getStatus() == 1) {
								bean.setMsg("没有新系统消息");
							}
							continue;
						}

						// Any successful BATCH_DEL reply drops every selected user row, because
						// the loop checks only status and not which ids the reply covered.
						if (bean.getStatus() == 1) {
							it.remove();
						}
					}

					// quitEditMode resets every status to 0, so it has to run after this loop has
					// read them.
					quitEditMode();
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	protected void dealWithList(CommonRespPo<SessionListPo> sessionListPoCommonRespPo) {
		// Rows are appended to whatever mData already holds, not swapped in. A non-"1" result
		// shows the empty view only if mData is empty.
		if (sessionListPoCommonRespPo.getResult().equals("1")) {

			SessionListPo data = sessionListPoCommonRespPo.getData();
			
			// A success with null data adds nothing and does not show the empty view.
			if (data != null) {
				SessionListPoToNewsBeanListAdapter adapter = new SessionListPoToNewsBeanListAdapter(data);

				List<NewsBean> newsBeans = adapter.getNewsBeans();

				mData.addAll(newsBeans);

				mAdapter.notifyDataSetChanged();
			}
		} else {
			showEmptyView();
		}

	}

	@Override
	protected void showEmptyView() {
		shouldShowEmptyView();
	}

	@Override
	protected HttpResult loadDataAsync() {
		HttpResult json = null;

		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Sends an empty parameter map. Any exception is printed and null is returned in place
			// of a result.
			json = HttpUtil.getDataByHttpGet(Urls.SESSION_LIST, params, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected boolean showIndictor() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row object comes from the inner ListView at the clicked position, not from an index
		// into mData.
		NewsBean bean = (NewsBean) mLv.getRefreshableView().getItemAtPosition(position);
		Log.e(TAG, "on Item Click");
		MyLog.e(TAG, "on Item Click");
		// In edit mode a tap selects a single row: every status is set to 0, then the tapped row's
		// status to 1.
		if (isEditMode) {
			for (NewsBean other : mData) {
				other.setStatus(0);
			}
			bean.setStatus(1);

			mAdapter.notifyDataSetChanged();

			return;			
		}else{
			// System rows open NewsOverviewActivity for a result, so the unread count can be
			// updated on return.
			if(bean.isSystemMsg()){//系统消息
				//跳转
				Intent sysNewsIntent = new Intent(this,NewsOverviewActivity.class);
				startActivityForResult(sysNewsIntent,REMAIN_UNREAD_SYSTEM_MESSAGE);
				return ;
			}else{//用户消息
				// The chat screen needs both a nickname and a uid. If either is empty, the tap
				// does nothing.
				if(TextUtils.isEmpty(bean.getOtherSideNickName()) || TextUtils.isEmpty(bean.getOtherSideUid())){
					return ;
				}
				
				//跳转
				bean.setFreshNum(0);
				mAdapter.notifyDataSetChanged();
				Intent sendIntent = new Intent(this,SendMsgActivity.class);
				sendIntent.putExtra("NICKNAME", bean.getOtherSideNickName());
				sendIntent.putExtra("PARAM_TO_USER_ID", bean.getOtherSideUid());
				startActivity(sendIntent);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REMAIN_UNREAD_SYSTEM_MESSAGE){
			
			// Only result code 48 is handled. data is read without a null check, so the overview
			// must return an intent along with this code.
			if(resultCode == 48){
				int unread_num = data.getIntExtra("UNREAD_NUM", 0);
				
				MyLog.e(TAG, "System count: " + unread_num);
				
				// Only a count of 0 changes anything. The first system row found gets freshNum 0
				// and the loop stops, so at most one row is updated.
				if(mData != null && mData.size() > 0 && unread_num == 0){
					for(NewsBean news : mData){
						if(news.isSystemMsg()){
							news.setFreshNum(0);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} 
		}
	}

	/**
	 * Clears canEdit and selection on every row and starts the hide animation. The bar only
	 * becomes INVISIBLE once that animation ends.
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

	/**
	 * Entering also resets every status to 0, so no row starts out selected. The bar becomes
	 * visible when its show animation starts.
	 */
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
	 * Synchronized on the activity. It does nothing when mData is null or empty.
	 */
	private synchronized void setListInEditMode(boolean in) {
		if(mData != null && mData.size() > 0){
			for (NewsBean bean : mData) {
				bean.setCanEdit(in);
				bean.setStatus(0);
			}
		}
	}

	protected void setupAnimation() {

		mBottomToTopAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top);

		mTopToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);

		// The null checks here and in the show and hide helpers leave the bar untouched whenever
		// an animation is null.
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
					// INVISIBLE rather than GONE keeps the bar's space in the layout.
					mLlBottomControll.setVisibility(View.INVISIBLE);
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
	 * Walks the list once. Each selected user row's msg id is appended with a comma, while each
	 * selected system row overwrites sysMsg, so only the last selected system id survives.
	 * Example: selected user ids 5 and 9 build "5,9,", which is trimmed to "5,9".
	 */
	private Map<String, String> concate(List<NewsBean> news) {
		Map<String, String> result = new HashMap<String, String>();

		// Returning null for no rows lets the caller tell an empty list apart from nothing
		// selected, which still yields a map with SYS_SELECTED set to FALSE.
		if (news == null || news.size() == 0) {
			return null;
		}

		String sysMsg = null;
		String sysSelected = SYS_SELECTED_FALSE;
		StringBuilder sb = new StringBuilder();

		for (NewsBean n : news) {
			if (n.getStatus() == 1) {
				if (n.isSystemMsg()) {
					sysSelected = SYS_SELECTED_TRUE;
					sysMsg = n.getMsgId();
				} else {
					sb.append(n.getMsgId()).append(",");
				}
			}
		}

		// Drops the trailing comma. An empty builder is skipped, so deleteCharAt is never called
		// with -1.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}

		String userMsgIds = sb.toString();

		if (!TextUtils.isEmpty(userMsgIds)) {
			result.put(USER_MSG, userMsgIds);
		}

		if (!TextUtils.isEmpty(sysMsg)) {
			result.put(SYS_MSG, sysMsg);
		}

		result.put(SYS_SELECTED, sysSelected);

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, Back leaves edit mode and consumes the key instead of closing the
		// activity. Every other key, and Back outside edit mode, goes to the superclass.
		boolean processed = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(isEditMode){
				quitEditMode();
				processed = true;
			}
		}
		
		if(!processed){
			processed = super.onKeyDown(keyCode, event);
		}
		
		return processed;
	}
	
	private void shouldShowEmptyView(){
		// Shows the empty-state layout only when mData has no rows. Nothing in this class hides it
		// again.
		if(mData == null || mData.size() == 0){
			mLlMynewsnor.setVisibility(View.VISIBLE);
		}
	}
	
}
