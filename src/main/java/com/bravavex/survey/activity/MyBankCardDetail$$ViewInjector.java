/*
 * Binds the bank card screen's fourteen view fields to views looked up by numeric id, and clears
 * them again. inject looks up each id in source through the given finder. It throws an
 * IllegalStateException naming the id and field when a lookup returns null, and otherwise casts
 * the view to the field's type. reset nulls the same fields. inject must run before the target
 * touches any of these fields, and reset afterwards drops the references.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds only static methods and keeps no state, so the same two calls serve every MyBankCardDetail
 * instance.
 */
public class MyBankCardDetail$$ViewInjector {
  /**
   * Lookups run in a fixed order, so a missing view stops injection at that point and leaves all
   * later fields unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final MyBankCardDetail target, Object source) {
    View view;
    // The single local view is reused for every lookup; each value is checked and stored before
    // the next findById overwrites it.
    view = finder.findById(source, 2131099707);
    // A null result means the searched hierarchy has no view with this id, and that is fatal
    // because none of these fields is marked optional.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099707" + "' for field 'mLlPersonalcard' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with this id is not a LinearLayout; the same
    // holds for each later cast to TextView or ImageButton.
    target.mLlPersonalcard = (LinearLayout) view;
    view = finder.findById(source, 2131099700);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099700" + "' for field 'mTvBankname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBankname = (TextView) view;
    view = finder.findById(source, 2131099709);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099709" + "' for field 'mLlBankphonenum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBankphonenum = (LinearLayout) view;
    view = finder.findById(source, 2131100038);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131100038" + "' for field 'mTvBankcard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBankcard = (TextView) view;
    view = finder.findById(source, 2131099710);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099710" + "' for field 'mTvBankphonenum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBankphonenum = (TextView) view;
    view = finder.findById(source, 2131099701);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099701" + "' for field 'mLlBankplace' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBankplace = (LinearLayout) view;
    view = finder.findById(source, 2131099696);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099696" + "' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, 2131100039);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131100039" + "' for field 'mTvPersonalcard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvPersonalcard = (TextView) view;
    view = finder.findById(source, 2131099703);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099703" + "' for field 'mLlUsername' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlUsername = (LinearLayout) view;
    view = finder.findById(source, 2131099757);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099757" + "' for field 'mTvUsername' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUsername = (TextView) view;
    view = finder.findById(source, 2131099697);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099697" + "' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
    view = finder.findById(source, 2131099705);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099705" + "' for field 'mLlBankcard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBankcard = (LinearLayout) view;
    view = finder.findById(source, 2131099699);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099699" + "' for field 'mLlBankname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBankname = (LinearLayout) view;
    view = finder.findById(source, 2131099702);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131099702" + "' for field 'mTvBankplace' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBankplace = (TextView) view;
  }

  /**
   * Sets every field that inject assigns back to null without doing any lookups, so for a non-null
   * target it also works after inject stopped partway.
   */
  public static void reset(MyBankCardDetail target) {
    target.mLlPersonalcard = null;
    target.mTvBankname = null;
    target.mLlBankphonenum = null;
    target.mTvBankcard = null;
    target.mTvBankphonenum = null;
    target.mLlBankplace = null;
    target.mIbBack = null;
    target.mTvPersonalcard = null;
    target.mLlUsername = null;
    target.mTvUsername = null;
    target.mTvMaintitle = null;
    target.mLlBankcard = null;
    target.mLlBankname = null;
    target.mTvBankplace = null;
  }
}
