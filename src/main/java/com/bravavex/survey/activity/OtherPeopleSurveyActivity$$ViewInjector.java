/*
 * Binds the six views that OtherPeopleSurveyActivity uses to its fields, and clears them again.
 * inject looks up each id in source through the given ButterKnife.Finder and casts the view to its
 * field's type. reset sets the same six fields back to null. A missing id throws
 * IllegalStateException at the first lookup that fails, so the fields assigned before it stay set.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bravavex.survey.widget.HintView;

public class OtherPeopleSurveyActivity$$ViewInjector {
  /**
   * The single local view is reused for every lookup. Each result is checked for null before the
   * cast, so a missing id throws instead of storing null, while a view of the wrong class fails
   * with ClassCastException at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.OtherPeopleSurveyActivity target, Object source) {
    View view;
    view = finder.findById(source, 2131099697);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099697' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
    view = finder.findById(source, 2131099836);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099836' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (ImageView) view;
    view = finder.findById(source, 2131099834);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099834' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (RelativeLayout) view;
    view = finder.findById(source, 2131099696);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099696' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, 2131099759);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099759' for field 'mLv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This cast yields the pull-to-refresh list that the activity returns from getListView, so it
    // must match the widget class used in the layout.
    target.mLv = (PullToRefreshListView) view;
    view = finder.findById(source, 2131099760);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099760' for field 'mHintview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mHintview = (HintView) view;
  }

  /**
   * Clears the same six fields that inject sets, dropping the activity's references to its views.
   */
  public static void reset(com.bravavex.survey.activity.OtherPeopleSurveyActivity target) {
    target.mTvMaintitle = null;
    target.mIvMenu = null;
    target.mRelTop = null;
    target.mIbBack = null;
    target.mLv = null;
    target.mHintview = null;
  }
}
