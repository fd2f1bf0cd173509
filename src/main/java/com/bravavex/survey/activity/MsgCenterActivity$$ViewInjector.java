/*
 * Binds each view field of MsgCenterActivity to the view that finder locates under a fixed numeric
 * id, and clears those fields again. inject looks up twenty-two ids in a fixed order, casts each
 * found view to its field's widget type and stores it on target. It throws IllegalStateException
 * at the first id that comes back null, and fields bound before that point stay set. reset nulls
 * the same twenty-two fields, so the activity drops its view references. The activity calls
 * ButterKnife.inject(this) in initView, which reaches inject through this class's name, so that
 * call must come before any code that reads these fields.
 */
package com.bravavex.survey.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MsgCenterActivity$$ViewInjector {
  /**
   * How source is searched is left to finder, so the same lookups serve whatever source
   * ButterKnife passes in. The target fields are package-visible, which lets this class, in the
   * same package, assign them directly instead of through setters or reflection.
   */
  public static void inject(ButterKnife.Finder finder, final com.bravavex.survey.activity.MsgCenterActivity target, Object source) {
    // One local is reused for every lookup, so each result is checked and stored before the next
    // findById call overwrites it.
    View view;
    view = finder.findById(source, 2131099900);
    // A missing view stops the whole binding at this point. The message names both the id and the
    // field, so a layout that lacks the view can be traced from the stack trace.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099900' for field 'mTvWhitepageNext' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is only checked at runtime. If the id resolves to a view of another class, a
    // ClassCastException is thrown here instead of the IllegalStateException above.
    target.mTvWhitepageNext = (android.widget.TextView) view;
    view = finder.findById(source, 2131099727);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099727' for field 'mLl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLl = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099774);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099774' for field 'mIbMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbMessage = (android.widget.ImageButton) view;
    view = finder.findById(source, 2131100397);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100397' for field 'mIvBottomDivider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvBottomDivider = (android.widget.ImageView) view;
    view = finder.findById(source, 2131100015);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100015' for field 'mBtHandle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBtHandle = (android.widget.Button) view;
    view = finder.findById(source, 2131100034);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100034' for field 'mTvDelete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvDelete = (android.widget.TextView) view;
    view = finder.findById(source, 2131099772);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099772' for field 'mIbMain' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbMain = (android.widget.ImageButton) view;
    view = finder.findById(source, 2131099743);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099743' for field 'mIvWhitepage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIvWhitepage = (android.widget.ImageView) view;
    view = finder.findById(source, 2131099771);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099771' for field 'mLl1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLl1 = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131100396);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100396' for field 'mTvRead' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvRead = (android.widget.TextView) view;
    view = finder.findById(source, 2131099744);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099744' for field 'mLinWhitepageGoon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLinWhitepageGoon = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099759);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099759' for field 'mLv' was not found. If this view is optional add '@Optional' annotation.");
    }
    // mLv is cast to the handmark PullToRefreshListView class, not a plain ListView, because the
    // activity later calls getRefreshableView on it to reach the inner list.
    target.mLv = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findById(source, 2131099777);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099777' for field 'mIbMore' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbMore = (android.widget.ImageButton) view;
    view = finder.findById(source, 2131099738);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099738' for field 'mLlMynewsTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlMynewsTop = (android.widget.FrameLayout) view;
    view = finder.findById(source, 2131099775);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099775' for field 'mImCircle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mImCircle = (android.widget.ImageView) view;
    view = finder.findById(source, 2131100016);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100016' for field 'mFlBottom' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFlBottom = (android.widget.FrameLayout) view;
    view = finder.findById(source, 2131099745);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099745' for field 'mTvWhitepageDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvWhitepageDesc = (android.widget.TextView) view;
    view = finder.findById(source, 2131100395);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131100395' for field 'mLlBottomControll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlBottomControll = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099773);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099773' for field 'mIbMyJoin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mIbMyJoin = (android.widget.ImageButton) view;
    view = finder.findById(source, 2131099732);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099732' for field 'mLlMynewsnor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLlMynewsnor = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131099729);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099729' for field 'mFraAll' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFraAll = (android.widget.FrameLayout) view;
    view = finder.findById(source, 2131099776);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131099776' for field 'mIbProfile' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Last binding. Once this line runs without an exception, every field that reset clears holds
    // a non-null view.
    target.mIbProfile = (android.widget.ImageButton) view;
  }

  /**
   * Undoes inject field by field. It only drops target's references and does not touch the views
   * themselves, so calling it a second time just writes null again.
   */
  public static void reset(com.bravavex.survey.activity.MsgCenterActivity target) {
    target.mTvWhitepageNext = null;
    target.mLl = null;
    target.mIbMessage = null;
    target.mIvBottomDivider = null;
    target.mBtHandle = null;
    target.mTvDelete = null;
    target.mIbMain = null;
    target.mIvWhitepage = null;
    target.mLl1 = null;
    target.mTvRead = null;
    target.mLinWhitepageGoon = null;
    target.mLv = null;
    target.mIbMore = null;
    target.mLlMynewsTop = null;
    target.mImCircle = null;
    target.mFlBottom = null;
    target.mTvWhitepageDesc = null;
    target.mLlBottomControll = null;
    target.mIbMyJoin = null;
    target.mLlMynewsnor = null;
    target.mFraAll = null;
    target.mIbProfile = null;
  }
}
