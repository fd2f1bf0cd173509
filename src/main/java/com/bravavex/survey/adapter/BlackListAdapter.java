/*
 * Shows a list of OtherPersonBean entries as ranked rows with a nickname, an avatar and an
 * optional selection checkbox. getView inflates black_list_item only for new rows and keeps a
 * BlackListViewHolder in the view tag, so recycled rows skip the ButterKnife lookup. Each call
 * then rewrites every bound field from the bean at that position.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.OtherPersonBean;
import com.bravavex.survey.util.Utils;

import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<OtherPersonBean> mData;

    public BlackListAdapter(Context mContext, List<OtherPersonBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    @SuppressWarnings("static-access")
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        BlackListViewHolder mHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the layout params from the item XML
            // and leaves attaching the row to the ListView.
            rootView = mInflater.inflate(R.layout.black_list_item, parent, false);
            mHolder = new BlackListViewHolder(rootView);
            rootView.setTag(mHolder);
        } else {
            rootView = convertView;
            mHolder = (BlackListViewHolder) rootView.getTag();
        }
        OtherPersonBean other = mData.get(position);
        mHolder.mTvUsername.setText(other.getNickName());
        String headUrl = other.getHead();
        // Cancelling any pending load first stops an image requested for the row's previous person
        // from landing on it after reuse.
        ImageLoader.getInstance().cancelDisplayTask(mHolder.mIvIcon);
        if (TextUtils.isEmpty(headUrl)) {
            // With no head URL, gender 1 gets the female placeholder and any other value gets the
            // male one.
            if (other.getGender() == 1) {
                mHolder.mIvIcon.setImageResource(R.drawable.iv_female);
            } else {
                mHolder.mIvIcon.setImageResource(R.drawable.iv_male);
            }
        } else {
            ImageLoader.getInstance().displayImage(headUrl, mHolder.mIvIcon,
                    Utils.defaultDisplayImageOptions(null));
        }
        // Rank is one-based: position 0 shows 1.
        mHolder.mTvRank.setText(String.valueOf(position + 1));
        mHolder.mCbSelected.setChecked(other.isSelected());

        // The checkbox state always comes from isSelected, but the box is only shown in edit mode;
        // otherwise it is GONE and takes no space.
        if (other.isEditModel()) {
            mHolder.mCbSelected.setVisibility(View.VISIBLE);
        } else {
            mHolder.mCbSelected.setVisibility(View.GONE);
        }
        return rootView;
    }

    static class BlackListViewHolder {
        @InjectView(R.id.ll_container)
        LinearLayout mLlContainer;
        @InjectView(R.id.tv_rank)
        TextView mTvRank;
        @InjectView(R.id.tv_username)
        TextView mTvUsername;
        @InjectView(R.id.cb_selected)
        CheckBox mCbSelected;
        @InjectView(R.id.iv_icon)
        ImageView mIvIcon;

        BlackListViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

}
