package com.bravavex.survey.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时: 每秒显示距结束时刻的剩余时间, 剩 5 分钟时和到 0 时各通知一次监听者
 */
public class CustomDigitalClock extends TextView {

	/** 时:分:秒, 小时数可超过 24 */
	public static final int MODE_HOURS = 0;
	/** 满一天时前面加 "X天", 之后为 时:分:秒 */
	public static final int MODE_DAYS = 1;

	private static final long FIVE_MINUTES = 5 * 60 * 1000L;

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mMode = MODE_HOURS;
	/** 结束时刻(毫秒), 0 表示没有在计时 */
	private long mEndTime;
	private boolean mFiveMinutesNotified;
	private ClockListener mClockListener;

	private final Runnable mTicker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMODE(int mode) {
		mMode = mode;
	}

	public void setClockListener(ClockListener listener) {
		mClockListener = listener;
	}

	/**
	 * 从现在开始倒计时到 endTime(毫秒时刻); 之前的倒计时作废
	 */
	public void setEndTime(long endTime) {
		mHandler.removeCallbacks(mTicker);
		mEndTime = endTime;
		mFiveMinutesNotified = false;
		tick();
	}

	private void tick() {
		if (mEndTime == 0) {
			return;
		}
		long remain = mEndTime - System.currentTimeMillis();
		if (remain <= 0) {
			mEndTime = 0;
			setText(format(0));
			if (mClockListener != null) {
				mClockListener.timeEnd();
			}
			return;
		}
		setText(format(remain));
		if (!mFiveMinutesNotified && remain <= FIVE_MINUTES) {
			mFiveMinutesNotified = true;
			if (mClockListener != null) {
				mClockListener.remainFiveMinutes();
			}
		}
		// 下一次在整秒处刷新
		long delay = remain % 1000;
		mHandler.postDelayed(mTicker, delay == 0 ? 1000 : delay);
	}

	private String format(long remain) {
		// 不足一秒按一秒显示, 到 0 时才显示 00:00:00
		long seconds = (remain + 999) / 1000;
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		if (mMode == MODE_DAYS && hours >= 24) {
			return String.format(Locale.getDefault(), "%d天%02d:%02d:%02d", hours / 24, hours % 24, minutes, secs);
		}
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mTicker);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 从界面上移开后不再计时, 重新放回时接着走
		mHandler.removeCallbacks(mTicker);
		tick();
	}
}
