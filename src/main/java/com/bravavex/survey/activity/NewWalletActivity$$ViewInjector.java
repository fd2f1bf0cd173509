/*
 * Binds the wallet screen's widgets into the fields of NewWalletActivity and later clears them.
 * inject asks the ButterKnife.Finder to look up each id in source, stops with an
 * IllegalStateException at the first id it cannot find, and otherwise casts the view to its
 * field's widget type. reset sets the same ten fields back to null. ButterKnife.inject(this) in
 * NewWalletActivity.initView is what leads into inject.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class NewWalletActivity$$ViewInjector {
  /**
   * source is whatever the Finder searches, which is the activity itself for
   * ButterKnife.inject(this). If a lookup fails partway, the fields assigned before it keep their
   * views and the ones after it stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.NewWalletActivity target, Object source) {
    // A single local variable is reused for every lookup, and each result is checked before the
    // next lookup overwrites it.
    View view;
    view = finder.findById(source, R.id.tv_record);
    // A null here means the current layout has no element with this id. Throwing at this point
    // means a half-bound screen cannot reach code that would dereference the field later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100430' for field 'mTvRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout element with this id is not a TextView.
    target.mTvRecord = (TextView) view;
    view = finder.findById(source, R.id.tv_frozen_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100434' for field 'mTvFrozenAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvFrozenAmount = (TextView) view;
    view = finder.findById(source, R.id.tv_outcome_amount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100436' for field 'mTvOutcomeAmount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvOutcomeAmount = (TextView) view;
    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099836' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (ImageView) view;
    view = finder.findById(source, R.id.tv_income_yesterday);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100431' for field 'mTvIncomeYesterday' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvIncomeYesterday = (TextView) view;
    view = finder.findById(source, R.id.ib_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099696' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, R.id.rel_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099834' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_maintitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099697' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
    view = finder.findById(source, R.id.tv_income_total);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100433' for field 'mTvIncomeTotal' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvIncomeTotal = (TextView) view;
    view = finder.findById(source, R.id.tv_balance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100106' for field 'mTvBalance' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBalance = (TextView) view;
  }

  /**
   * Clears exactly the ten fields that inject fills, so the activity no longer holds references to
   * these views.
   */
  public static void reset(com.bravavex.survey.activity.NewWalletActivity target) {
    target.mTvRecord = null;
    target.mTvFrozenAmount = null;
    target.mTvOutcomeAmount = null;
    target.mIvMenu = null;
    target.mTvIncomeYesterday = null;
    target.mIbBack = null;
    target.mRelTop = null;
    target.mTvMaintitle = null;
    target.mTvIncomeTotal = null;
    target.mTvBalance = null;
  }
}
