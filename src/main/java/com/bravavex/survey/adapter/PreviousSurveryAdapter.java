/*
 * Feeds an AdapterView with one row per PreviousSurveyBean, showing the survey title, the question
 * count and a reward line whose form depends on the survey type. getView recycles rows through a
 * ViewHolder stored as the row's tag and fills it from the bean at that position. For type "2" it
 * also wires the row's apply view to open TaskListDetailNewActivity for that survey. The adapter
 * reads the caller's list directly, so changes to that list are seen by the next getCount or
 * getView call.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.activity.TaskListDetailNewActivity;
import com.bravavex.survey.bean.PreviousSurveyBean;

import java.util.List;

public class PreviousSurveryAdapter extends BaseAdapter {
    public static final String	TAG	= "PreviousSurveryAdapter";
    private LayoutInflater		mInflater;
    private Context				mContext;
    /**
     * The list is held by reference, not copied. Position arguments index straight into it, so a
     * position beyond its size throws IndexOutOfBoundsException.
     */
    private List<PreviousSurveyBean>  mData;

    public PreviousSurveryAdapter(Context context, List<PreviousSurveyBean>  data) {
        this.mContext=context;
        this.mData=data;
        mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override public int getCount() {
        return mData.size();
    }
    @Override public Object getItem(int position) {
        return mData.get(position);
    }
    /**
     * The position doubles as the id, so ids do not stay with a bean when mData changes.
     */
    @Override public long getItemId(int position) {
        return position;
    }
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row is inflated against parent without being attached, and its holder is bound
        // once and kept in the tag. A recycled convertView reuses that holder, so every
        // type-dependent view has to be set again below.
        if (convertView  == null) {
            view=mInflater.inflate(R.layout.previous_survey_item, parent, false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            view=convertView;
            holder=(ViewHolder)convertView.getTag();
        }
        final PreviousSurveyBean survery=mData.get(position);
        // Type is compared as a string: "3" shows a red-packet icon and lottery text, while "1"
        // and "2" show the bonus. A getType() of null throws NullPointerException here.
        if(survery.getType().equals("3")){
            Drawable nav=mContext.getResources().getDrawable(R.drawable.red_bounds);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // sized to 32 by 32 pixels first.
            nav.setBounds(0,0,32,32);
            holder.mTvMoneyorprise.setCompoundDrawables(nav, null, null, null);
            holder.mTvMoneyorprise.setText(" ");
            holder.mAmountTv.setText("红包抽奖，有机会得大奖");
            holder.mTvGopeople.setText(survery.getTotal()+"人已参答");
            holder.mTvGopeople.setVisibility(View.VISIBLE);
            holder.mLlApply.setVisibility(View.GONE);
           
        }else if(survery.getType().equals("1")){
            // Clears the icon that a recycled type "3" row may still carry.
            holder.mTvMoneyorprise.setCompoundDrawables(null, null, null, null);
            holder.mTvMoneyorprise.setText("单份奖金：");
            holder.mAmountTv.setText(survery.getBonus());
            holder.mTvGopeople.setText(survery.getTotal()+"人已参答");
            holder.mTvGopeople.setVisibility(View.VISIBLE);
            holder.mLlApply.setVisibility(View.GONE);
        }else if(survery.getType().equals("2")){
            holder.mTvMoneyorprise.setCompoundDrawables(null, null, null, null);
            holder.mTvMoneyorprise.setText("单份奖金：");
            holder.mAmountTv.setText(survery.getBonus());
            // For type "2" the count text is still written to mTvGopeople, but that view is hidden
            // and the visible copy goes to mTvApply in the shown apply area.
            holder.mTvGopeople.setText(survery.getApplyCount()+"人已申请");
            holder.mTvGopeople.setVisibility(View.GONE);
            holder.mLlApply.setVisibility(View.VISIBLE);
            holder.mTvApply.setText(survery.getApplyCount()+"人已申请");
            // A new listener is attached on every bind, so it captures the bean of the current
            // position rather than one from the row's earlier use.
            holder.mBtnBaoming.setOnClickListener(new View.OnClickListener() {
                
                @Override public void onClick(View v) {
                    Intent intent=new Intent(mContext,TaskListDetailNewActivity.class);
                    // Concatenating with an empty string makes the surveyid extra a String
                    // whatever type getSurveyId returns.
                    intent.putExtra("surveyid", survery.getSurveyId()+"");
                    if(survery.getType().equals("2")) {
                        intent.putExtra("survey", "TRYOUT");
                    }else {
                        intent.putExtra("survey", "survey");
                    }
                    intent.putExtra("hascargo", false);
                    intent.putExtra("HISTORY", true);
                    intent.putExtra("back", "backtomain");
                    mContext.startActivity(intent);
                    
                }
            });
        }
        // These steps run for every type. Total name and number are always hidden, and a
        // getQuestionCount() of 12 gives the text 共12题.
        holder.mTvTotalname.setVisibility(View.GONE);
        holder.mTvTotalnum.setVisibility(View.GONE);
        holder.mTotalTv.setText("共"+survery.getQuestionCount()+"题");
        holder.mIvSortLine.setBackgroundResource(R.color.pre_survery_gray);
        holder.mTitleTv.setText(survery.getTitle());
        return view;
    }
    static class ViewHolder {
        @InjectView(R.id.title_tv) TextView	mTitleTv;
        @InjectView(R.id.tv_zigedesc) TextView	mTvZigedesc;
        @InjectView(R.id.lin_xiala) LinearLayout			mLinXiala;
        @InjectView(R.id.iv_prize) ImageView				mIvPrize;
        @InjectView(R.id.amount_tv) TextView				mAmountTv;
        @InjectView(R.id.tv_apply) TextView				mTvApply;
        @InjectView(R.id.ll_apply) LinearLayout				mLlApply;
        @InjectView(R.id.tv_tishizi1) TextView				mTvTishizi1;
        @InjectView(R.id.tv_tishizi) TextView				mTvTishizi;
        @InjectView(R.id.iv_downorup) ImageView				mIvDownorup;
        @InjectView(R.id.btn_zige) ImageView			mBtnZige;
        @InjectView(R.id.btn_baoming) TextView			mBtnBaoming;
        @InjectView(R.id.btn_next) ImageView			mBtnNext;
        @InjectView(R.id.btn_finishpersonal) Button	mBtnFinishpersonal;
        @InjectView(R.id.total_tv) TextView	mTotalTv;
        @InjectView(R.id.tv_gopeople) TextView		mTvGopeople;
        @InjectView(R.id.iv_sort_line) ImageView	   mIvSortLine;
        @InjectView(R.id.tv_moneyorprise) TextView            mTvMoneyorprise;
        @InjectView(R.id.tv_totalname) TextView               mTvTotalname;
        @InjectView(R.id.tv_totalnum) TextView                mTvTotalnum;
        @InjectView(R.id.iv_orlog) ImageView                   mIvOrlog;
        @InjectView(R.id.lin_fenshu) LinearLayout           mLinFenshu;
        @InjectView(R.id.lin_zige) LinearLayout           mLinZige;
        @InjectView(R.id.lin_zige1) LinearLayout          mLinZige1;
        @InjectView(R.id.lin_zige2) LinearLayout          mLinZige2;
        @InjectView(R.id.lin_iwant) LinearLayout            mLinIwant;
        @InjectView(R.id.lin_main) LinearLayout           mLinMain;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
	
}
