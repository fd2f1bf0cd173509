/*
 * Binds the five child views of a survey row by id into an OtherPeopleSurveyAdapter.ViewHolder,
 * and throws IllegalStateException at the first id the finder cannot resolve. reset sets those
 * fields back to null. The holder's constructor calls ButterKnife.inject, which uses this class to
 * run the lookups.
 */
package com.bravavex.survey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravavex.survey.R;

public class OtherPeopleSurveyAdapter$ViewHolder$$ViewInjector {
  /**
   * The lookups run in the order shown, so a failure partway leaves earlier fields already
   * assigned and later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final OtherPeopleSurveyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_dollar_symbol);
    // Each required view must exist in the source layout. The check comes before the cast, so a
    // missing id reports the field name instead of failing at a later use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100098' for field 'mTvDollarSymbol' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDollarSymbol = (TextView) view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099740' for field 'mTvTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTitle = (TextView) view;
    view = finder.findById(source, R.id.tv_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100100' for field 'mTvDate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDate = (TextView) view;
    view = finder.findById(source, R.id.tv_bouns);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100099' for field 'mTvBouns' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBouns = (TextView) view;
    view = finder.findById(source, R.id.iv_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100101' for field 'mIvLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvLine = (ImageView) view;
  }

  /**
   * Releases all five view references; inject must run again before the holder binds data.
   */
  public static void reset(OtherPeopleSurveyAdapter.ViewHolder target) {
    target.mTvDollarSymbol = null;
    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvBouns = null;
    target.mIvLine = null;
  }
}
