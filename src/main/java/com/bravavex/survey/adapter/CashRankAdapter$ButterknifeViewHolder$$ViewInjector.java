/*
 * Binds the five views of a cash-rank row into CashRankAdapter.ButterknifeViewHolder and clears
 * them. inject finds each id in the source through the ButterKnife finder and casts it to the
 * field's type. It throws IllegalStateException on the first id that is absent, naming the field
 * in the message. The holder constructor calls this through ButterKnife.inject, so every field is
 * non-null once construction returns, and reset nulls the same five fields.
 */
package com.bravavex.survey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class CashRankAdapter$ButterknifeViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.adapter.CashRankAdapter.ButterknifeViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099756' for field 'mIvIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvIcon = (ImageView) view;
    view = finder.findById(source, R.id.tv_rank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099755' for field 'mTvRank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRank = (TextView) view;
    view = finder.findById(source, R.id.tv_award);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099779' for field 'mTvAward' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvAward = (TextView) view;
    view = finder.findById(source, R.id.tv_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099757' for field 'mTvUsername' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUsername = (TextView) view;
    view = finder.findById(source, R.id.ll_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099754' for field 'mLlContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // ll_container must be a LinearLayout in the row layout; a different view class fails this
    // cast.
    target.mLlContainer = (LinearLayout) view;
  }

  /**
   * Once this runs, the holder cannot update the row until inject runs again.
   */
  public static void reset(com.bravavex.survey.adapter.CashRankAdapter.ButterknifeViewHolder target) {
    target.mIvIcon = null;
    target.mTvRank = null;
    target.mTvAward = null;
    target.mTvUsername = null;
    target.mLlContainer = null;
  }
}
