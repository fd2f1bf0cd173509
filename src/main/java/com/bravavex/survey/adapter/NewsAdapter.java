/*
 * Supplies NewsBean messages to an Android list view, building or recycling one row per item.
 * getView inflates the news_item layout only when no recycled row is given, and keeps a ViewHolder
 * in the row's tag so the child views are looked up once per row. Each bind sets the read or
 * unread colors and icon, the checkbox visibility and check state, and the subject, content and
 * formatted creation time. mData is the caller's own list, not a copy.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewsBean> mData;
	/**
	 * Formats creation times as a two-digit year, month and day, separated by hyphens.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");

	public NewsAdapter(Context context, List<NewsBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot in the list, not the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means no row is available for reuse. Only then is the layout inflated
		// and the holder created and stored as the tag, and the else branch relies on that tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.news_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		NewsBean nb = mData.get(position);
		// Both branches set both colors and the icon, because a recycled row may still show the
		// previous item's read state.
		if (nb.isIs_read()) {
			vh.mTvTexttitle.setTextColor(mContext.getResources().getColor(R.color.grey));
			vh.mTvTime.setTextColor(mContext.getResources().getColor(R.color.grey));
			vh.mIvAllreadicon.setBackgroundResource(R.drawable.img_mail02);
		} else {
			vh.mTvTexttitle.setTextColor(mContext.getResources().getColor(R.color.black));
			vh.mTvTime.setTextColor(mContext.getResources().getColor(R.color.black));
			vh.mIvAllreadicon.setBackgroundResource(R.drawable.img_mail01);
		}
		if (nb.isCanEdit()) {
			vh.mCbSelected.setVisibility(View.VISIBLE);
		}else {
			vh.mCbSelected.setVisibility(View.GONE);
		}
		// Only statuses 1 and 0 change the check state. Any other value leaves the checkbox as the
		// recycled row last showed it.
		if (nb.getStatus()==1) {
			vh.mCbSelected.setChecked(true);
		}else if (nb.getStatus()==0) {
			vh.mCbSelected.setChecked(false);
		}
		vh.mTvTexttitle.setText(nb.getSubject());
		vh.mTvMessageContent.setText(nb.getContent());
		// The Date constructor reads getCreate_at as milliseconds since the epoch.
		vh.mTvTime.setText(format.format(new Date(nb.getCreate_at())));
		return convertView;
	}

	/**
	 * Holds one row's child views. The constructor fills them through ButterKnife, which throws if
	 * the inflated layout lacks any annotated id.
	 */
	static class ViewHolder {
		@InjectView(R.id.cb_selected)
		CheckBox mCbSelected;
		@InjectView(R.id.iv_allreadicon)
		ImageView mIvAllreadicon;
		@InjectView(R.id.tv_texttitle)
		TextView mTvTexttitle;
		@InjectView(R.id.tv_time)
		TextView mTvTime;
		@InjectView(R.id.tv_message_content)
		TextView mTvMessageContent;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
