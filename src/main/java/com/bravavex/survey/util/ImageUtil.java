/*
 * Saves bitmaps as PNG files under an image cache folder on external storage.
 */
package com.bravavex.survey.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网络图片在 SD 卡上的缓存
 */
public class ImageUtil {

	/** 缓存目录 */
	public static String ImageCachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/survey/imagecache";

	/**
	 * 把图片以 PNG 存到缓存目录下的 fileName; fileName 中的 / 成为子目录
	 */
	public static void writerToSDCard(String fileName, Bitmap bitmap) throws IOException {
		File file = new File(ImageCachePath, fileName);
		File dir = file.getParentFile();
		// When mkdirs returns false the folder could not be made, so an IOException is thrown
		// here, before the stream is opened.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed even when compress throws.
			out.close();
		}
	}
}
