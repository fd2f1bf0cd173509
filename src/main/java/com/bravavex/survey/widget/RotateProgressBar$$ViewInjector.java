/*
 * Binds RotateProgressBar's mOaprogresstitle by finding R.id.oaprogresstitle in source through the
 * Finder, throwing IllegalStateException if it is absent; reset clears the field.
 */
package com.bravavex.survey.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class RotateProgressBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.widget.RotateProgressBar target, Object source) {
    View view;
    view = finder.findById(source, R.id.oaprogresstitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100326" + "' for field 'mOaprogresstitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with that id is not a TextView.
    target.mOaprogresstitle = (android.widget.TextView) view;
  }

  public static void reset(com.bravavex.survey.widget.RotateProgressBar target) {
    target.mOaprogresstitle = null;
  }
}
