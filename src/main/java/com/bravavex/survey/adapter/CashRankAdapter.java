/*
 * Renders a ranking of AwardInfoBean entries with rank, user name, rounded award and avatar.
 * getView inflates cash_rank_item only for new rows and caches a ButterknifeViewHolder in the tag.
 * It restyles the whole row on each call, because a recycled row carries the previous entry's
 * colours. The current user's entry is drawn blue with white text, and other rows alternate
 * between two selector backgrounds by position.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.AwardInfoBean;
import com.bravavex.survey.util.Utils;

import java.util.List;

public class CashRankAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<AwardInfoBean> mDatas;
	/**
	 * Shared image options for every row: memory and disc caching, with img_loading shown while a
	 * URL loads.
	 */
	DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showImageOnLoading(R.drawable.img_loading)
			.build();
	
	public CashRankAdapter(Context mContext,List<AwardInfoBean> mDatas) {
		this.mContext = mContext;
		this.mDatas = mDatas;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView;
		ButterknifeViewHolder holder = null;
		if (convertView == null) {
			rootView = mInflater.inflate(R.layout.cash_rank_item, parent, false);
			holder = new ButterknifeViewHolder(rootView);
			rootView.setTag(holder);
		} else {
			rootView = convertView;
			holder = (ButterknifeViewHolder) rootView.getTag();
		}
		AwardInfoBean itemData = mDatas.get(position);
		// Both branches set every colour, so a reused row never keeps the self highlight of
		// another entry.
		if(itemData.isSelf()){
			holder.mLlContainer.setBackgroundResource(R.color.cash_rank_blue);
			holder.mTvAward.setTextColor(Color.WHITE);
			holder.mTvRank.setTextColor(Color.WHITE);
			holder.mTvUsername.setTextColor(Color.WHITE);
		}else{
			holder.mLlContainer.setBackgroundResource(R.color.white);
			holder.mTvAward.setTextColor(mContext.getResources().getColor(R.color.cash_rank_blue));
			holder.mTvRank.setTextColor(Color.BLACK);
			holder.mTvUsername.setTextColor(Color.BLACK);
		}
		// The award goes through Utils.round and then gets a one-character prefix.
		holder.mTvAward.setText("\uffe5" + Utils.round(itemData.getAward()));
		holder.mTvUsername.setText(itemData.getUserName());
		holder.mTvRank.setText(String.valueOf(itemData.getRank()));
		// For non-self rows this replaces the plain white set above: position 0 gets
		// gray_selector, position 1 gets white_selector, and so on. Self rows keep cash_rank_blue.
		if((position % 2 == 0) && !itemData.isSelf()){
			holder.mLlContainer.setBackgroundResource(R.drawable.gray_selector);
		}else if((position % 2 != 0) && !itemData.isSelf()){
			holder.mLlContainer.setBackgroundResource(R.drawable.white_selector);
		}
		//设置头像
		String gender = itemData.getGender();
		String headUrl = itemData.getIcon();
		// Any pending load is cancelled so an avatar fetched for the row's former entry cannot
		// overwrite this one.
		ImageLoader.getInstance().cancelDisplayTask(holder.mIvIcon);
		if(!TextUtils.isEmpty(headUrl)){
			ImageLoader.getInstance().displayImage(headUrl, holder.mIvIcon,defaultOptions);
		}else if (gender != null){
			if(gender.equals("0") || gender.equals("-1")){
				holder.mIvIcon.setImageResource(R.drawable.iv_male);
			}else{
				holder.mIvIcon.setImageResource(R.drawable.iv_female);
			}
		}else{
			holder.mIvIcon.setImageDrawable(null);
		}
		return rootView;
	}

	static class ButterknifeViewHolder {
		@InjectView(R.id.ll_container)
		LinearLayout mLlContainer;
		@InjectView(R.id.tv_rank)
		TextView mTvRank;
		@InjectView(R.id.tv_username)
		TextView mTvUsername;
		@InjectView(R.id.tv_award)
		TextView mTvAward;
		@InjectView(R.id.iv_icon)
		ImageView mIvIcon;
		ButterknifeViewHolder(View root) {
			ButterKnife.inject(this, root);
		}
	}

}
