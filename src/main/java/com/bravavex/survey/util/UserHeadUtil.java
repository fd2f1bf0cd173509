/*
 * Saves a bitmap as a full-quality JPEG either to one fixed file under the app cache directory or
 * to a new time-named file under a folder on external storage, and reads back or deletes the fixed
 * cache copy. saveTofile, getUserHeadFromCache and deleteUserHeadFromCache all build the same path
 * from the cache directory of MyApplication.mApp.context, so that context must be set before any
 * of them runs. Both save methods return the written path, or null when any step throws.
 */
package com.bravavex.survey.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.bravavex.survey.model.MyApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class UserHeadUtil {

	/**
	 * Built once, when the class loads, from the external storage root; saveToSDCard creates it
	 * with mkdirs, so missing parent folders are made too.
	 */
	public static String headCachePath = Environment.getExternalStorageDirectory() + File.separator
			+"Android"+ File.separator+"data"+File.separator+ "com.bravavex.survey/photoCache";
			
	/**
	 * 删除用户头像缓存
	 */
	public static void deleteUserHeadFromCache(){
		// Same path that saveTofile writes and getUserHeadFromCache reads; if the file is absent
		// nothing happens.
		File imgFile = new File(MyApplication.mApp.context.getCacheDir() + "/user", "user_head.jpg");
		if(imgFile.exists()){
			imgFile.delete();
		}
	}
	
	/*
	 * 保存图片
	 */
	public static String saveTofile(Bitmap bmp) {
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		try {
			baos = new ByteArrayOutputStream();
			// The whole JPEG is held in memory as a byte array before any file is touched, so a
			// compress failure leaves the old cached file in place.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			String cachePath = MyApplication.mApp.context.getCacheDir() + "/user";
			File cacheFile  = new File(cachePath);
			if(!cacheFile.exists()){
				cacheFile.mkdir();
			}
			File file = new File(cachePath, "user_head.jpg");
			// The old head image is removed first, so the cache keeps only one file,
			// user_head.jpg, holding the newest picture.
			file.delete();
			if (!file.exists()) {
				file.createNewFile();
			}
			
			// 写入文件
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(byteArray);
			// The path is taken before the finally block runs; closing bos there flushes its
			// buffer, so the bytes reach the file before the caller gets control back.
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only when an exception was caught and printed.
		return null;
	}
	
	
	/*
	 * 保存图片
	 */
	public static String saveToSDCard(Bitmap bmp) {
		ByteArrayOutputStream baos = null;
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		try {
			baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArray = baos.toByteArray();

			File headsPath = new File(headCachePath);
			if (!headsPath.exists()) {
				headsPath.mkdirs();
			}
			
			// Each call gets a new name from the current time in milliseconds, so earlier images
			// stay; two saves in the same millisecond share a name and the second overwrites the
			// first.
			File file = new File(headCachePath, getFileName());
			if (!file.exists()) {
				file.createNewFile();
			}

			// 写入文件
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(byteArray);
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only when an exception was caught and printed.
		return null;
	}
	
	public static Bitmap getUserHeadFromCache() {
		Bitmap bitmap = null;
		// Returns null when no head image has been cached yet, and also when BitmapFactory cannot
		// decode the file.
		File file = new File(MyApplication.mApp.context.getCacheDir() + "/user","user_head.jpg");
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}

		return bitmap;
	}
	
	/*
	 * 以当前时间为图片名
	 */
	public static String getFileName(){
		// The name is the millisecond count from Date.getTime followed by ".jpg", so a timestamp
		// of 1234 gives "1234.jpg".
		return new StringBuilder()
				.append(new Date().getTime()).append(".jpg")
				.toString();
	}
	
}
