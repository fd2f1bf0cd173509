/*
 * Binds fourteen views from the screen's layout into the matching fields of a
 * NewsOverviewActivity, and clears those fields again. inject looks up each resource id through
 * the ButterKnife finder against the given source, casts the view to the field's widget type and
 * stores it. The first id that is not found throws IllegalStateException, so fields before it stay
 * assigned and later ones are left as they were. reset nulls the same fourteen fields and touches
 * no other state of the target.
 */
package com.bravavex.survey.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

/**
 * Injector for com.bravavex.survey.activity.NewsOverviewActivity
 */
public class NewsOverviewActivity$$ViewInjector {

  /**
   * Injects the views into the target's fields
   *
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.NewsOverviewActivity target, Object source) {
    // One scratch variable is reused for every lookup; each block overwrites it before checking
    // and assigning, so its value after a block belongs only to that block.
    View view;
    view = finder.findById(source, R.id.ll_mynews_top);
    // Every view here is treated as required: there is no branch that skips a missing id, so a
    // layout lacking any of these ids stops the injection at that point with an exception.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099738' for field 'mLlMynewsTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked until run time, so a view of another class under this id throws
    // ClassCastException here instead of being stored.
    target.mLlMynewsTop = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.tv_whitepage_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099745' for field 'mTvWhitepageDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvWhitepageDesc = (android.widget.TextView) view;
    view = finder.findById(source, R.id.lv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099759' for field 'mLv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The list field is cast to the pull-to-refresh widget, so the layout must declare that widget
    // class at this id; a plain ListView at the same id would fail the cast.
    target.mLv = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findById(source, R.id.lin_whitepage_goon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099744' for field 'mLinWhitepageGoon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinWhitepageGoon = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.ll_mynewsnor);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099732' for field 'mLlMynewsnor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlMynewsnor = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.fl_bottom);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100016' for field 'mFlBottom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlBottom = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.tv_read);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100396' for field 'mTvRead' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRead = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_whitepage_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099900' for field 'mTvWhitepageNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvWhitepageNext = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ll_bottom_controll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100395' for field 'mLlBottomControll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBottomControll = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.iv_bottom_divider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100397' for field 'mIvBottomDivider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBottomDivider = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.fra_all);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099729' for field 'mFraAll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFraAll = (android.widget.FrameLayout) view;
    view = finder.findById(source, R.id.bt_handle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100015' for field 'mBtHandle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtHandle = (android.widget.Button) view;
    view = finder.findById(source, R.id.iv_whitepage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099743' for field 'mIvWhitepage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvWhitepage = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_delete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100034' for field 'mTvDelete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDelete = (android.widget.TextView) view;
  }

  /**
   * Drops the target's references to all fourteen views so it no longer holds the old view
   * hierarchy; listeners set on those views and all non-view fields of the target are left
   * unchanged.
   */
  public static void reset(com.bravavex.survey.activity.NewsOverviewActivity target) {
    target.mLlMynewsTop = null;
    target.mTvWhitepageDesc = null;
    target.mLv = null;
    target.mLinWhitepageGoon = null;
    target.mLlMynewsnor = null;
    target.mFlBottom = null;
    target.mTvRead = null;
    target.mTvWhitepageNext = null;
    target.mLlBottomControll = null;
    target.mIvBottomDivider = null;
    target.mFraAll = null;
    target.mBtHandle = null;
    target.mIvWhitepage = null;
    target.mTvDelete = null;
  }
}
