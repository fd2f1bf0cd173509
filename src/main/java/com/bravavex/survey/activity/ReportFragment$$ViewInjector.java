/*
 * Binds ReportFragment's annotated fields to views. inject looks up each id in the given source
 * through the finder, throws IllegalStateException if any of the seven views is missing, and casts
 * each view to its field's type. reset sets the same seven fields back to null.
 */
package com.bravavex.survey.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class ReportFragment$$ViewInjector {
  /**
   * Lookups run in field order, so the first missing view stops binding: fields checked before it
   * stay assigned and the rest stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.ReportFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.hintview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099760' for field 'mHintview' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view whose widget type differs from the field's type fails at this cast with
    // ClassCastException, not with the missing-view message.
    target.mHintview = (com.bravavex.survey.widget.HintView) view;
    view = finder.findById(source, R.id.tv_topTitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099842' for field 'mTvTopTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTopTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100322' for field 'mTv_search' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTv_search = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ll_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100320' for field 'mLlTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlTitle = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.ib_toptitle_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099841' for field 'mIbToptitleBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbToptitleBack = (android.widget.ImageButton) view;
    view = finder.findById(source, R.id.lv_report);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100323' for field 'mLvReport' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field takes the pull-to-refresh wrapper itself; callers reach the inner ListView through
    // getRefreshableView.
    target.mLvReport = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findById(source, R.id.tv_autocomplete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100321' for field 'mTv_autocomplete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTv_autocomplete = (android.widget.AutoCompleteTextView) view;
  }

  /**
   * Drops the fragment's references to the views; after this, any use of these fields before the
   * next inject gets null.
   */
  public static void reset(com.bravavex.survey.activity.ReportFragment target) {
    target.mHintview = null;
    target.mTvTopTitle = null;
    target.mTv_search = null;
    target.mLlTitle = null;
    target.mIbToptitleBack = null;
    target.mLvReport = null;
    target.mTv_autocomplete = null;
  }
}
