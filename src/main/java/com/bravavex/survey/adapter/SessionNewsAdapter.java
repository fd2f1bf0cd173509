/*
 * Feeds a list of session messages from NewsBean entries, one row per entry. getView inflates
 * session_news_layout only when no recycled row is offered and keeps a ButterKnife-bound holder in
 * the row's tag. It then overwrites every widget's state from the bean at that position. The
 * constructor holds the caller's list itself rather than a copy, so later changes to that list are
 * what getCount and getView see.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.NewsBean;
import com.bravavex.survey.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SessionNewsAdapter extends BaseAdapter {
    private Context mContext;

    private LayoutInflater mInflater;
    private List<NewsBean> mData;

    /**
     * Renders times as a two-digit year, month and day separated by hyphens; this one instance
     * serves every row.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");

    public SessionNewsAdapter(Context mContext, List<NewsBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The row id is just the position, so it shifts when entries are inserted or removed above
        // it.
        return position;
    }

    /**
     * Caches the row's widgets so the lookups run once per inflated row rather than on every bind.
     */
    static class ButterknifeViewHolder {
        @InjectView(R.id.tv_content)
        TextView mTvContent;
        @InjectView(R.id.fl_icon)
        RelativeLayout mFlIcon;
        @InjectView(R.id.iv_icon)
        ImageView mIvIcon;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.iv_new_message)
        ImageView mIvNewMessage;
        @InjectView(R.id.cb)
        CheckBox mCb;
        @InjectView(R.id.rl_self)
        RelativeLayout mRlSelf;
        @InjectView(R.id.tv_time)
        TextView mTvTime;

        ButterknifeViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ButterknifeViewHolder vh;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.session_news_layout, parent, false);
            vh = new ButterknifeViewHolder(view);
            // Storing the holder in the tag is what lets the else branch recover it when the row
            // is recycled.
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ButterknifeViewHolder) convertView.getTag();
        }


        NewsBean data = mData.get(position);

        if (data.getFreshNum() > 0) {//有新消息
            vh.mIvNewMessage.setVisibility(View.VISIBLE);
        } else {
            vh.mIvNewMessage.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the checkbox's space in the layout when editing is not
        // allowed.
        if (data.isCanEdit()) {//可以编辑
            vh.mCb.setVisibility(View.VISIBLE);
        } else {
            vh.mCb.setVisibility(View.INVISIBLE);
        }


        // Both branches set the check state because a recycled row still carries the state of the
        // entry it last showed; only status 1 counts as checked.
        if (data.getStatus() == 1) {//复选框是否选中
            vh.mCb.setChecked(true);
        } else {
            vh.mCb.setChecked(false);
        }

        // A recycled ImageView may still have an avatar download pending from its earlier entry.
        // Cancelling it stops that image from landing on this row after a local drawable is set.
        ImageLoader.getInstance().cancelDisplayTask(vh.mIvIcon);
        if (data.isSystemMsg()) {//系统消息
            vh.mIvIcon.setImageResource(R.drawable.icon_xitongmessage);
        } else {//非系统消息

            String avatar = data.getAvatar();

            if (TextUtils.isEmpty(avatar)) {
                // An empty or null avatar falls back to a placeholder chosen by gender id: 1 picks
                // the female drawable, any other value the male one.
                if (data.getOtherSideGenderId() == 1) {
                    vh.mIvIcon.setImageResource(R.drawable.iv_female);
                } else {
                    vh.mIvIcon.setImageResource(R.drawable.iv_male);
                }
            } else {
                ImageLoader.getInstance().displayImage(data.getAvatar(), vh.mIvIcon, Utils.defaultDisplayImageOptions(null));
            }
        }


        // getTime is taken as milliseconds since the epoch, as the Date(long) constructor expects.
        String format1 = format.format(new Date(data.getTime()));

        vh.mTvTime.setText(format1);//时间

        vh.mTvContent.setText(data.getMsg());//内容

        vh.mTvTitle.setText(data.getTitle());//标题

        return view;
    }


}
