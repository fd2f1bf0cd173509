/*
 * Binds sixteen views from the source to the fields of OtherPersonalCenterActivity by resource id,
 * and later clears them. inject looks up each id in a fixed order through the Finder. It throws
 * IllegalStateException at the first id that is missing, so fields looked up earlier stay assigned
 * and later ones are left untouched. Each found view is cast to its field's declared widget type.
 * reset sets the same sixteen fields to null, which drops the activity's references to the views.
 */
package com.bravavex.survey.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

// Generated code from Butter Knife. Do not modify!
public class OtherPersonalCenterActivity$$ViewInjector {
  /**
   * The target fields are written directly and carry no access modifier, so this class must stay
   * in the activity's package. The single local view is reused as the slot for every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final OtherPersonalCenterActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_msg);
    if (view == null) {
      // Every lookup fails fast. A null result throws here, so the activity never holds a null
      // field for a view it marks as required. The message names the field, so the missing layout
      // entry can be traced.
      throw new IllegalStateException("Required view with id '2131099855' for field 'mTvMsg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout gives this id an unrelated widget type,
    // such as an ImageView under tv_msg.
    target.mTvMsg = (TextView) view;
    view = finder.findById(source, R.id.ll_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100105' for field 'mLlDetail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlDetail = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099928' for field 'mTvDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDesc = (TextView) view;
    view = finder.findById(source, R.id.tv_maintitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099697' for field 'mTvMaintitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMaintitle = (TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099683' for field 'mTvName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvName = (TextView) view;
    view = finder.findById(source, R.id.ib_back);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099696' for field 'mIbBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The back control must be an ImageButton or a subclass of it, or this cast fails before the
    // remaining fields are bound.
    target.mIbBack = (ImageButton) view;
    view = finder.findById(source, R.id.tv_balance);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100106' for field 'mTvBalance' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBalance = (TextView) view;
    view = finder.findById(source, R.id.tv_errormessage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100109' for field 'mTvErrormessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvErrormessage = (TextView) view;
    view = finder.findById(source, R.id.ll_survey);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100107' for field 'mLlSurvey' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlSurvey = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099970' for field 'mTvLogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvLogin = (TextView) view;
    view = finder.findById(source, R.id.rel_top);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099834' for field 'mRelTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is typed as RelativeLayout, so the layout element for rel_top must be one.
    target.mRelTop = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_point);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100108' for field 'mTvPoint' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvPoint = (TextView) view;
    view = finder.findById(source, R.id.iv_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099836' for field 'mIvMenu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvMenu = (ImageView) view;
    view = finder.findById(source, R.id.tv_block);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100110' for field 'mTvBlock' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBlock = (TextView) view;
    view = finder.findById(source, R.id.fl_cover);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100111' for field 'mFlCover' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlCover = (FrameLayout) view;
    view = finder.findById(source, R.id.iv_head);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100104' for field 'mIvHead' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This is the last lookup, so reaching this assignment means all sixteen fields are set.
    target.mIvHead = (ImageView) view;
  }

  /**
   * Only the activity's fields are cleared; the views themselves are not changed. Any activity
   * code that reads one of these fields afterwards gets null.
   */
  public static void reset(OtherPersonalCenterActivity target) {
    target.mTvMsg = null;
    target.mLlDetail = null;
    target.mTvDesc = null;
    target.mTvMaintitle = null;
    target.mTvName = null;
    target.mIbBack = null;
    target.mTvBalance = null;
    target.mTvErrormessage = null;
    target.mLlSurvey = null;
    target.mTvLogin = null;
    target.mRelTop = null;
    target.mTvPoint = null;
    target.mIvMenu = null;
    target.mTvBlock = null;
    target.mFlCover = null;
    target.mIvHead = null;
  }
}
