/*
 * Draws a drawable into a new bitmap of its intrinsic size and centers the play icon on it.
 */
package com.bravavex.survey.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bravavex.survey.R;

/**
 * 位图工具
 */
public class BitmapUtils {

	/**
	 * 视频截图: 把 drawable 画成位图, 正中叠上播放标志(R.drawable.play)
	 */
	public static Bitmap getPlayBitmap(Drawable drawable, Context context) {
		// A drawable with no intrinsic size reports -1 or 0; clamping to 1 keeps createBitmap from
		// getting a zero or negative size.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		Bitmap play = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
		if (play != null) {
			// The offsets are negative when the icon is larger than the image, and the icon is
			// then clipped on both sides.
			canvas.drawBitmap(play, (width - play.getWidth()) / 2f, (height - play.getHeight()) / 2f, null);
		}
		return bitmap;
	}
}
