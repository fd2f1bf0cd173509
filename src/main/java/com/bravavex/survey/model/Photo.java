/*
 * Builds a crop Intent for the system crop screen and writes a Bitmap to a JPEG file.
 */
package com.bravavex.survey.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪和保存
 */
public class Photo {
	/** 系统裁剪界面, 裁成 300x300 的正方形并在 "data" 中返回 */
	public static Intent startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// Asks the crop screen to put the cropped Bitmap into the result extras under data instead
		// of writing it to a file.
		intent.putExtra("return-data", true);
		return intent;
	}

	/** 把图片以 JPEG 写入 dir/fileName, 成功返回 true */
	public static boolean writeBitmap(String dir, Bitmap bitmap, String fileName) {
		try {
			File folder = new File(dir);
			// The mkdirs result is not checked. If the folder cannot be made, opening the stream
			// throws and the method returns false.
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			// Quality 90 on the 0 to 100 JPEG scale.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
