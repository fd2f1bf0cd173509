/*
 * Animates a displayed amount toward a target. add accumulates a pending increment, and startAnim
 * posts twenty main-thread steps fifty milliseconds apart, each of which sets a rounded
 * interpolated value. A restart during a run cancels the steps still queued and carries over the
 * part they had not yet shown, using the last target kept in mPendingEnd.
 */
package com.bravavex.survey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravavex.survey.util.Utils;

/**
 * 显示金额的 TextView: add 记下要加上的金额, startAnim 让显示的金额在一秒内逐步涨到相加后的数
 */
public class MoneyChangeTextView extends TextView {

	private static final int STEPS = 20;
	private static final long STEP_DELAY = 50;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private double mIncrement;
	private double mPendingEnd;
	private boolean mAnimating;

	public MoneyChangeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 记下要加上的金额, 由 startAnim 加到当前显示的金额上
	 */
	public void add(double amount) {
		mIncrement += amount;
	}

	/**
	 * 从当前显示的金额涨到加上 add 的金额之后的数; 当前文字不是数字时直接从 0 开始
	 */
	public void startAnim() {
		double start;
		try {
			start = Double.parseDouble(getText().toString().trim());
		} catch (NumberFormatException e) {
			start = 0;
		}
		final double from = start;
		// A run that is still going has its unreached remainder folded in. For example, if the
		// text shows 10, the pending end is 15 and add(3) was called, the increment is 3 + (15 -
		// 10) = 8 and the new end is 18.
		final double increment = mIncrement + (mAnimating ? mPendingEnd - from : 0);
		mIncrement = 0;
		mPendingEnd = from + increment;
		mAnimating = true;
		// Clears every queued step of the previous run so its values cannot interleave with the
		// new run's.
		mHandler.removeCallbacksAndMessages(null);
		for (int i = 1; i <= STEPS; i++) {
			final int step = i;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (step == STEPS) {
						mAnimating = false;
					}
					// Step i shows from + increment * i / 20, so the last step lands exactly on
					// the rounded end value.
					setText("" + Utils.round(from + increment * step / STEPS));
				}
			}, STEP_DELAY * i);
		}
	}
}
