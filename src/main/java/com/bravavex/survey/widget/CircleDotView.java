/*
 * Draws a row of dot images whose count comes from the dotView styleable (3 if not set) and marks
 * exactly one of them selected. The first dot starts selected; setSelectView moves the selection.
 */
package com.bravavex.survey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavex.survey.R;

public class CircleDotView extends LinearLayout {
	private int dotNum;

	/**
	 * This constructor skips init, so dotNum stays 0, no dots are added and setSelectView does
	 * nothing.
	 */
	public CircleDotView(Context context) {
		super(context);
	}

	public CircleDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.dotView);
		// Reads the first attribute of the dotView styleable and falls back to 3 dots when the XML
		// does not set it.
		dotNum = mTypedArray.getInt(0, 3);
		mTypedArray.recycle();
		initDot(dotNum, context);
	}

	/**
	 * 初始化圆点
	 * 
	 */
	private void initDot(int dotNum, Context context) {
		for (int i = 0; i < dotNum; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.dot_selector);
			if (i == 0) {
				imageView.setSelected(true);
			}
			addView(imageView);
			// The params exist only once addView has attached the image to this LinearLayout,
			// which is why the margin is set after the add; each dot sits 10 pixels after the one
			// before it.
			LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
			lp.setMargins(10, 0, 0, 0);
			imageView.setLayoutParams(lp);
		}
	}
	/**
	 * 设置选中
	 * 
	 * @param i
	 */
	public void setSelectView(int i) {
		// Selects the dot at index i and clears the rest; an i outside 0 to dotNum minus 1 leaves
		// every dot unselected.
		for (int j = 0; j < dotNum; j++) {
			if (i == j) {
				this.getChildAt(j).setSelected(true);
			} else {
				this.getChildAt(j).setSelected(false);
			}
		}
	}
}
