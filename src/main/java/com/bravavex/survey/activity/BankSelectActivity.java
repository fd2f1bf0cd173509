/*
 * Shows the user's bank cards in a pull-to-refresh list and returns the tapped card to the caller.
 * initView binds the views, sets up the hint and title, and attaches an adapter over the shared
 * banks list before calling loadData. loadData fetches the list on a worker thread and posts the
 * result to mHandler, which parses it on the main thread and appends rows to banks. onItemClick
 * puts the chosen item in the result Intent and finishes.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.adapter.BankSelectorAdapter;
import com.bravavex.survey.bean.BaseResp;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.bean.RETRUN_STATUS;
import com.bravavex.survey.bean.UserBankBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.manager.ResultHandleManager;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.po.UserBankPo;
import com.bravavex.survey.util.BackButtonListener;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.util.ToastUtil;
import com.bravavex.survey.widget.HintView;

import java.util.ArrayList;
import java.util.HashMap;

public class BankSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener{


	@InjectView(R.id.ib_back)
	ImageButton mIbBack;
	@InjectView(R.id.iv_menu)
	ImageView mIvMenu;
	@InjectView(R.id.lv_banks)
	PullToRefreshListView mLvBanks;
	private BankSelectorAdapter mAdapter;
	private ArrayList<UserBankBean> banks;
	@InjectView(R.id.hv_hintview)
	HintView mHvHintview;
	@InjectView(R.id.rel_top)
	RelativeLayout mRelTop;
	@InjectView(R.id.tv_maintitle)
	TextView mTvMaintitle;
	/**
	 * Result code passed to setResult in onItemClick, for the caller to match in its result
	 * callback.
	 */
	public static final int BANKSELECTRESULT = 130;
	/**
	 * Bound to the thread that constructs the activity, so handleMessage can touch views; it
	 * receives loadData's message.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Runs before any branch, so every outcome hides the progress indicator that loadData
			// showed.
			mRotateProgressBar.dismiss();
			// obj is null when the request threw in loadData; the status from isFailed decides
			// which branch runs.
			HttpResult result = (HttpResult) msg.obj;
			ResultHandleManager manager = new ResultHandleManager() ;
			RETRUN_STATUS status = manager.isFailed(BankSelectActivity.this, result);
			switch (status) {
			case ALL_OK:
				if (TextUtils.isEmpty(result.getResult())) {
					ToastUtil.makeShortToast(BankSelectActivity.this, getString(R.string.net_error));

				} else {
						//result not empty
					BaseResp baseResp = mGson.fromJson(result.getResult(), BaseResp.class);
						// The body is parsed twice, first as BaseResp only to read the flag, then
						// as UserBankPo for the list; any flag other than "1" leaves the list
						// unchanged and shows nothing.
						if (baseResp.getResult().equals("1")) {
							UserBankPo userBankBeanPo = mGson.fromJson(result.getResult(), UserBankPo.class);
							if (userBankBeanPo.getData()!=null) {
								// Appends to the same list object the adapter was built over, so
								// notifyDataSetChanged shows the new rows.
								banks.addAll(userBankBeanPo.getData().getUserBankList());
								mAdapter.notifyDataSetChanged();
							}else{
								// The hint carries the network-error text set in initView and
								// appears while banks is empty.
								mLvBanks.setEmptyView(mHvHintview);
							}

						}
				}
				break;

			case NETERROR:
				mLvBanks.setEmptyView(mHvHintview);
				break;

			case ACCOUNT_TIMEOUNT:
				// Closes the screen without setting a result.
				finish();
				break;
			default:
				break;
			}

		};
	};
	@Override
	public int getLayoutId() {
		return R.layout.bank_select_layout;
	}

	@Override
	public void initView() {

		ButterKnife.inject(this);

		mHvHintview.setLineOne("网络错误，请稍后再试...");
		mHvHintview.setLIneTwo("");
		mIbBack.setOnClickListener(new BackButtonListener(this));
		mTvMaintitle.setText("选择银行卡");
		mIvMenu.setVisibility(View.GONE);
		banks = new ArrayList<UserBankBean>() ;
		mAdapter = new BankSelectorAdapter(this,banks);
		mLvBanks.setAdapter(mAdapter);
		mLvBanks.setOnItemClickListener(this);

		// Called last so the adapter and listeners exist before the handler can deliver rows.
		loadData();

	}

	private void loadData(){

		mRotateProgressBar.show();
		new Thread(){
			public void run() {

				Message msg = Message.obtain();
				HashMap<String, String> parames = new HashMap<String, String>() ;

				try {

					// The call returns its result directly, which is why it runs on this worker
					// thread rather than the main thread.
					msg.obj = HttpUtil.getDataByHttpGet(Urls.MYBANKLIST, parames, true);

				} catch (Exception e) {
					msg.obj = null ;
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position comes from the inner ListView, so the item is resolved by that same view
		// instead of by indexing banks.
		UserBankBean item = (UserBankBean) mLvBanks.getRefreshableView().getItemAtPosition(position);
		Intent intent = new Intent();
		// putExtra accepts this only because UserBankBean is Serializable or Parcelable.
		intent.putExtra("BANK_ITEM", item);
		setResult(BANKSELECTRESULT, intent);
		finish();
	}

}
