/*
 * Binds BankExplanation's view fields by looking up each resource id through a ButterKnife Finder
 * on the given source, and clears them again in reset. inject throws IllegalStateException at the
 * first id that finds no view, so fields bound before it stay set and the rest are not assigned;
 * reset nulls all nine fields that inject sets.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class BankExplanation$$ViewInjector {
  /**
   * Each found view is cast to its field's declared type, so a view of another class under that id
   * fails with ClassCastException rather than the IllegalStateException below.
   */
  public static void inject(ButterKnife.Finder finder, BankExplanation target, Object source) {
    // One variable is reused for every lookup, so each null check tests only the most recent
    // result.
    View view;
    view = finder.findById(source, R.id.tv_whitepage_desc);
    // Every field is required; the check runs before assignment, so a missing view never writes
    // null into its field, and the message names the field and its numeric id.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099745" + "' for field 'mTvWhitepageDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvWhitepageDesc = (TextView) view;

    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099740" + "' for field 'mTvTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTitle = (TextView) view;

    view = finder.findById(source, R.id.lin_whitepage_goon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099744" + "' for field 'mLinWhitepageGoon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinWhitepageGoon = (LinearLayout) view;

    view = finder.findById(source, R.id.LinearLayout1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099737" + "' for field 'mLinearLayout1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinearLayout1 = (LinearLayout) view;

    view = finder.findById(source, R.id.ib_mynews_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099739" + "' for field 'mIbMynewsBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbMynewsBack = (ImageButton) view;

    view = finder.findById(source, R.id.tv_rule);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099741" + "' for field 'mTvRule' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRule = (TextView) view;

    view = finder.findById(source, R.id.ll_mynews_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099738" + "' for field 'mLlMynewsTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlMynewsTop = (LinearLayout) view;

    view = finder.findById(source, R.id.iv_whitepage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099743" + "' for field 'mIvWhitepage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvWhitepage = (ImageView) view;

    view = finder.findById(source, R.id.ll_paydeclreInfo_noMsg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099742" + "' for field 'mLlPaydeclreInfoNoMsg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlPaydeclreInfoNoMsg = (LinearLayout) view;

  }

  /**
   * Undoes inject by nulling the same nine fields so the target stops holding the views; any later
   * use of them in BankExplanation would meet null.
   */
  public static void reset(BankExplanation target) {
    target.mTvWhitepageDesc = null;
    target.mTvTitle = null;
    target.mLinWhitepageGoon = null;
    target.mLinearLayout1 = null;
    target.mIbMynewsBack = null;
    target.mTvRule = null;
    target.mLlMynewsTop = null;
    target.mIvWhitepage = null;
    target.mLlPaydeclreInfoNoMsg = null;
  }
}
