package com.bravavex.survey.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.survey.R;

/**
 * 获得奖金时的提示: 红包图和金额, 作为 Toast 的内容显示
 */
public class BoundsView extends LinearLayout {

	private TextView mAmount;

	public BoundsView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		ImageView image = new ImageView(context);
		image.setImageResource(R.drawable.red_bounds);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mAmount = new TextView(context);
		mAmount.setTextColor(Color.RED);
		mAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mAmount.setGravity(Gravity.CENTER);
		addView(mAmount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 显示获得的金额, 如 "2.5" 显示为 "获得奖金 ￥2.5"
	 */
	public void setAmount(String amount) {
		mAmount.setText("获得奖金 \uffe5" + amount);
	}
}
