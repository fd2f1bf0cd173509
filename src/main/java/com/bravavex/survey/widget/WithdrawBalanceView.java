/*
 * Compound LinearLayout showing a balance amount and a news indicator from the
 * withdraw_balance_view layout, with setters that store a value and push it to the injected views.
 */
package com.bravavex.survey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;

public class WithdrawBalanceView extends LinearLayout{

	@InjectView(R.id.ll_container)
	LinearLayout mLlContainer;
	@InjectView(R.id.current)
	TextView mCurrent;
	@InjectView(R.id.anchor_one)
	TextView mAnchorOne;
	@InjectView(R.id.iv_news_status)
	ImageView mIvNewsStatus;
	@InjectView(R.id.rl_for_click)
	RelativeLayout mRlForClick;
	@InjectView(R.id.balance)
	TextView mBalance;
	@InjectView(R.id.tv_balance_amount)
	TextView mTvBalanceAmount;
	
	private String balance;
	private boolean hasNews;
	
	public WithdrawBalanceView(Context context) {
		super(context);
		init(context);
	}

	public WithdrawBalanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * The layout is inflated into this view with attachToRoot true before ButterKnife.inject(this)
	 * searches this view for the ids; in the reverse order injection throws IllegalStateException.
	 */
	private void init(Context context){
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdraw_balance_view, this, true);
		ButterKnife.inject(this);
	}
	
	public String getBalance() {
		return balance;
	}

	/**
	 * Setters must run after construction, since they write through the injected fields.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
		mTvBalanceAmount.setText(balance);
	}

	public boolean isHasNews() {
		return hasNews;
	}

	/**
	 * true selects img_shuoming_new and false img_shuoming_nonew; the flag is kept for isHasNews.
	 */
	public void setHasNews(boolean hasNews) {
		this.hasNews = hasNews;
		if (hasNews) {
			mIvNewsStatus.setImageResource(R.drawable.img_shuoming_new);
		}else{
			mIvNewsStatus.setImageResource(R.drawable.img_shuoming_nonew);
		}
	}

	public void setOnNewsClickListener(View.OnClickListener onClickListener){
		mRlForClick.setOnClickListener(onClickListener );
	}

	/**
	 * The color goes to the inner mLlContainer, not to this layout's own background.
	 */
	@Override
	public void setBackgroundColor(int resId) {
		mLlContainer.setBackgroundColor(resId);
	}
}
