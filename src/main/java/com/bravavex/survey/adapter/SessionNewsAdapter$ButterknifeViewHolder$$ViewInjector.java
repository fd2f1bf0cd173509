/*
 * Binds the eight row widgets of a session news list item into SessionNewsAdapter's view holder,
 * and can clear them again. inject looks up each view by its resource id through the given finder
 * and casts it to the field's type. If a view is missing, it throws an IllegalStateException that
 * names the field. reset sets every one of those fields back to null. The holder's constructor
 * reaches inject through ButterKnife.inject, so the ids here must match the holder's annotations.
 */
package com.bravavex.survey.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class SessionNewsAdapter$ButterknifeViewHolder$$ViewInjector {
  /**
   * The source is the inflated row view handed over by the holder constructor. Lookups run in
   * field order, so the first missing id stops the binding and leaves all later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final SessionNewsAdapter.ButterknifeViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_content);
    // A null here means the row layout has no view with this id; the message names the field so
    // the layout and the annotation can be matched up.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100324' for field 'mTvContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout declares a different widget type under this
    // id.
    target.mTvContent = (TextView) view;
    view = finder.findById(source, R.id.fl_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100344' for field 'mFlIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlIcon = (RelativeLayout) view;
    view = finder.findById(source, R.id.iv_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099756' for field 'mIvIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvIcon = (ImageView) view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099740' for field 'mTvTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTitle = (TextView) view;
    view = finder.findById(source, R.id.iv_new_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100345' for field 'mIvNewMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvNewMessage = (ImageView) view;
    view = finder.findById(source, R.id.cb);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100346' for field 'mCb' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCb = (CheckBox) view;
    view = finder.findById(source, R.id.rl_self);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100333' for field 'mRlSelf' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRlSelf = (RelativeLayout) view;
    view = finder.findById(source, R.id.tv_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100066' for field 'mTvTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTime = (TextView) view;
  }

  /**
   * Drops the row's view references so the holder no longer keeps them reachable.
   */
  public static void reset(SessionNewsAdapter.ButterknifeViewHolder target) {
    target.mTvContent = null;
    target.mFlIcon = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mIvNewMessage = null;
    target.mCb = null;
    target.mRlSelf = null;
    target.mTvTime = null;
  }
}
