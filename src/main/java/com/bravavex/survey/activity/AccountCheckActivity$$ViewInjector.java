/*
 * Binds the view fields of AccountCheckActivity to views found by resource id, and clears them
 * again. inject asks the ButterKnife Finder to look up each id within the given source, casts the
 * result to the field's declared view type and stores it on the target; reset nulls the same
 * seventeen fields. AccountCheckActivity's initView starts the binding through ButterKnife.inject,
 * and its later code reads these fields, so inject must succeed before any of them is used.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class AccountCheckActivity$$ViewInjector {
  /**
   * Lookups run one after another in this fixed order; if an id is missing, the exception stops
   * the method, leaving earlier fields assigned and later ones with whatever values they held
   * before.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.AccountCheckActivity target, Object source) {
    // A single scratch reference reused for every lookup; it is reassigned before each null check,
    // so no value carries over from one step to the next.
    View view;
    view = finder.findById(source, R.id.ll_sinaWeibo);
    // Each field is required, so a null lookup throws at once instead of leaving a null field that
    // would fail later in the activity.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099689' for field 'mLlSinaWeibo' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast must match the type of the view in the layout; a mismatch throws ClassCastException
    // here.
    target.mLlSinaWeibo = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099684' for field 'mLlPhone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlPhone = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_renren);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099693' for field 'mLlRenren' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlRenren = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_renren);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099694' for field 'mTvRenren' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRenren = (TextView) view;
    view = finder.findById(source, R.id.ib_accountCheck_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099680' for field 'mIbAccountCheckBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The back button is the only ImageButton; initView attaches the click listener to this
    // reference right after injection.
    target.mIbAccountCheckBack = (ImageButton) view;
    view = finder.findById(source, R.id.ll_myscrollview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099682' for field 'mLlMyscrollview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlMyscrollview = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_tecentWeibo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099691' for field 'mLlTecentWeibo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlTecentWeibo = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_commonQuestion_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099681' for field 'mTvCommonQuestionTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvCommonQuestionTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099683' for field 'mTvName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The activity later sets this to the nickname returned by the account detail request.
    target.mTvName = (TextView) view;
    view = finder.findById(source, R.id.lltop);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099679' for field 'mLltop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLltop = (LinearLayout) view;
    // mLlEmail and mLlPhone are whole rows that the activity hides when the matching value is
    // empty.
    view = finder.findById(source, R.id.ll_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099686' for field 'mLlEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlEmail = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_sina);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099690' for field 'mTvSina' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvSina = (TextView) view;
    view = finder.findById(source, R.id.rl_accoutCheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099678' for field 'mRlAccoutCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRlAccoutCheck = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_mobilephone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099685' for field 'mTvMobilephone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMobilephone = (TextView) view;
    view = finder.findById(source, R.id.tv_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099687' for field 'mTvEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvEmail = (TextView) view;
    view = finder.findById(source, R.id.tv_qq);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099692' for field 'mTvQq' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvQq = (TextView) view;
    view = finder.findById(source, R.id.tv_socialPlatform);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099688' for field 'mTvSocialPlatform' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Last binding; once it is reached, all seventeen fields on the target are non-null.
    target.mTvSocialPlatform = (TextView) view;
  }

  /**
   * Drops every view reference that inject stored; listeners already attached to those views, such
   * as the back button's, are left in place.
   */
  public static void reset(com.bravavex.survey.activity.AccountCheckActivity target) {
    // Nulls follow inject's order; calling reset before inject is harmless since it only writes
    // fields.
    target.mLlSinaWeibo = null;
    target.mLlPhone = null;
    target.mLlRenren = null;
    target.mTvRenren = null;
    target.mIbAccountCheckBack = null;
    target.mLlMyscrollview = null;
    target.mLlTecentWeibo = null;
    target.mTvCommonQuestionTitle = null;
    target.mTvName = null;
    target.mLltop = null;
    target.mLlEmail = null;
    target.mTvSina = null;
    target.mRlAccoutCheck = null;
    target.mTvMobilephone = null;
    target.mTvEmail = null;
    target.mTvQq = null;
    target.mTvSocialPlatform = null;
  }
}
