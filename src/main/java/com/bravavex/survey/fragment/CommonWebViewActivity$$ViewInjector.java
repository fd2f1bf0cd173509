/*
 * Binds the four header views of CommonWebViewActivity from a source into its package-private
 * fields, and clears them again. inject looks up each id through the ButterKnife finder and throws
 * IllegalStateException naming the field when a view is absent, then casts and assigns. Fields
 * bound before a missing view stay assigned. reset sets all four back to null.
 */
package com.bravavex.survey.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class CommonWebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommonWebViewActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" + R.id.iv_menu
            + "' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type under this id fails the cast with ClassCastException.
    target.mIvMenu = (ImageView) view;
    view = finder.findById(source, R.id.ib_back);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" + R.id.ib_back
            + "' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, R.id.rel_top);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" + R.id.rel_top
            + "' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_maintitle);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" + R.id.tv_maintitle
            + "' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
  }

  /**
   * Nulls the references so the target no longer holds the header views.
   */
  public static void reset(CommonWebViewActivity target) {
    target.mIvMenu = null;
    target.mIbBack = null;
    target.mRelTop = null;
    target.mTvMaintitle = null;
  }
}
