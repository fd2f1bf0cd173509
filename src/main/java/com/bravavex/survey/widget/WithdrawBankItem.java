/*
 * Compound RelativeLayout showing one bank row from withdraw_bank_item: a bank image, the bank
 * name, an account, a name, a selected mark and a change-card label. Each setter keeps the value
 * for its getter and writes it into the injected view.
 */
package com.bravavex.survey.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;

public class WithdrawBankItem extends RelativeLayout {

	@InjectView(R.id.iv_bank)
	ImageView mIvBank;
	@InjectView(R.id.tv_bank)
	TextView mTvBank;
	@InjectView(R.id.tv_account)
	TextView mTvAccount;
	@InjectView(R.id.tv_name)
	TextView mTvName;
	@InjectView(R.id.rl_chick_anchor)
	RelativeLayout mRlChickAnchor;
	@InjectView(R.id.iv_selected)
	ImageView mIvSelected;
	@InjectView(R.id.tv_change_card)
	TextView mTvChangeCard;
	
	private String bankUrl;
	private String bankName;
	private String account;
	private String name;
	/**
	 * All three constructors run init, so the fields are bound however the view is created, from
	 * code or from XML.
	 */
	public WithdrawBankItem(Context context) {
		super(context);
		init(context);
	}

	public WithdrawBankItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WithdrawBankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.withdraw_bank_item, this, true);
		ButterKnife.inject(this);
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
		mTvBank.setText(bankName);
	}

	public String getBankUrl() {
		return bankUrl;
	}

	/**
	 * The image loads through the Universal Image Loader singleton, which must be initialized
	 * before this call; it is set on mIvBank when the load completes.
	 */
	public void setBankUrl(String bankUrl) {
		this.bankUrl = bankUrl;
		ImageLoader.getInstance().displayImage(bankUrl, mIvBank);
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
		mTvAccount.setText(account);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		mTvName.setText(name);
	}

	/**
	 * The listener is attached to mRlChickAnchor only, not to the whole item.
	 */
	public void setChangeCardListener(OnClickListener onClickListener){
		mRlChickAnchor.setOnClickListener(onClickListener);
	}
	
	/**
	 * GONE removes the mark from layout instead of leaving blank space as INVISIBLE would.
	 */
	public void setShowIcon(boolean bol){
		if (bol) {
			mIvSelected.setVisibility(View.VISIBLE);
		}else{
			mIvSelected.setVisibility(View.GONE);
		}
	}
	
	public void setShowChangeCardText(boolean bol){
		if (bol) {
			mTvChangeCard.setVisibility(View.VISIBLE);
		}else{
			mTvChangeCard.setVisibility(View.GONE);
		}
	}
}
