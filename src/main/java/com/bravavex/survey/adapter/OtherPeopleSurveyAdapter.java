/*
 * Shows OtherPeopleSurveyBean entries as rows of the other_people_survey_item layout, and recycles
 * rows through a ViewHolder kept in each row's tag. The constructor prepares a LayoutInflater and
 * one icon drawable that all rows share. For each entry, getView shows the icon when the award
 * type is 2, and otherwise a currency sign with the rounded bonus. It then sets the answer time
 * and the title.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.OtherPeopleSurveyBean;
import com.bravavex.survey.util.Utils;

import java.util.List;

public class OtherPeopleSurveyAdapter extends BaseAdapter {

	private Context mContext;
	private List<OtherPeopleSurveyBean> mData;
	private LayoutInflater mLayoutInflater;
	private Drawable mImage;

	public OtherPeopleSurveyAdapter(Context context,
			List<OtherPeopleSurveyBean> data) {
		mContext = context;
		mData = data;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every row shares this one Drawable instance. setBounds is needed because
		// setCompoundDrawables draws with the drawable's own bounds, here a 32 by 32 pixel box.
		mImage = context.getResources().getDrawable(
				R.drawable.icon_logistics_new);
		mImage.setBounds(0, 0, 32, 32);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row take its layout params from
			// the list without being added to it, since the list adds the returned view itself.
			convertView = mLayoutInflater.inflate(
					R.layout.other_people_survey_item, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		OtherPeopleSurveyBean data = mData.get(position);
		// Both branches set the drawable and both texts, so a recycled row never keeps the
		// previous entry's icon or amount. Award type 2 shows only the icon, with a single space
		// as its text and an empty bonus.
		if (data.getAwardType() == 2) {
			vh.mTvDollarSymbol.setCompoundDrawables(mImage, null, null, null);
			vh.mTvDollarSymbol.setText(" ");
			vh.mTvBouns.setText("");
		} else {
			vh.mTvDollarSymbol.setCompoundDrawables(null, null, null, null);
			vh.mTvDollarSymbol.setText("￥");
			// The bonus passes through Utils.round, and the StringBuilder turns the result into
			// the displayed text.
			vh.mTvBouns.setText(new StringBuilder()
			.append(Utils.round(data.getBonus())).toString());
		}
		vh.mTvDate.setText(data.getAnswerTime());
		vh.mTvTitle.setText(data.getTitle());
		return convertView;
	}

	/**
	 * The constructor fills these fields through ButterKnife.inject, which throws if the row
	 * layout lacks any annotated id.
	 */
	static class ViewHolder {

		@InjectView(R.id.iv_line)
		ImageView mIvLine;
		@InjectView(R.id.tv_bouns)
		TextView mTvBouns;
		@InjectView(R.id.tv_date)
		TextView mTvDate;
		@InjectView(R.id.tv_title)
		TextView mTvTitle;
		@InjectView(R.id.tv_dollar_symbol)
		TextView mTvDollarSymbol;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
