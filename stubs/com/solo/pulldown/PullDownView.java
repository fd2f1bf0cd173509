// Stand-in for com.solo.pulldown.PullDownView, a pull-down list widget that no registry serves,
// reduced to what this app calls. A vertical LinearLayout holding a framework ListView and, under
// it, a "more" footer (mFooterView). A drag down that starts with the list at its top asks the
// listener for onRefresh; a tap on the footer, or (with enableAutoFetchMore) a scroll that comes
// to rest near the end while the footer shows, asks for onMore. Each request is made once until
// the matching notifyDid* call.
package com.solo.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}

	private static final String TEXT_MORE = "更多";

	private static final String TEXT_LOADING = "加载中...";

	/** The "more" row under the list; callers hide or remove it when there is no more. */
	public View mFooterView;

	private final ListView mListView;

	private final TextView mFooterText;

	/** A drag shorter than this (60dp) is not a pull. */
	private final float mPullDistance;

	private OnPullDownListener mOnPullDownListener;

	private boolean mAutoFetchMore;

	/** How many rows before the end an automatic onMore starts. */
	private int mAutoFetchIndex = 1;

	private boolean mRefreshing;

	private boolean mFetchingMore;

	private float mDownY;

	private boolean mAtTopOnDown;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mPullDistance = 60 * density;

		mListView = new ListView(context);
		mListView.setOnScrollListener(this);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		mFooterText = new TextView(context);
		mFooterText.setText(TEXT_MORE);
		mFooterText.setGravity(Gravity.CENTER);
		int pad = (int) (12 * density);
		mFooterText.setPadding(pad, pad, pad, pad);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
		mFooterView = mFooterText;
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public ListView getListView() {
		return mListView;
	}

	/**
	 * Turns the automatic onMore on or off. index: how many rows before the end it starts (1 =
	 * when the last row shows).
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mAutoFetchMore = enable;
		mAutoFetchIndex = index;
	}

	/** The first load is done. */
	public void notifyDidLoad() {
		mRefreshing = false;
		mFetchingMore = false;
		mFooterText.setText(TEXT_MORE);
	}

	/** A refresh asked by onRefresh is done. */
	public void notifyDidRefresh() {
		mRefreshing = false;
	}

	/** A page asked by onMore is done. */
	public void notifyDidMore() {
		mFetchingMore = false;
		mFooterText.setText(TEXT_MORE);
	}

	private void refresh() {
		if (mRefreshing || mOnPullDownListener == null) {
			return;
		}
		mRefreshing = true;
		mOnPullDownListener.onRefresh();
	}

	private void fetchMore() {
		if (mFetchingMore || mOnPullDownListener == null) {
			return;
		}
		mFetchingMore = true;
		mFooterText.setText(TEXT_LOADING);
		mOnPullDownListener.onMore();
	}

	private boolean isListAtTop() {
		if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
			return true;
		}
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	/** Watches the gesture on its way to the list, which still gets every event. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mAtTopOnDown = isListAtTop();
			break;
		case MotionEvent.ACTION_UP:
			if (mAtTopOnDown && ev.getY() - mDownY > mPullDistance) {
				refresh();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll the user made counts, and only while the footer offers more.
		if (scrollState != SCROLL_STATE_IDLE || !mAutoFetchMore) {
			return;
		}
		if (mFooterView.getParent() != this || mFooterView.getVisibility() != View.VISIBLE) {
			return;
		}
		int count = mListView.getCount();
		if (count > 0 && mListView.getLastVisiblePosition() >= count - mAutoFetchIndex) {
			fetchMore();
		}
	}
}
