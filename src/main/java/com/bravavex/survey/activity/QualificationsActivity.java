/*
 * Lists the eligibility reasons of the task passed in the task extra, one inflated row per
 * InvalidDetails entry, in list order. onCreate relies on initView having found lin_zige1 before
 * the loop adds rows.
 */
package com.bravavex.survey.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.survey.R;
import com.bravavex.survey.bean.InvalidDetails;
import com.bravavex.survey.bean.Response;
import com.bravavex.survey.model.BaseActivity;

/**
 * 参加资格
 * 
 */
public class QualificationsActivity extends BaseActivity 
											{
	private LinearLayout lin_zige1;
	private com.bravavex.survey.bean.Task task;
	private Response<com.bravavex.survey.bean.Task> response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task = (com.bravavex.survey.bean.Task) getIntent().getSerializableExtra("task");
		// An empty reasons list leaves the container empty; a missing task extra makes
		// getInvalidDetails fail.
		for (int i=0;i<task.getInvalidDetails().size();i++) {
			lin_zige1.addView(getQView(task.getInvalidDetails().get(i),i));
		}
	}

	private View getQView(InvalidDetails invalidDetails, int i) {
		View view=LayoutInflater.from(mActivity).inflate(R.layout.qualifications_itemlayout, null);
		TextView tv_reason=(TextView) view.findViewById(R.id.tv_reason);
		tv_reason.setText(invalidDetails.getInvalidStr());
		// Entries whose type flag is false are drawn in red; the rest keep the layout's color.
		if (!invalidDetails.isType()) {
			tv_reason.setTextColor(Color.RED);
		}
		return view;
	}

	@Override
	public int getLayoutId() {
		return R.layout.qualifications;
	}

	@Override
	public void initView() {
		lin_zige1=(LinearLayout) findViewById(R.id.lin_zige1);
	}
public void back(View v) {
	finish();
}

	
}
