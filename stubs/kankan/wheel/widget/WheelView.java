// Stand-in for the kankan android-wheel library (old v1 API, as this app's modified copy had it):
// a simple wheel that draws the current item in the middle with its neighbours above and below,
// turns one item per row height of vertical drag (a fling turns on for the distance it would cover
// in SCROLLING_DURATION), and tells its changing and scrolling listeners. The four sizes are public
// static and settable, as the app's copy had them (BottomPhotoDialog sets them per screen size).
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class WheelView extends View {

	/** Milliseconds a fling keeps the wheel turning at its release speed. */
	public static int SCROLLING_DURATION = 400;

	/** Pixels added to TEXT_SIZE to make the height of one row. */
	public static int ADDITIONAL_ITEM_HEIGHT = 15;

	/** Label size, in pixels. */
	public static int TEXT_SIZE = 24;

	/** Pixels left free on each side of the widest label. */
	public static int ADDITIONAL_ITEMS_SPACE = 10;

	private ArrayWheelAdapter<?> adapter;

	private int currentItem;

	private int visibleItems = 5;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint linePaint = new Paint();

	private final int touchSlop;

	private VelocityTracker velocityTracker;

	private float lastY;

	/** How far the rows are drawn off their places by the drag in progress. */
	private float dragOffset;

	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setFakeBoldText(true);
		linePaint.setColor(Color.LTGRAY);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		dragOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to the item; an index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(TEXT_SIZE);
		float widest = 0;
		if (adapter != null) {
			if (adapter.getMaximumLength() > 0) {
				widest = itemPaint.measureText("0") * adapter.getMaximumLength();
			} else {
				for (int i = 0; i < adapter.getItemsCount(); i++) {
					widest = Math.max(widest, itemPaint.measureText(adapter.getItem(i)));
				}
			}
		}
		int width = (int) Math.ceil(widest) + 2 * ADDITIONAL_ITEMS_SPACE + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		itemPaint.setTextSize(TEXT_SIZE);
		currentPaint.setTextSize(TEXT_SIZE);
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String label = adapter.getItem(currentItem + i);
			if (label == null) {
				continue;
			}
			Paint paint = i == 0 ? currentPaint : itemPaint;
			float rowCenter = centerY + i * itemHeight + dragOffset;
			canvas.drawText(label, centerX, rowCenter - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	/**
	 * Moves the rows by dy pixels; each time they pass half a row the neighbouring item becomes
	 * current (down shows earlier items, up later ones). The wheel stops at its first and last item.
	 */
	private void turnBy(float dy) {
		int itemHeight = getItemHeight();
		dragOffset += dy;
		while (dragOffset > itemHeight / 2f) {
			if (currentItem <= 0) {
				dragOffset = 0;
				break;
			}
			dragOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (dragOffset < -itemHeight / 2f) {
			if (currentItem >= adapter.getItemsCount() - 1) {
				dragOffset = 0;
				break;
			}
			dragOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			scrolling = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			if (!scrolling) {
				if (Math.abs(dy) < touchSlop) {
					break;
				}
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			lastY = event.getY();
			turnBy(dy);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					velocityTracker.computeCurrentVelocity(1000);
					turnBy(velocityTracker.getYVelocity() * SCROLLING_DURATION / 1000f);
				}
				dragOffset = 0;
				scrolling = false;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
