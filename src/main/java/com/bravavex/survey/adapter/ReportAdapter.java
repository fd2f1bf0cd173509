/*
 * Shows one row per ReportBean with its survey title, description and creation date, reusing rows
 * through a ViewHolder kept in the view's tag. Dates are formatted as year-month-day by a single
 * SimpleDateFormat owned by the adapter.
 */
package com.bravavex.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.ReportBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportAdapter extends BaseAdapter{
    private static final String TAG = "ReportAdapter";
    private List<ReportBean> reports;
    private Context context;
    private SimpleDateFormat dataFormat;
    
    public ReportAdapter(Context context, List<ReportBean> reports) {
        this.context = context;
        this.reports = reports;
        // The pattern has no time part and uses the default locale and time zone, so the day shown
        // depends on the device's zone.
        dataFormat= new SimpleDateFormat("yyyy-MM-dd");
    }

	@Override
	public int getCount(){
		return reports.size();
    }

	@Override
	public Object getItem(int i){
		return reports.get(i);
    }

	@Override
	public long getItemId(int i){
		return i;
    }

	@Override
	public View getView(int i, View contentView, ViewGroup viewGroup){
		 View view;
		 ViewHolder holder;
	        if(contentView==null) {
	            // The row is inflated with no parent, so layout parameters on the root of
	            // report_item are not resolved against the list.
	            view = View.inflate(context, R.layout.report_item, null);
	            holder = new ViewHolder(view);
	            view.setTag(holder);
	        } else {
	            view = contentView;
	            holder = (ViewHolder) contentView.getTag();
	        }
	        ReportBean report = reports.get(i);
	        holder.mTitle.setText(report.getSurveyTitle());
	        holder.mTvContent.setText(report.getSurveyDesc());
	        try {
	            // The creation time is read as milliseconds since the epoch. A value that
	            // Long.valueOf cannot parse, such as "abc", falls into the catch, which empties
	            // the date instead of leaving a recycled row's date in place.
	            holder.mTvDate.setText(dataFormat.format(new Date(Long.valueOf(report.getCreatedTime()))));
            } catch (NumberFormatException e) {
	            e.printStackTrace();
	            holder.mTvDate.setText("");
            }
	        return view;
    }
	static class ViewHolder {
	    @InjectView(R.id.tv_content) TextView	mTvContent;
        @InjectView(R.id.tv_date) TextView		mTvDate;
        @InjectView(R.id.title) TextView		mTitle;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
	}

}
