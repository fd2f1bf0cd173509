/*
 * Looks up the R.id.iv view through the supplied finder and stores it in the fragment's mIv field,
 * throwing IllegalStateException when the view is missing; reset sets the field back to null.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class AdSlidePageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdSlidePageFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099695' for field 'mIv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIv = (ImageView) view;
  }

  public static void reset(AdSlidePageFragment target) {
    target.mIv = null;
  }
}
