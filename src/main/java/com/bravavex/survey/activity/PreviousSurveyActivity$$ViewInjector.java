/*
 * Binds the views of PreviousSurveyActivity's layout to its fields and clears them again. inject
 * looks up each id through the given ButterKnife finder and casts the view to the field's type,
 * and reset nulls the same fields. Every view is required, so the first one that is missing stops
 * injection with an exception.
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

public class PreviousSurveyActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order and each field is assigned as soon as its lookup succeeds, so a
   * failure part way through leaves the earlier fields set and the later ones untouched. Each cast
   * assumes the layout uses the matching widget type; otherwise a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final PreviousSurveyActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099836' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (ImageView) view;
    view = finder.findById(source, R.id.tv_maintitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099697' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
    view = finder.findById(source, R.id.hintview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099760' for field 'mHintview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHintview = (HintView) view;
    view = finder.findById(source, R.id.ib_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099696' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, R.id.lv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099759' for field 'mLv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLv = (PullToRefreshListView) view;
    view = finder.findById(source, R.id.rel_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099834' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (RelativeLayout) view;
  }

  /**
   * Sets every field that inject fills back to null, so the activity stops holding its views; it
   * does not check whether inject ran.
   */
  public static void reset(PreviousSurveyActivity target) {
    target.mIvMenu = null;
    target.mTvMaintitle = null;
    target.mHintview = null;
    target.mIbBack = null;
    target.mLv = null;
    target.mRelTop = null;
  }
}
