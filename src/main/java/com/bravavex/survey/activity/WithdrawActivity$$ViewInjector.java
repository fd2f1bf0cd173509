/*
 * Binds the eleven views of the withdraw screen to the matching fields of a WithdrawActivity, and
 * can clear them again. inject looks up each resource id through the finder on the given source.
 * If a lookup returns null it throws an IllegalStateException that names the field; otherwise it
 * casts the view and assigns it. reset sets the same eleven fields back to null. Code in the
 * activity can only use those fields between a successful inject and a reset.
 */
package com.bravavex.survey.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class WithdrawActivity$$ViewInjector {

  /**
   * The one view variable is reused for every lookup. Lookups run one after another, so a missing
   * view throws after the earlier fields have already been assigned, and the remaining fields stay
   * untouched.
   */
  public static void inject(ButterKnife.Finder finder, final WithdrawActivity target, Object source) {

    View view;
    view = finder.findById(source, R.id.wbv_withdrawbanlance);
    // A null here means the layout in the source has no view with this id. The message carries the
    // id as a number and the field name so the failing binding can be found.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100448" + "' for field 'mWbvWithdrawbanlance' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with this id is a different widget type, so
    // the layout and the field type must agree.
    target.mWbvWithdrawbanlance = (com.bravavex.survey.widget.WithdrawBalanceView) view;
    
    view = finder.findById(source, R.id.ll_hascard);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100450" + "' for field 'mLlHascard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlHascard = (android.widget.LinearLayout) view;
    
    view = finder.findById(source, R.id.wbi_bankitem);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100451" + "' for field 'mWbiBankitem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWbiBankitem = (com.bravavex.survey.widget.WithdrawBankItem) view;
    
    view = finder.findById(source, R.id.et_withdrawamount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100452" + "' for field 'mEtWithdrawamount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEtWithdrawamount = (android.widget.EditText) view;
    
    view = finder.findById(source, R.id.rel_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131099834" + "' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRelTop = (android.widget.RelativeLayout) view;
    
    view = finder.findById(source, R.id.bt_cash);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100453" + "' for field 'mBtCash' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtCash = (android.widget.Button) view;
    
    view = finder.findById(source, R.id.bt_set_card);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100454" + "' for field 'mBtSetCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtSetCard = (android.widget.Button) view;
    
    view = finder.findById(source, R.id.ib_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131099696" + "' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbBack = (android.widget.ImageButton) view;
    
    view = finder.findById(source, R.id.tv_maintitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131099697" + "' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (android.widget.TextView) view;
    
    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131099836" + "' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (android.widget.ImageView) view;
    
    view = finder.findById(source, R.id.ll_nocard);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131100449" + "' for field 'mLlNocard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlNocard = (android.widget.LinearLayout) view;
    
  }

  /**
   * Drops every view reference the activity holds. Any activity code that touches these fields
   * after this call will see null.
   */
  public static void reset(WithdrawActivity target) {
    target.mWbvWithdrawbanlance = null;
    target.mLlHascard = null;
    target.mWbiBankitem = null;
    target.mEtWithdrawamount = null;
    target.mRelTop = null;
    target.mBtCash = null;
    target.mBtSetCard = null;
    target.mIbBack = null;
    target.mTvMaintitle = null;
    target.mIvMenu = null;
    target.mLlNocard = null;
  }
}
