/*
 * Menu screen with two entries that open the cash ranking list and the score ranking list. Both
 * entries share one listener, which shows a toast and stays on this screen when no network is
 * available.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;
import com.bravavex.survey.util.ToastUtil;

/**
 * @Description  排行榜
 */
public class RankingListActivity extends BaseActivity{
	
	private LinearLayout lin_cashlist;
	private LinearLayout lin_scorelist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.rankinglist;
	}
	
	
	@Override
	public void initView() {
		lin_cashlist = (LinearLayout) findViewById(R.id.ll_cashlist);
		lin_scorelist = (LinearLayout) findViewById(R.id.ll_scorelist);
		// Listeners are attached right after the lookups because ocl is attached to both fields,
		// which must be non-null by then.
		setOnClickListener();
	}
	public void setOnClickListener(){
		lin_cashlist.setOnClickListener(ocl);
		lin_scorelist.setOnClickListener(ocl);
	}
	View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The network check comes first, so neither list opens offline; this activity is not
			// finished, so back returns here.
			if (!isNetAvailable()) {
				ToastUtil.makeToastInBottom("网络未连接!", mActivity);
			}else {
				switch(v.getId()){
					case R.id.ll_cashlist:
						Intent intent = new Intent(RankingListActivity.this, CashListActivity.class);
						startActivity(intent);
						break;
					case R.id.ll_scorelist:
						Intent intent2 = new Intent(RankingListActivity.this, ScoreListActivity.class);
						startActivity(intent2);
						break;
				}
			}
		}
	};
	
	/**
	 * @Description  返回
	 */
	public void back(View v) {
		this.finish();
	}
}
