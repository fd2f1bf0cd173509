/*
 * Binds six view fields of BankSelectActivity from a source by looking each one up through the
 * ButterKnife finder, casting it to the field's widget type and assigning it; reset sets the same
 * six fields back to null. inject must run before the activity uses those fields. A missing view
 * stops it with an IllegalStateException, and any fields assigned earlier in the sequence stay
 * set.
 */
package com.bravavex.survey.activity;

import android.view.View;

import butterknife.ButterKnife;

public class BankSelectActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order and reuse one local. Each result is checked for null before the
   * cast, so an absent view fails with a message naming the field instead of a later
   * NullPointerException. A view of the wrong type fails at the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.BankSelectActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131099696);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099696' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (android.widget.ImageButton) view;
    view = finder.findById(source, 2131099836);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099836' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099735);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099735' for field 'mLvBanks' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLvBanks = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findById(source, 2131099736);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099736' for field 'mHvHintview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHvHintview = (com.bravavex.survey.widget.HintView) view;
    view = finder.findById(source, 2131099834);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099834' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131099697);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099697' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (android.widget.TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, dropping the activity's references to its views.
   */
  public static void reset(com.bravavex.survey.activity.BankSelectActivity target) {
    target.mIbBack = null;
    target.mIvMenu = null;
    target.mLvBanks = null;
    target.mHvHintview = null;
    target.mRelTop = null;
    target.mTvMaintitle = null;
  }
}
