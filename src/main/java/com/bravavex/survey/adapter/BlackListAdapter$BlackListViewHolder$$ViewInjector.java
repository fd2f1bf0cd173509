/*
 * Binds the views of one black-list row into a BlackListAdapter.BlackListViewHolder and clears
 * them again. inject looks up five ids in the source through the ButterKnife finder and casts each
 * to its field's type. It throws IllegalStateException as soon as one id is missing, so a layout
 * lacking any of them fails on the first row rather than later with a null field. reset drops all
 * five references, so the holder no longer points at a discarded view tree.
 */
package com.bravavex.survey.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class BlackListAdapter$BlackListViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.adapter.BlackListAdapter.BlackListViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.ll_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099754' for field 'mLlContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as a LinearLayout; any other view type raises
    // ClassCastException here.
    target.mLlContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099757' for field 'mTvUsername' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvUsername = (TextView) view;
    view = finder.findById(source, R.id.cb_selected);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099758' for field 'mCbSelected' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCbSelected = (CheckBox) view;
    view = finder.findById(source, R.id.iv_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099756' for field 'mIvIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvIcon = (ImageView) view;
    view = finder.findById(source, R.id.tv_rank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099755' for field 'mTvRank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRank = (TextView) view;
  }

  public static void reset(com.bravavex.survey.adapter.BlackListAdapter.BlackListViewHolder target) {
    target.mLlContainer = null;
    target.mTvUsername = null;
    target.mCbSelected = null;
    target.mIvIcon = null;
    target.mTvRank = null;
  }
}
