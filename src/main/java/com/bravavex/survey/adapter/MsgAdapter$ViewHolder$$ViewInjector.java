/*
 * Binds the eight views of a chat-message row into MsgAdapter.ViewHolder and clears them again.
 * Each row layout holds two parallel halves, a self group and an other group, each with its own
 * container, avatar, time and content views. inject resolves all of them whichever half the
 * message will use. A missing id raises IllegalStateException naming the field, so the layout must
 * contain both halves even though getView hides one. reset nulls all eight fields.
 */
package com.bravavex.survey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class MsgAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.adapter.MsgAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.rl_self);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100333' for field 'mRlSelf' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Both containers are cast to RelativeLayout; getView toggles their visibility to choose which
    // half is shown.
    target.mRlSelf = (RelativeLayout) view;
    view = finder.findById(source, R.id.iv_icon_other);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100338' for field 'mIvIconOther' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Avatar views must be ImageViews because the adapter loads images into them with ImageLoader
    // or sets placeholder resources on them.
    target.mIvIconOther = (ImageView) view;
    view = finder.findById(source, R.id.tv_time_other);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100339' for field 'mTvTimeOther' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTimeOther = (TextView) view;
    view = finder.findById(source, R.id.tv_time_self);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100335' for field 'mTvTimeSelf' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTimeSelf = (TextView) view;
    view = finder.findById(source, R.id.tv_content_other);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100340' for field 'mTvContentOther' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvContentOther = (TextView) view;
    view = finder.findById(source, R.id.rl_other);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100337' for field 'mRlOther' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRlOther = (RelativeLayout) view;
    view = finder.findById(source, R.id.iv_icon_self);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100334' for field 'mIvIconSelf' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvIconSelf = (ImageView) view;
    view = finder.findById(source, R.id.tv_content_self);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100336' for field 'mTvContentSelf' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvContentSelf = (TextView) view;
  }

  /**
   * After reset the holder must not be used until inject runs again, since every field is null.
   */
  public static void reset(com.bravavex.survey.adapter.MsgAdapter.ViewHolder target) {
    target.mRlSelf = null;
    target.mIvIconOther = null;
    target.mTvTimeOther = null;
    target.mTvTimeSelf = null;
    target.mTvContentOther = null;
    target.mRlOther = null;
    target.mIvIconSelf = null;
    target.mTvContentSelf = null;
  }
}
