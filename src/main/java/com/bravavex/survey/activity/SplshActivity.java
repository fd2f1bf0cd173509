/*
 * Shows a full-screen, swipeable run of the four drawables in pic, one ImageView per page, and
 * opens MainActivity when the last page is touched. onCreate wires the adapter and a page listener
 * onto views that initView looks up, so those views must already be assigned when onCreate uses
 * them. On each page selection the dot row in lin_firstin is cleared and rebuilt with one
 * ImageView per picture, sized from size and spaced by padding.
 */
package com.bravavex.survey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravavex.survey.R;
import com.bravavex.survey.model.BaseActivity;

public class SplshActivity extends BaseActivity {
	private ViewPager viewPager;
	private LinearLayout lin_firstin;
	/**
	 * Page images in display order; its length sets the page count and decides which position
	 * counts as the last page.
	 */
	int[] pic = { R.drawable.lunzhuan1, R.drawable.lunzhuan2,
			R.drawable.lunzhuan3, R.drawable.lunzhuan4 };
	private int round = 0; // 提示光标的尺寸
	private int size = 0; // 提示光标的尺寸
	private int padding = 0; // 提示光标的间距

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values scale from round: with round at 2, dots would be 10 pixels square and 30
		// pixels apart.
		size = round * 5;
		padding = round * 15;
		viewPager.setAdapter(mPagerAdapter);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Clearing first keeps the row at pic.length dots instead of adding another full
				// set on every page change.
				lin_firstin.removeAllViews();
				printPromptCycle(position);
			}
		});
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return pic.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Pages are built on demand; the view itself is returned as the page key, which
			// isViewFromObject compares against and destroyItem removes.
			ImageView iv = new ImageView(mActivity);
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(params);
			iv.setImageResource(pic[position]);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ViewPager) container).addView(iv);
			// Only the final page gets the touch handler, so earlier pages just swipe.
			if (position == pic.length - 1) {
				System.out.println("in ------------------------------");
				iv.setOnTouchListener(new View.OnTouchListener() {
					int startX;
					private int endX;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						// Leaves on the first touch-down rather than on release; finish() takes
						// this screen off the back stack, so Back does not return to it.
						case MotionEvent.ACTION_DOWN:
							// 跳到首界面
							Intent intent = new Intent(mActivity,
									MainActivity.class);
							startActivity(intent);
							finish();
							// 取消掉Activity的Activity切换动画
							overridePendingTransition(0, 0);
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						case MotionEvent.ACTION_UP:
							break;
						}
						// Returning true consumes every touch on the last page.
						return true;
					}
				});
			}
			return iv;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	};

	private ImageView dot_iv;

	private void printPromptCycle(int promptIndex) {

		for (int i = 0; i < pic.length; i++) {
			dot_iv=new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);
			params.setMargins(padding, 0, 0, 0);
			dot_iv.setLayoutParams(params);
			lin_firstin.addView(dot_iv);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.splsh;
	}

	@Override
	public void initView() {
		// onCreate dereferences both views, so this lookup has to run before it.
		viewPager = (ViewPager) findViewById(R.id.vp_firstin);
		lin_firstin = (LinearLayout) findViewById(R.id.ll_firstin);
	}

}
