/*
 * Binds the six views of the award ranking screen to the matching fields of CashRankingActivity,
 * and clears them again. inject looks up each id through the ButterKnife Finder in the source that
 * holds the inflated layout, casts the view and stores it. Any missing id stops injection with an
 * IllegalStateException, so the layout must contain all six ids. reset sets the same six fields
 * back to null.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.widget.HintView;

public class CashRankingActivity$$ViewInjector {
	/**
	 * Ids are looked up in field order and the first missing one throws. A view of the wrong class
	 * for its field fails at the cast instead.
	 */
	public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.CashRankingActivity target,
			Object source) {
		View view;
		view = finder.findById(source, R.id.tv_maintitle);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + R.id.tv_maintitle + "' for field 'mTvMaintitle' was not found."
							+ " If this view is optional add '@Optional' annotation.");
		}
		target.mTvMaintitle = (TextView) view;
		view = finder.findById(source, R.id.ib_back);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + R.id.ib_back + "' for field 'mIbBack' was not found."
							+ " If this view is optional add '@Optional' annotation.");
		}
		target.mIbBack = (ImageButton) view;
		view = finder.findById(source, R.id.iv_menu);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + R.id.iv_menu + "' for field 'mIvMenu' was not found."
							+ " If this view is optional add '@Optional' annotation.");
		}
		target.mIvMenu = (ImageView) view;
		view = finder.findById(source, R.id.hintview);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + R.id.hintview + "' for field 'mHintview' was not found."
							+ " If this view is optional add '@Optional' annotation.");
		}
		target.mHintview = (HintView) view;
		view = finder.findById(source, R.id.lv);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + R.id.lv + "' for field 'mLv' was not found."
							+ " If this view is optional add '@Optional' annotation.");
		}
		target.mLv = (PullToRefreshListView) view;
		view = finder.findById(source, R.id.rel_top);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + R.id.rel_top + "' for field 'mRelTop' was not found."
							+ " If this view is optional add '@Optional' annotation.");
		}
		target.mRelTop = (RelativeLayout) view;
	}

	/**
	 * Nulls every field that inject set, so the activity no longer holds these views after
	 * teardown.
	 */
	public static void reset(com.bravavex.survey.activity.CashRankingActivity target) {
		target.mTvMaintitle = null;
		target.mIbBack = null;
		target.mIvMenu = null;
		target.mHintview = null;
		target.mLv = null;
		target.mRelTop = null;
	}
}
