/*
 * Shows a popup menu below an anchor view as a dark translucent vertical list of rows, each made
 * of an optional icon and a white title. addActionItem appends a row and fixes that row's position
 * from the child count at the moment it is added, so positions follow insertion order from 0.
 * Clicking a row first dismisses the popup and then, if a listener is set, reports that position
 * to it.
 */
package com.bravavex.survey.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 弹出菜单: 在锚点控件下方竖直列出各项, 点中一项时关闭菜单并以该项的序号(按加入的顺序, 从 0 起)
 * 通知监听者
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(int pos);
	}

	private Context mContext;
	private LinearLayout mList;
	private int mPadding;
	private OnActionItemClickListener mListener;

	public QuickAction(Context context) {
		super(context);
		mContext = context;
		// Ten dp in pixels. Rows use it as vertical padding and twice it as horizontal padding,
		// and it is the gap after an icon.
		mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
				.getDisplayMetrics());
		mList = new LinearLayout(context);
		mList.setOrientation(LinearLayout.VERTICAL);
		setContentView(mList);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.argb(0xee, 0x33, 0x33, 0x33)));
		// 点菜单外面时关闭
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addActionItem(QuickActionItem item) {
		// Read before the row is added, so the first item gets 0 and the second gets 1. A listener
		// set later still receives these fixed numbers.
		final int pos = mList.getChildCount();
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(mPadding * 2, mPadding, mPadding * 2, mPadding);
		// An item without an icon gets no ImageView at all, so its title starts at the row's left
		// padding.
		if (item.getIcon() != null) {
			ImageView icon = new ImageView(mContext);
			icon.setImageDrawable(item.getIcon());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = mPadding;
			row.addView(icon, lp);
		}
		TextView title = new TextView(mContext);
		title.setText(item.getTitle());
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		row.addView(title);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is already dismissed when the listener runs, and a row still dismisses
				// it when no listener is set.
				dismiss();
				if (mListener != null) {
					mListener.onItemClick(pos);
				}
			}
		});
		// MATCH_PARENT lets every row, and so its click area, span the width of the widest row.
		mList.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * 在 anchor 下方弹出
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
