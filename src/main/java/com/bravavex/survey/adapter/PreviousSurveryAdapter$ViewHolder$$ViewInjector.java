/*
 * Connects the views of one survey list row to the fields of PreviousSurveryAdapter.ViewHolder,
 * and disconnects them again. inject does one lookup per field through the ButterKnife Finder
 * against the source object. It checks each result for null, then casts it to the field's declared
 * widget type. reset sets the same 27 fields back to null. ButterKnife finds this class by its
 * name when the ViewHolder constructor calls ButterKnife.inject, so every holder field is filled
 * before the adapter first reads it.
 */
package com.bravavex.survey.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class PreviousSurveryAdapter$ViewHolder$$ViewInjector {
  /**
   * The Finder knows how to search the source, which for ViewHolder(View) is the inflated row.
   * Lookups run in a fixed order and stop at the first missing id with an IllegalStateException
   * that names the field. Fields filled before that point stay set. Because the exception also
   * leaves the ViewHolder constructor, the adapter never receives a holder with only some fields
   * bound.
   */
  public static void inject(ButterKnife.Finder finder, final PreviousSurveryAdapter.ViewHolder target, Object source) {
    // One local is reused for every lookup; each value is checked and stored in its field before
    // the next findById overwrites it.
    View view;
    view = finder.findById(source, 2131099878);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099878' for field 'mTitleTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is only checked at run time. If the view under this id is not a TextView, a
    // ClassCastException is thrown here instead of the IllegalStateException above.
    target.mTitleTv = (android.widget.TextView) view;
    view = finder.findById(source, 2131099991);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099991' for field 'mTvZigedesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvZigedesc = (android.widget.TextView) view;
    view = finder.findById(source, 2131099880);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099880' for field 'mLinXiala' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinXiala = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099892);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099892' for field 'mBtnFinishpersonal' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mBtnFinishpersonal is the only field cast to Button, so a plain TextView under this id fails
    // the cast even though Button extends TextView.
    target.mBtnFinishpersonal = (android.widget.Button) view;
    view = finder.findById(source, 2131099875);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099875' for field 'mAmountTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAmountTv = (android.widget.TextView) view;
    view = finder.findById(source, 2131100241);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100241' for field 'mLlApply' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlApply = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099891);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099891' for field 'mTvTishizi1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTishizi1 = (android.widget.TextView) view;
    view = finder.findById(source, 2131099889);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099889' for field 'mTvTishizi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTishizi = (android.widget.TextView) view;
    view = finder.findById(source, 2131099887);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099887' for field 'mIvDownorup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvDownorup = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099886);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099886' for field 'mBtnZige' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mBtnZige, like mBtnNext further down, is cast to ImageView rather than Button. The view
    // under this id must be an ImageView or a subclass of it.
    target.mBtnZige = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099995);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099995' for field 'mBtnBaoming' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mBtnBaoming is cast to TextView; the adapter attaches its click listener to this view for
    // rows of type "2".
    target.mBtnBaoming = (android.widget.TextView) view;
    view = finder.findById(source, 2131099893);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099893' for field 'mTotalTv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTotalTv = (android.widget.TextView) view;
    view = finder.findById(source, 2131099877);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099877' for field 'mIvOrlog' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvOrlog = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099884);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099884' for field 'mLinMain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinMain = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099989);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099989' for field 'mTvGopeople' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvGopeople = (android.widget.TextView) view;
    view = finder.findById(source, 2131099876);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099876' for field 'mLinZige' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinZige = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099888);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099888' for field 'mLinZige2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinZige2 = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099874);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099874' for field 'mIvPrize' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvPrize = (android.widget.ImageView) view;
    // mLinIwant and the other LinearLayout fields are cast to LinearLayout exactly, so any other
    // ViewGroup type under these ids fails here.
    view = finder.findById(source, 2131099994);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099994' for field 'mLinIwant' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinIwant = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131100242);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100242' for field 'mTvApply' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvApply = (android.widget.TextView) view;
    view = finder.findById(source, 2131099890);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099890' for field 'mLinZige1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinZige1 = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099883);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099883' for field 'mTvTotalnum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTotalnum = (android.widget.TextView) view;
    view = finder.findById(source, 2131099988);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099988' for field 'mIvSortLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvSortLine = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099882);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099882' for field 'mTvTotalname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvTotalname = (android.widget.TextView) view;
    view = finder.findById(source, 2131099881);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099881' for field 'mTvMoneyorprise' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvMoneyorprise = (android.widget.TextView) view;
    view = finder.findById(source, 2131099879);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099879' for field 'mBtnNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtnNext = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099885);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099885' for field 'mLinFenshu' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinFenshu = (android.widget.LinearLayout) view;
  }

  /**
   * Sets every field that inject fills back to null, 27 in all, so the holder no longer keeps
   * references to the row's views. It does no lookups and cannot fail on a missing view; only a
   * null target makes it throw.
   */
  public static void reset(PreviousSurveryAdapter.ViewHolder target) {
    target.mTitleTv = null;
    target.mTvZigedesc = null;
    target.mLinXiala = null;
    target.mBtnFinishpersonal = null;
    target.mAmountTv = null;
    target.mLlApply = null;
    target.mTvTishizi1 = null;
    target.mTvTishizi = null;
    target.mIvDownorup = null;
    target.mBtnZige = null;
    target.mBtnBaoming = null;
    target.mTotalTv = null;
    target.mIvOrlog = null;
    target.mLinMain = null;
    target.mTvGopeople = null;
    target.mLinZige = null;
    target.mLinZige2 = null;
    target.mIvPrize = null;
    target.mLinIwant = null;
    target.mTvApply = null;
    target.mLinZige1 = null;
    target.mTvTotalnum = null;
    target.mIvSortLine = null;
    target.mTvTotalname = null;
    target.mTvMoneyorprise = null;
    target.mBtnNext = null;
    target.mLinFenshu = null;
  }
}
