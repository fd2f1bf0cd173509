/*
 * Displays a two-party message thread, choosing for each MsgNewLineBean which of two row halves to
 * show. The current user id is read once from the application member when the adapter is built,
 * and each message's recipient id is compared against that snapshot. Avatar URLs and genders are
 * plain fields that callers set and that getView reads on every call. Set them before the list
 * draws, or call notifyDataSetChanged after changing them.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravavex.survey.R;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.bean.MsgNewLineBean;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.util.MyLog;
import com.bravavex.survey.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private static final String TAG = "MsgAdapter";
    private List<MsgNewLineBean> mData;
    private SimpleDateFormat sdf;
    private Context mContext;
    private int myGender;// 1为女性
    private int otherSideGender;
    /**
     * Falls back to 0 when no member exists at construction; then only messages with recipient id
     * 0 use the self half.
     */
    private long userid = 0;
    private String avatar_self;
    private String avatar_other;

    public MsgAdapter(Context mContext, List<MsgNewLineBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        Member mb = MyApplication.getIntence().member;
        if (mb != null) {
            userid = mb.getUserId();
        } else {
            userid = 0;
        }
        // Built once and reused for every row; the pattern gives year/month/day, then 24-hour time
        // to the second.
        sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public int getMyGender() {
        return myGender;
    }

    /**
     * The value is only stored and logged; rows already drawn keep their placeholder until getView
     * runs for them again.
     */
    public void setMyGender(int myGender) {
        MyLog.e(TAG, "My Gender:" + myGender);
        this.myGender = myGender;
    }

    public int getOtherSideGender() {
        return otherSideGender;
    }

    public void setOtherSideGender(int otherSideGender) {
        MyLog.e(TAG, "Other Side Gender:" + otherSideGender);
        this.otherSideGender = otherSideGender;
    }

    public String getAvatar_self() {
        return avatar_self;
    }

    public void setAvatar_self(String avatar_self) {
        this.avatar_self = avatar_self;
    }

    public String getAvatar_other() {
        return avatar_other;
    }

    public void setAvatar_other(String avatar_other) {
        this.avatar_other = avatar_other;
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
        View rootView;
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are not applied and the
            // ListView supplies its own.
            rootView = View.inflate(mContext, R.layout.send_msg_item, null);
            mHolder = new ViewHolder(rootView);
            rootView.setTag(mHolder);
        } else {
            rootView = convertView;
            mHolder = (ViewHolder) rootView.getTag();
        }
        MsgNewLineBean msg = mData.get(position);
        // Messages addressed to the current user fill the self half with avatar_other and
        // otherSideGender; every other message fills the other half with avatar_self and myGender.
        if (msg.getToUid() == userid) {
            // Both visibilities are set each time because a recycled row may have shown the
            // opposite half.
            mHolder.mRlSelf.setVisibility(View.VISIBLE);
            mHolder.mRlOther.setVisibility(View.GONE);
            // 设置头像
            ImageLoader.getInstance().cancelDisplayTask(mHolder.mIvIconSelf);
            // The cancel just above stops a previous message's avatar from arriving late. Without
            // a URL, any gender value other than 1 falls through to the male placeholder.
            if (!TextUtils.isEmpty(avatar_other)) {
                ImageLoader
                        .getInstance()
                        .displayImage(
                                avatar_other,
                                mHolder.mIvIconSelf,
                                Utils.defaultDisplayImageOptions(R.drawable.img_loading));
            } else if (otherSideGender == 1) {
                // 女性默认头像
                mHolder.mIvIconSelf.setImageResource(R.drawable.iv_female);
            } else {
                // 男性默认头像
                mHolder.mIvIconSelf.setImageResource(R.drawable.iv_male);
            }
            // Date takes getSendTime as epoch milliseconds, and the shared pattern formats it.
            mHolder.mTvTimeSelf.setText(sdf.format(new Date(msg.getSendTime())));
            mHolder.mTvContentSelf.setText(msg.getContent());
        } else {
            mHolder.mRlSelf.setVisibility(View.GONE);
            mHolder.mRlOther.setVisibility(View.VISIBLE);
            // 设置头像
            ImageLoader.getInstance().cancelDisplayTask(mHolder.mIvIconOther);
            // Mirrors the branch above using avatar_self and myGender, after cancelling any
            // pending load on mIvIconOther.
            if (!TextUtils.isEmpty(avatar_self)) {
                ImageLoader
                        .getInstance()
                        .displayImage(
                                avatar_self,
                                mHolder.mIvIconOther,
                                Utils.defaultDisplayImageOptions(R.drawable.img_loading));
            } else if (myGender == 1) {
                // 女性
                mHolder.mIvIconOther.setImageResource(R.drawable.iv_female);
            } else {
                // 男性
                mHolder.mIvIconOther.setImageResource(R.drawable.iv_male);
            }
            mHolder.mTvTimeOther.setText(sdf.format(new Date(msg.getSendTime())));
            mHolder.mTvContentOther.setText(msg.getContent());
        }
        return rootView;
    }

    /**
     * Holds both halves' views so getView can switch halves on a recycled row without another
     * lookup.
     */
    static class ViewHolder {
        @InjectView(R.id.rl_self)
        RelativeLayout mRlSelf;

        @InjectView(R.id.tv_time_other)
        TextView mTvTimeOther;

        @InjectView(R.id.tv_time_self)
        TextView mTvTimeSelf;

        @InjectView(R.id.iv_icon_other)
        ImageView mIvIconOther;

        @InjectView(R.id.tv_content_other)
        TextView mTvContentOther;

        @InjectView(R.id.rl_other)
        RelativeLayout mRlOther;

        @InjectView(R.id.iv_icon_self)
        ImageView mIvIconSelf;

        @InjectView(R.id.tv_content_self)
        TextView mTvContentSelf;

        ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }
}
