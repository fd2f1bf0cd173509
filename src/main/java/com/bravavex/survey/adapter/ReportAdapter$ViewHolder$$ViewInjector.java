/*
 * Binds the three text views of a report row to ReportAdapter.ViewHolder and clears them again.
 * inject looks each id up in the source through the Finder and throws IllegalStateException naming
 * the field when one is missing. It casts each found view to TextView. reset nulls all three
 * fields.
 */
package com.bravavex.survey.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ReportAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReportAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, 2131100324);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100324' for field 'mTvContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvContent = (android.widget.TextView) view;
    view = finder.findById(source, 2131100100);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100100' for field 'mTvDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDate = (android.widget.TextView) view;
    view = finder.findById(source, 2131100145);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100145' for field 'mTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTitle = (android.widget.TextView) view;
  }

  /**
   * Needs no lookup, so it cannot fail on a missing view.
   */
  public static void reset(ReportAdapter.ViewHolder target) {
    target.mTvContent = null;
    target.mTvDate = null;
    target.mTitle = null;
  }
}
