/*
 * Shows the user's wallet totals: balance, frozen amount, total income and amount paid out.
 * initView binds the views, sets the title, creates the progress indicator and then starts
 * loaddata. loaddata sends a GET request on a background thread and posts the result to mHandle as
 * a WALLET message. The handler runs on the thread that built the activity. It hides the progress
 * indicator, lets ResultHandleManager classify the response, and on success parses the JSON and
 * fills the text views. mPb is shared by both sides, so it must exist before loaddata runs.
 */
package com.bravavex.survey.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.RETRUN_STATUS;
import com.bravavex.survey.bean.SurveyRecordData;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.manager.ResultHandleManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.SurveryRecordPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.widget.RotateProgressBar;

import java.util.HashMap;

public class NewWalletActivity extends BaseActivity {
	
	private static final String TAG = NewWalletActivity.class.getSimpleName();
	@InjectView(R.id.ib_back) ImageButton mIbBack;
	@InjectView(R.id.rel_top) RelativeLayout mRelTop;
	@InjectView(R.id.tv_maintitle) TextView mTvMaintitle;
	@InjectView(R.id.tv_income_total)TextView mTvIncomeTotal;
	@InjectView(R.id.tv_frozen_amount)TextView mTvFrozenAmount;
	@InjectView(R.id.tv_outcome_amount)TextView mTvOutcomeAmount;
	@InjectView(R.id.tv_record)TextView mTvRecord;
	@InjectView(R.id.tv_income_yesterday)TextView mTvIncomeYesterday;
	@InjectView(R.id.iv_menu)ImageView mIvMenu;
	@InjectView(R.id.tv_balance)TextView mTvBalance;
	private RotateProgressBar mPb;
	/**
	 * Message tag that pairs the background request with its case in the handler.
	 */
	private static final int WALLET = 0x100;
	private static String INCOME="in";
	private static String OUTCOME="out";
	@Override
	public int getLayoutId() {
		return R.layout.wallet_layout_new;
	}

	@Override
	public void initView() {
		// Must run before any m* view field is touched, because the fields stay null until inject
		// fills them.
		ButterKnife.inject(this);
		mIbBack.setOnClickListener(new BackButtonListener(NewWalletActivity.this));
		mTvMaintitle.setText("钱包");
		// Created before loaddata because loaddata shows it and the handler dismisses it.
		mPb = new RotateProgressBar(this);
		loaddata();
	}
	
	/**
	 * A Handler built without an explicit Looper attaches to the thread that creates it. Here that
	 * is the thread constructing the activity, so the view updates below run there.
	 */
	private Handler mHandle = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so the indicator is hidden for every message, including
			// the empty one sent when the request fails.
			mPb.dismiss();
			switch (msg.what) {
			//获取钱包信息
			case WALLET:
				HttpResult result = (HttpResult) msg.obj;
				// Only ACCOUNT_TIMEOUNT and ALL_OK lead to action. ACCOUNT_TIMEOUNT closes the
				// screen, and any other status leaves the views unchanged.
				RETRUN_STATUS code = new ResultHandleManager().isFailed(NewWalletActivity.this, result);
				switch (code) {
				case ACCOUNT_TIMEOUNT:
					finish();
					break;
				case ALL_OK:
					// The first parse reads only the result flag. The same JSON is parsed again as
					// SurveryRecordPo only when that flag equals "1".
					BaseResp baseResp1 = mGson.fromJson(result.getResult(),BaseResp.class);
					if(baseResp1.getResult().equals("1")){
						SurveryRecordPo surveryRecordPo = mGson.fromJson(result.getResult(), SurveryRecordPo.class);
						SurveyRecordData data = surveryRecordPo.getData();
						if(data!=null){
							mTvBalance.setText(data.getCurrentAmount());
							// Signs are added here rather than taken from the server. For example,
							// a frozen amount of "20.00" is shown as "-20.00" and a total of
							// "50.00" as "+50.00".
							mTvFrozenAmount.setText("-"+data.getFrozenAmount());
							mTvIncomeTotal.setText("+"+data.getTotalAmount());
							mTvOutcomeAmount.setText("-"+data.getOutAmount());
						}
					}
					break;
				default:
					break;
				}
				break;
			}
		}
	};
	
	private void loaddata() {
		mPb.show();
		// The request runs off the UI thread, and its result reaches the UI only through mHandle.
		// If the request throws, an empty message still reaches the handler, which shows the failure.
		new Thread(){
			public void run() {
				// The query asks for type OUTCOME, page 0 and one item per page, and passes
				// mApp.lastId as lastid.
				HashMap<String, String> parames = new HashMap<String, String>();
				parames.put("type",OUTCOME);
				parames.put("page","0");
				parames.put("pagesize","1");
				parames.put("lastid",mApp.lastId);
				System.out.println("mApp.lastId-=----"+mApp.lastId);
				try {
					Message msg = Message.obtain();
					msg.what = WALLET;
					msg.obj = HttpUtil.getDataByHttpGet(Urls.GETWALLET, parames,true);
					mHandle.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					mHandle.sendEmptyMessage(WALLET);
				}
			};
		}.start();
		
	}

}
