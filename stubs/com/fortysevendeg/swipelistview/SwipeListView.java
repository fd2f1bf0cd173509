// Stand-in for the fortysevendeg android-swipelistview library: a framework ListView whose rows
// have a front view over a back view (ids swipelist_frontview / swipelist_backview in the row
// layout; without them the whole row is the front). The adapter calls recycle(row, position) for
// each row. A tap on a front calls onClickFrontView, a tap on a back onClickBackView; a long press
// or a swipe to the left "opens" a row by sliding its front left until offsetLeft pixels of it are
// left, showing the back; a swipe to the right closes it. One row is open at a time.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeListView extends ListView {

	/** The action reported by onStartOpen: the row reveals its back. */
	private static final int SWIPE_ACTION_REVEAL = 0;

	private final int frontViewId;

	private final int backViewId;

	private final int touchSlop;

	private BaseSwipeListViewListener swipeListViewListener = new BaseSwipeListViewListener();

	/** Pixels of the front that stay in sight, on the left, while a row is open. */
	private float offsetLeft;

	private int openedPosition = INVALID_POSITION;

	private float downX;

	private float downY;

	private int downPosition = INVALID_POSITION;

	/** True once the finger has moved sideways more than up or down. */
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String pkg = context.getPackageName();
		frontViewId = getResources().getIdentifier("swipelist_frontview", "id", pkg);
		backViewId = getResources().getIdentifier("swipelist_backview", "id", pkg);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		swipeListViewListener = listener;
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	/** A new adapter means new rows: none of them is open. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		openedPosition = INVALID_POSITION;
		super.setAdapter(adapter);
	}

	/** Binds a row made by the adapter to its position: clicks, long press and open state. */
	public void recycle(View convertView, final int position) {
		View front = findFront(convertView);
		front.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				swipeListViewListener.onClickFrontView(position);
			}
		});
		front.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				openRow(position);
				return true;
			}
		});
		View back = backViewId == 0 ? null : convertView.findViewById(backViewId);
		if (back != null) {
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					swipeListViewListener.onClickBackView(position);
				}
			});
		}
		front.setTranslationX(position == openedPosition ? -openDistance() : 0);
	}

	private View findFront(View row) {
		View front = frontViewId == 0 ? null : row.findViewById(frontViewId);
		return front != null ? front : row;
	}

	private float openDistance() {
		return getWidth() - offsetLeft;
	}

	/** The front of the row shown for the position, or null when it is scrolled away. */
	private View frontAt(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : findFront(row);
	}

	private void openRow(int position) {
		if (position == openedPosition) {
			return;
		}
		if (openedPosition != INVALID_POSITION) {
			closeRow(openedPosition);
		}
		swipeListViewListener.onStartOpen(position, SWIPE_ACTION_REVEAL, false);
		openedPosition = position;
		View front = frontAt(position);
		if (front != null) {
			front.setTranslationX(-openDistance());
		}
		swipeListViewListener.onOpened(position, false);
	}

	private void closeRow(int position) {
		if (position != openedPosition) {
			return;
		}
		swipeListViewListener.onStartClose(position, false);
		openedPosition = INVALID_POSITION;
		View front = frontAt(position);
		if (front != null) {
			front.setTranslationX(0);
		}
		swipeListViewListener.onClosed(position, false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiping && downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				if (ev.getX() < downX) {
					openRow(downPosition);
				} else {
					closeRow(downPosition);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** A sideways swipe is taken from the row, so its front does not also see a click. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swiping || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swiping) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				swiping = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
