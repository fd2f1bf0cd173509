/*
 * Binds the seven annotated view fields of WithdrawBalanceView by looking up each id in source
 * through the Finder, one at a time in a fixed order, and stops at the first missing id with an
 * IllegalStateException naming the field; reset nulls all seven.
 */
package com.bravavex.survey.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class WithdrawBalanceView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.widget.WithdrawBalanceView target, Object source) {
    // view is reused for every lookup; each result is null-checked before the cast and assignment,
    // so fields bound before a failing id stay set.
    View view;
    view = finder.findById(source, R.id.ll_container);
    if (view == null) {
      // The message joins the numeric id with the field name and suggests @Optional for views that
      // may be missing.
      throw new IllegalStateException("Required view with id '"
        + "2131099754" + "' for field 'mLlContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each cast must match the widget type in the layout; a mismatch throws ClassCastException
    // instead of the IllegalStateException above.
    target.mLlContainer = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.current);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100438" + "' for field 'mCurrent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCurrent = (android.widget.TextView) view;
    view = finder.findById(source, R.id.anchor_one);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100432" + "' for field 'mAnchorOne' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAnchorOne = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_news_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100441" + "' for field 'mIvNewsStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvNewsStatus = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.rl_for_click);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100440" + "' for field 'mRlForClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRlForClick = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.balance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100437" + "' for field 'mBalance' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBalance = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_balance_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100439" + "' for field 'mTvBalanceAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBalanceAmount = (android.widget.TextView) view;
  }

  /**
   * Clears every field inject sets, so the target holds no references to the old view tree; calls
   * through those fields throw NullPointerException until inject runs again.
   */
  public static void reset(com.bravavex.survey.widget.WithdrawBalanceView target) {
    target.mLlContainer = null;
    target.mCurrent = null;
    target.mAnchorOne = null;
    target.mIvNewsStatus = null;
    target.mRlForClick = null;
    target.mBalance = null;
    target.mTvBalanceAmount = null;
  }
}
