/*
 * Binds each view of BlackListActivity's layout to its field by looking the id up through a
 * ButterKnife Finder, and clears those fields again. inject looks up eleven ids in a fixed
 * sequence and casts each found view to its field's widget type. It stops with an
 * IllegalStateException at the first id the source lacks, so fields assigned before that point
 * stay set. reset nulls the same eleven fields so the activity no longer holds its views.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.R;
import com.bravavex.survey.widget.HintView;

public class BlackListActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity reaches this method with the activity as source. A
   * view of the wrong class fails at its cast with a ClassCastException, not at the null check.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.BlackListActivity target, Object source) {
    // One local is reused for every lookup. Each result is checked before the cast, so a missing
    // id is reported with its field name instead of failing later as a null field.
    View view;
    view = finder.findById(source, R.id.tv_read);
    if (view == null) {
      // Every field here is required, so a layout without this id aborts injection, and all fields
      // after it in this sequence are left unassigned.
      throw new IllegalStateException("Required view with id '2131100396' for field 'mTvRead' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRead = (TextView) view;
    view = finder.findById(source, R.id.lv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099759' for field 'mLv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The pull-to-refresh wrapper is stored, not its inner ListView; the activity reaches the
    // inner list through getRefreshableView.
    target.mLv = (PullToRefreshListView) view;
    view = finder.findById(source, R.id.ll_bottom_controll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100395' for field 'mLlBottomControll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBottomControll = (LinearLayout) view;
    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099836' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (ImageView) view;
    view = finder.findById(source, R.id.tv_delete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100034' for field 'mTvDelete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDelete = (TextView) view;
    view = finder.findById(source, R.id.tv_head_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099837' for field 'mTvHeadMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvHeadMenu = (TextView) view;
    view = finder.findById(source, R.id.iv_bottom_divider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100397' for field 'mIvBottomDivider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBottomDivider = (ImageView) view;
    view = finder.findById(source, R.id.ib_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099696' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, R.id.hintview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099760' for field 'mHintview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHintview = (HintView) view;
    view = finder.findById(source, R.id.tv_maintitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099697' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
    view = finder.findById(source, R.id.rel_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099834' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (RelativeLayout) view;
  }

  /**
   * Undoes inject field by field, after which these activity fields read null; showEmptyView in
   * the activity guards mHintview against that.
   */
  public static void reset(com.bravavex.survey.activity.BlackListActivity target) {
    target.mTvRead = null;
    target.mLv = null;
    target.mLlBottomControll = null;
    target.mIvMenu = null;
    target.mTvDelete = null;
    target.mTvHeadMenu = null;
    target.mIvBottomDivider = null;
    target.mIbBack = null;
    target.mHintview = null;
    target.mTvMaintitle = null;
    target.mRelTop = null;
  }
}
