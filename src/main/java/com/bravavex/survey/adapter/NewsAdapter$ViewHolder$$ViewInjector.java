/*
 * Looks up the five child views of a news list row by resource id through the given finder and
 * stores each in the matching field of a NewsAdapter.ViewHolder. It stops with an
 * IllegalStateException at the first id the finder cannot resolve. reset sets the same five fields
 * back to null so the holder drops its view references. The holder's constructor calls
 * ButterKnife.inject, which uses this class to run these lookups.
 */
package com.bravavex.survey.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class NewsAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view handed to ButterKnife.inject, and the finder resolves each id against
   * it. The lookups run in the order shown and share one local variable, so a failure partway
   * leaves earlier fields already assigned and later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final NewsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_message_content);
    // A null result means the row layout has no view with this id. The check comes before the
    // cast, so the error names the field instead of a later use failing on a missing view.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100068' for field 'mTvMessageContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMessageContent = (TextView) view;
    view = finder.findById(source, R.id.cb_selected);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099758' for field 'mCbSelected' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCbSelected = (CheckBox) view;
    view = finder.findById(source, R.id.tv_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100066' for field 'mTvTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTime = (TextView) view;
    view = finder.findById(source, R.id.tv_texttitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100065' for field 'mTvTexttitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTexttitle = (TextView) view;
    view = finder.findById(source, R.id.iv_allreadicon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100064' for field 'mIvAllreadicon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvAllreadicon = (ImageView) view;
  }

  /**
   * Clears every field that inject sets; inject must run again before the holder is used to bind
   * data.
   */
  public static void reset(NewsAdapter.ViewHolder target) {
    target.mTvMessageContent = null;
    target.mCbSelected = null;
    target.mTvTime = null;
    target.mTvTexttitle = null;
    target.mIvAllreadicon = null;
  }
}
