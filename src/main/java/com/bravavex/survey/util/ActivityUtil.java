/*
 * Static helpers for screens: the app version name, hiding the soft keyboard, a network check,
 * pixel-to-dip conversion and closing a set of activities.
 */
package com.bravavex.survey.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import java.util.ArrayList;
import java.util.Collection;

/**
 * 界面相关的工具方法
 */
public class ActivityUtil {

	/**
	 * 当前版本号(清单里的 versionName, 如 "1.0"), 显示为 "V1.0", 也随版本检查上传
	 */
	public static String getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// An empty string is returned when the package can't be found, so this path gives no
			// null.
			return "";
		}
	}

	/**
	 * 收起软键盘
	 */
	public static void dismissSoftKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is done.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 像素转换为 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value. Example: 46px at density 1.5
		// gives 30.67, plus 0.5 is 31.17, which becomes 31.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 退出应用: 关闭所有打开的界面. 界面在 onDestroy 里把自己从集合中移除, 所以遍历的是一份拷贝
	 */
	public static void exitApp(Collection<? extends Activity> activities) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
