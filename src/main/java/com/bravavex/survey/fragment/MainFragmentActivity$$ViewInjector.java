/*
 * Binds the platform tabhost view into MainFragmentActivity.mTabhost, throwing
 * IllegalStateException when the layout lacks it; reset clears the field.
 */
package com.bravavex.survey.fragment;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;

public class MainFragmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainFragmentActivity target, Object source) {
    View view;
    view = finder.findById(source, android.R.id.tabhost);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" + android.R.id.tabhost
            + "' for field 'mTabhost' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Fails with ClassCastException if the view under the tabhost id is not a FragmentTabHost.
    target.mTabhost = (FragmentTabHost) view;
  }

  public static void reset(MainFragmentActivity target) {
    target.mTabhost = null;
  }
}
