/*
 * Builds a vertically centred column of an image and two grey text lines, each hidden until it is
 * given content, so the placeholder shows only the pieces the caller has set. init creates the
 * three children once in a fixed order: image, then the larger line, then the smaller line.
 * setImage, setLineOne and setLIneTwo later fill them and switch their visibility. Blank text
 * hides a line again, but an image stays visible once it has been set.
 */
package com.bravavex.survey.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空时的提示: 一张图和两行文字, 竖直居中排列. 没有设置的图或文字不占位置
 */
public class HintView extends LinearLayout {

	private ImageView mImage;
	private TextView mLineOne;
	private TextView mLineTwo;

	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// Ten dp converted to pixels. Line one sits a full margin below the image and line two
		// half of that below line one; at density 2 this gives 20px and 20 / 2 = 10px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

		mImage = new ImageView(context);
		// GONE rather than INVISIBLE, so an image that was never set takes no space and the column
		// starts with line one.
		mImage.setVisibility(View.GONE);
		addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mLineOne = createLine(context, 16);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = margin;
		addView(mLineOne, lp);

		mLineTwo = createLine(context, 14);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = margin / 2;
		addView(mLineTwo, lp);
	}

	private TextView createLine(Context context, int sp) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.GRAY);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(View.GONE);
		return tv;
	}

	public void setImage(int resId) {
		mImage.setImageResource(resId);
		mImage.setVisibility(View.VISIBLE);
	}

	public void setLineOne(String text) {
		setLine(mLineOne, text);
	}

	public void setLIneTwo(String text) {
		setLine(mLineTwo, text);
	}

	private void setLine(TextView line, String text) {
		line.setText(text);
		// Null or empty text hides the line, so clearing a line removes its space and its top
		// margin from the layout.
		line.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
