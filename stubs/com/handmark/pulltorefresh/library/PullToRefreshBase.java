// Stand-in for the handmark Android-PullToRefresh library: the base of its pull-to-refresh views,
// reduced to what this app calls. A vertical LinearLayout that holds the refreshable view; a drag
// down that starts with the view at its top asks for onPullDownToRefresh, a drag up that starts at
// its end asks for onPullUpToRefresh, once until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are on: both ends, or none. */
	public enum Mode {
		DISABLED, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** A drag shorter than this (60dp) is not a pull. */
	private final float mPullDistance;

	protected final T mRefreshableView;

	private Mode mMode = Mode.BOTH;

	private OnRefreshListener2<T> mOnRefreshListener;

	/** True from a pull until onRefreshComplete(); no second pull is reported meanwhile. */
	private boolean mRefreshing;

	private float mDownY;

	private boolean mStartReadyOnDown;

	private boolean mEndReadyOnDown;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullDistance = 60 * context.getResources().getDisplayMetrics().density;
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the view that scrolls inside this one (called from the constructor). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first row at the top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/** Ends the current refresh, so the next pull is reported again. */
	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	/**
	 * Reports a pull at the start (down) or the end (up) to the listener, unless pulls are off or a
	 * refresh is still running.
	 */
	protected final void pull(boolean fromStart) {
		if (mMode != Mode.BOTH || mRefreshing || mOnRefreshListener == null) {
			return;
		}
		mRefreshing = true;
		if (fromStart) {
			mOnRefreshListener.onPullDownToRefresh(this);
		} else {
			mOnRefreshListener.onPullUpToRefresh(this);
		}
	}

	/** Watches the gesture on its way to the refreshable view, which still gets every event. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mStartReadyOnDown = isReadyForPullStart();
			mEndReadyOnDown = isReadyForPullEnd();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - mDownY;
			if (dy > mPullDistance && mStartReadyOnDown) {
				pull(true);
			} else if (dy < -mPullDistance && mEndReadyOnDown) {
				pull(false);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
