/*
 * Binds SendMsgActivity's nine view fields from its layout by resource id and clears them again.
 * inject looks up each id through the ButterKnife finder on source, casts the view to the field's
 * type and assigns it, and reset sets the same fields back to null. Every field is required, so
 * the layout must contain each id.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;

/**
 * 
 * 发送消息 message
 *
 */
public class SendMsgActivity$$ViewInjector {
	/**
	 * Lookups run in field order, and the first missing id throws IllegalStateException naming the
	 * id and field, leaving earlier fields assigned and later ones untouched. A view of the wrong
	 * class makes the cast throw ClassCastException instead.
	 */
	public static void inject(ButterKnife.Finder finder, final SendMsgActivity target, Object source) {
		// Reused for each lookup, carrying the found view only from the null check to the cast.
		View view;
		view = finder.findById(source, R.id.iv_menu);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.iv_menu + "' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mIvMenu = (ImageView) view;

		view = finder.findById(source, R.id.ib_back);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.ib_back + "' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mIbBack = (ImageButton) view;

		view = finder.findById(source, R.id.tv_maintitle);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.tv_maintitle + "' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTvMaintitle = (TextView) view;

		view = finder.findById(source, R.id.et_msg);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.et_msg + "' for field 'mEtMsg' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mEtMsg = (EditText) view;

		view = finder.findById(source, R.id.bt_send);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.bt_send + "' for field 'mBtSend' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mBtSend = (ImageButton) view;

		view = finder.findById(source, R.id.lv);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.lv + "' for field 'mLv' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mLv = (PullToRefreshListView) view;

		view = finder.findById(source, R.id.tv_head_menu);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.tv_head_menu + "' for field 'mTvHeadMenu' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mTvHeadMenu = (TextView) view;

		view = finder.findById(source, R.id.rel_top);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.rel_top + "' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mRelTop = (RelativeLayout) view;

		view = finder.findById(source, R.id.ll_inputbar);
		if (view == null) {
			throw new IllegalStateException("Required view with id '" + R.id.ll_inputbar + "' for field 'mLlInputbar' was not found. If this view is optional add '@Optional' annotation.");
		}
		target.mLlInputbar = (LinearLayout) view;
	}

	/**
	 * Drops every reference inject set, so inject must run again before the activity touches these
	 * fields.
	 */
	public static void reset(SendMsgActivity target) {
		target.mIvMenu = null;
		target.mIbBack = null;
		target.mTvMaintitle = null;
		target.mEtMsg = null;
		target.mBtSend = null;
		target.mLv = null;
		target.mTvHeadMenu = null;
		target.mRelTop = null;
		target.mLlInputbar = null;
	}
}
