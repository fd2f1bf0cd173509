package com.bravavex.survey.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 杂项工具: 图片加载选项, 金额取整, 文字中的网址
 */
public class Utils {

	/**
	 * 以 http://, https:// 或 www. 开头, 到第一个不属于网址的字符(空白, 汉字, 中文标点)为止; 末尾的英文标点不算在内
	 */
	private static final Pattern URL = Pattern
			.compile("(?:https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'*+,;=%]*[A-Za-z0-9\\-_~/#\\[\\]@$&'*+=%]");

	/**
	 * 图片加载选项: 内存和磁盘缓存; loadingRes 不为 null 时加载中显示该图
	 */
	public static DisplayImageOptions defaultDisplayImageOptions(Integer loadingRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
		if (loadingRes != null) {
			builder.showImageOnLoading(loadingRes);
		}
		return builder.build();
	}

	/**
	 * 四舍五入保留两位小数, 如 1.234 → 1.23, 10 → 10.0
	 */
	public static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	/**
	 * 文字中出现的网址, 按出现的顺序
	 */
	public static List<String> getMatchedUrl(String text) {
		List<String> urls = new ArrayList<String>();
		Matcher m = URL.matcher(text);
		while (m.find()) {
			urls.add(m.group());
		}
		return urls;
	}
}
