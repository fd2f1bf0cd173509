/*
 * Feeds a list of UserBankBean records to a list view, one WithdrawBankItem row per bank card.
 * getView reuses a recycled row when one is passed in, otherwise it builds a new item with its
 * change-card text hidden. It then copies the account name, bank name, icon URL and card number
 * onto the row.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravavex.survey.bean.UserBankBean;
import com.bravavex.survey.widget.WithdrawBankItem;

import java.util.ArrayList;

public class BankSelectorAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<UserBankBean> banks;
	private Context mContext;
	
	public BankSelectorAdapter(Context mContext, ArrayList<UserBankBean> mData) {
		this.mContext = mContext;
		this.banks = mData;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithdrawBankItem bankItem = null;
		if (convertView == null) {
			bankItem = new WithdrawBankItem(mContext);
			bankItem.setShowChangeCardText(false);
		} else {
			bankItem = (WithdrawBankItem) convertView;
		}
		UserBankBean bank = banks.get(position);
		bankItem.setName(bank.getAccountName());
		bankItem.setBankName(bank.getBankName());
		bankItem.setBankUrl(bank.getBankIcon());
		bankItem.setAccount(bank.getBankNo());
		// The icon flag is set in both branches so a recycled row never keeps the default marker
		// of the bank it showed before.
		if(bank.isDefault()){
			bankItem.setShowIcon(true);
		}else{
			bankItem.setShowIcon(false);
		}
		return bankItem;
	}

}
