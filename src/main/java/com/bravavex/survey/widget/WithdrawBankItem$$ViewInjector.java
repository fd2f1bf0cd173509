/*
 * Binds the seven annotated view fields of WithdrawBankItem by looking up each id in source
 * through the Finder, in the order tv_account, iv_bank, rl_chick_anchor, iv_selected, tv_bank,
 * tv_change_card, tv_name, and throws IllegalStateException at the first missing one; reset nulls
 * them all.
 */
package com.bravavex.survey.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class WithdrawBankItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.widget.WithdrawBankItem target, Object source) {
    // One local holds each lookup in turn; it is null-checked before the cast, so a missing id
    // leaves the earlier fields assigned and the later ones untouched.
    View view;
    view = finder.findById(source, R.id.tv_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100444" + "' for field 'mTvAccount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvAccount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.iv_bank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100442" + "' for field 'mIvBank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBank = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.rl_chick_anchor);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100445" + "' for field 'mRlChickAnchor' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This layout is the click target that setChangeCardListener attaches to, so it must exist and
    // be a RelativeLayout or the cast throws ClassCastException.
    target.mRlChickAnchor = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.iv_selected);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100447" + "' for field 'mIvSelected' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvSelected = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_bank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100443" + "' for field 'mTvBank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBank = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_change_card);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131100446" + "' for field 'mTvChangeCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvChangeCard = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131099683" + "' for field 'mTvName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvName = (android.widget.TextView) view;
  }

  /**
   * Clears every field inject sets, dropping references to the old view tree; the item's setters
   * throw NullPointerException until inject runs again.
   */
  public static void reset(com.bravavex.survey.widget.WithdrawBankItem target) {
    target.mTvAccount = null;
    target.mIvBank = null;
    target.mRlChickAnchor = null;
    target.mIvSelected = null;
    target.mTvBank = null;
    target.mTvChangeCard = null;
    target.mTvName = null;
  }
}
