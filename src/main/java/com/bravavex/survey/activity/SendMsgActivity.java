/*
 * Shows a private-message conversation with one other user and sends new messages to them. The
 * recipient id and nickname arrive as intent extras; a normal load queries the conversation,
 * pull-down fetches messages older than the first one held, and dealWithList merges each page into
 * mData and passes avatars and genders to MsgAdapter. Sending posts the text on a worker thread
 * and hands the reply to mHandler tagged SEND_MESSAGE, the case dealWithJson handles, which
 * appends to the same mData and updates mSid.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.bravavex.survey.adapter.MsgAdapter;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.MsgNewLineBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.po.CommonRespPo;
import com.bravavex.survey.po.MsgPo;
import com.bravavex.survey.po.MsgQueryPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.MsgNewLineBeanComparator;
import com.bravavex.survey.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SendMsgActivity extends BasePullToRefreshActivity<CommonRespPo<MsgQueryPo>, MsgNewLineBean> {
	
	public static final String PARAM_TO_UID="PARAM_TO_USER_ID";
	public static final String PARAM_OTHER_NICKNAME="NICKNAME";
	
	/**
	 * Taken from the first message of each loaded page or from the sent message in a send reply,
	 * and sent as sid when pulling down for older messages.
	 */
	private String mSid=null;
	
	/**
	 * Message.what tag for send replies; dealWithJson acts only on this value.
	 */
	public static final int SEND_MESSAGE=0x112233;
	/**
	 * Page size sent as size both when sending and when pulling down.
	 */
	public static final String MESSAGESIZE="18";//一次获取消息数量
	
	@InjectView(R.id.iv_menu)ImageView mIvMenu;
	@InjectView(R.id.ib_back)ImageButton mIbBack;
	@InjectView(R.id.tv_maintitle)TextView mTvMaintitle;
	@InjectView(R.id.et_msg)EditText mEtMsg;
	@InjectView(R.id.bt_send)ImageButton mBtSend;
	@InjectView(R.id.lv)PullToRefreshListView mLv;
	@InjectView(R.id.tv_head_menu)TextView mTvHeadMenu;
	@InjectView(R.id.rel_top)RelativeLayout mRelTop;
	@InjectView(R.id.ll_inputbar)LinearLayout mLlInputbar;
	
	private String mToUID=null;
	
	@Override
	public int getLayoutId() {
		return R.layout.send_msg_layout;
	}

	@Override
	public void initView() {
		// Must run before any m-field is used; it assigns them through the generated injector,
		// which throws if the layout lacks any id.
		ButterKnife.inject(this);
		mIbBack.setOnClickListener(new BackButtonListener(this));
		mIvMenu.setVisibility(View.GONE);
		mTvHeadMenu.setVisibility(View.VISIBLE);
		mTvHeadMenu.setText("TA的资料");
		
		//拦截到 uid 和昵称
		assignUidAndNickName(getIntent());
		
		mTvHeadMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent userInfoIntent=new Intent(SendMsgActivity.this,OtherPersonalCenterActivity.class);
				userInfoIntent.putExtra("ID", mToUID);
				startActivity(userInfoIntent);
			}
		});
		
		mBtSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String content=mEtMsg.getText().toString();
				if(TextUtils.isEmpty(content)){
					ToastUtil.makeShortToast(SendMsgActivity.this, "请输入私信内容");
					return;
				}else{
					
					// Id of the last item in mData, or -1 when the list is empty; e.g. a last item
					// with id 57 sends "57".
					final String lastMsgId=mData!=null && mData.size()>0 == true?mData.get(mData.size()-1).getId()+"":"-1";
					sendMessage(content, lastMsgId, MESSAGESIZE);
				}
			}
		});
		
	}
	
	/**
	 * Both extras are required, and a missing or empty one throws IllegalStateException from
	 * initView or onNewIntent alike. On success it stores the recipient and puts the nickname into
	 * the title.
	 */
	private void assignUidAndNickName(Intent intent){
		mToUID=intent.getStringExtra(PARAM_TO_UID);
		if(TextUtils.isEmpty(mToUID)){
			throw new IllegalStateException("You Must Pass *PARAM_TO_UID* to this class !!!");
		}
		
		final String nickName=intent.getStringExtra(PARAM_OTHER_NICKNAME);
		if(TextUtils.isEmpty(nickName)){
			throw new IllegalStateException("You Must Pass *PARAM_OTHER_NICKNAME* to this class !!!");
		}
		
		mTvMaintitle.setText("给" + nickName + "发送消息");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData();
	}
	
	/**
	 * Reuses this screen for a new recipient: the extras are re-read, the old messages are cleared
	 * and the conversation is loaded again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		assignUidAndNickName(intent);
		mData.clear();
		loadData();
	}
	
	@Override
	protected PullToRefreshListView getListView() {
		return mLv;
	}

	/**
	 * dealWithList casts mAdapter to MsgAdapter, so this must keep returning one.
	 */
	@Override
	protected BaseAdapter getAdapter() {
		return new MsgAdapter(this, mData);
	}

	/**
	 * Only a result of "1" changes the list: forceUpdate clears mData, newer messages from
	 * newlines are appended when count is positive, then the sent message with its sid. E.g. 5
	 * items plus 2 newlines and the sent one give 8, and the list scrolls to position 7; the input
	 * box is cleared only on this path.
	 */
	@Override
	protected void dealWithJson(int what, String json) {
		switch (what) {
		case SEND_MESSAGE:
			final CommonRespPo<MsgPo> poCommonRespPo=mGson.fromJson(json,  new TypeToken<CommonRespPo<MsgPo>>(){}.getType());
			if(poCommonRespPo.getResult().equals("1")){
				final MsgPo msgPo=poCommonRespPo.getData();
				
				if(msgPo!=null){
					
					if(msgPo.isForceUpdate()){
						mData.clear();
					}
					
					if(msgPo.getCount()>0){//有新消息时追加
						final List<MsgNewLineBean> msgNewLineBeanList=msgPo.getNewlines();
						if(msgNewLineBeanList!=null && msgNewLineBeanList.size()>0){
							mData.addAll(msgNewLineBeanList);
						}
					}
					
					MsgNewLineBean msgNewLineBean=msgPo.getNewline();
						
					if(msgNewLineBean!=null){
						mSid=msgNewLineBean.getSid()+"";
						mData.add(msgNewLineBean);
					}
					
					mEtMsg.setText("");
					mAdapter.notifyDataSetChanged();
					mBaseListview.getRefreshableView().setSelection(mAdapter.getCount()-1);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Each adapter setter runs only when its part of the response is present, and empty or missing
	 * messages leave mData, mSid and the list unchanged.
	 */
	@Override
	protected void dealWithList(CommonRespPo<MsgQueryPo> msgQueryPo) {
		
		if(msgQueryPo!=null && msgQueryPo.getData() != null && msgQueryPo.getData().getUser() != null){
			((MsgAdapter) mAdapter).setMyGender(msgQueryPo.getData().getUser().getGenderId());
		}
		
		if(msgQueryPo!=null && msgQueryPo.getData() != null && msgQueryPo.getData().getUser() != null && !TextUtils.isEmpty(msgQueryPo.getData().getUser().getAvatar())){
			final String url=msgQueryPo.getData().getUser().getAvatar();
			((MsgAdapter) mAdapter).setAvatar_self(url);
		}
		
		if(msgQueryPo!=null && msgQueryPo.getData() != null && msgQueryPo.getData().getOtherSide() != null){
			((MsgAdapter) mAdapter).setOtherSideGender(msgQueryPo.getData().getOtherSide().getGenderId());
		}
		
		if(msgQueryPo!=null && msgQueryPo.getData() != null && msgQueryPo.getData().getOtherSide() != null && !TextUtils.isEmpty(msgQueryPo.getData().getOtherSide().getAvatar())){
			final String url=msgQueryPo.getData().getOtherSide().getAvatar();
			((MsgAdapter) mAdapter).setAvatar_other(url);
		}
		
		if(msgQueryPo!=null && msgQueryPo.getData() != null){
			final List<MsgNewLineBean> data=msgQueryPo.getData().getMessages();
			
			if(data!=null && data.size()>0){
				mSid=data.get(0).getSid()+"";
				// Older messages go to the front and are re-sorted, and selecting position
				// data.size() aims to keep the previous top row in view; e.g. 18 older rows put it
				// at position 18. A normal load instead replaces mData and scrolls to the last
				// row.
				if(isPullDown){
					mData.addAll(0, data);
					Collections.sort(mData, new MsgNewLineBeanComparator());
					mAdapter.notifyDataSetChanged();
					mBaseListview.getRefreshableView().setSelection(data.size());
				}else{
					mData.clear();
					mData.addAll(data);
					mAdapter.notifyDataSetChanged();
					if(mAdapter.getCount()>0){
						mBaseListview.getRefreshableView().setSelection(mAdapter.getCount()-1);
					}
				}
			}
		}
	}

	/**
	 * Pull-down needs a recipient and at least one loaded message, or it returns null without a
	 * request; it sends mSid and the first item's id as lastMsgId. Otherwise the conversation is
	 * queried by toUid, and exceptions are printed and yield null.
	 */
	@Override
	protected HttpResult loadDataAsync() {
		final HashMap<String, String> parames = new HashMap<String, String>();
		HttpResult httpResult = null;
		
		if(isPullDown){//下拉加载更早的消息
			if(!TextUtils.isEmpty(mToUID) && mData!=null && mData.size()!=0){
				parames.put("sid", mSid);
				parames.put("lastMsgId", mData.size()==0?"-1":mData.get(0).getId()+"");
				parames.put("size", MESSAGESIZE);
				try {
					httpResult = HttpUtil.getDataByHttpGet(Urls.MORE_MESSAGE, parames, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{//查询会话消息
			parames.put("toUid", mToUID);
			try {
				httpResult = HttpUtil.getDataByHttpGet(Urls.QUERY_MESSAGE, parames, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return httpResult;
	}

	@Override
	protected boolean showIndictor() {
		return true;
	}

	@Override
	protected void showEmptyView() {
		
	}

	/**
	 * Gson type of list responses, matching the class's first type argument.
	 */
	@Override
	protected Type getCommonRespType() {
		return new TypeToken<CommonRespPo<MsgQueryPo>>() {}.getType();
	}
	
	/**
	 * @param content 内容
	 * @param lastMsgId 上一条获取的消息ID，首次获取为-1
	 */
	private void sendMessage(final String content, final String lastMsgId, final String size){
		// Shows the progress indicator, then runs the form POST on a new thread and passes its
		// outcome to mHandler as a SEND_MESSAGE message.
		mRotateProgressBar.show();
		new Thread() {
			@Override
			public void run() {
				final List<BasicNameValuePair> parames = new ArrayList<BasicNameValuePair>();
				parames.add(new BasicNameValuePair("toUid", mToUID));
				parames.add(new BasicNameValuePair("content", content));
				parames.add(new BasicNameValuePair("lastMsgId", lastMsgId));
				parames.add(new BasicNameValuePair("size", size));
				final Message msg = Message.obtain();
				try {
					msg.what = SEND_MESSAGE;
					msg.obj = HttpUtil.postDataByForm(Urls.SEND_MESSAGE, parames);
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					HttpResult res = new HttpResult();
					res.setResult("{}");
					res.setRequestCode(404);
					msg.obj = res;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}
	
}
