package com.bravavex.survey.util;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class StringUtil {

	/** 11 位大陆手机号 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern HANZI = Pattern.compile("[\\u4e00-\\u9fa5]");

	/** 中国移动号段 */
	private static final Pattern CMCC = Pattern.compile("^(13[4-9]|147|148|15[0-27-9]|172|178|18[2-478]|19[578])\\d{8}$");
	/** 中国联通号段 */
	private static final Pattern CUCC = Pattern.compile("^(13[0-2]|145|146|15[56]|166|167|17[156]|18[56]|196)\\d{8}$");
	/** 中国电信号段 (1349 为电信卫星号段) */
	private static final Pattern CTCC = Pattern.compile("^(133|1349|149|153|17[37]|18[019]|19[0139])\\d+$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否为手机号
	 */
	public static boolean isPhoneNum(String str) {
		return str != null && PHONE.matcher(str).matches();
	}

	/**
	 * 是否为邮箱地址
	 */
	public static boolean isEamil(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * 是否含有汉字
	 */
	public static boolean isHanzi(String str) {
		return str != null && HANZI.matcher(str).find();
	}

	/**
	 * 去掉其中的汉字
	 */
	public static String removeHanz(String str) {
		return HANZI.matcher(str).replaceAll("");
	}

	/**
	 * 手机号所属运营商: "1" 中国移动, "2" 中国联通, "3" 中国电信, "4" 未知
	 */
	public static String matchesPhoneNumber(String phone) {
		if (!isPhoneNum(phone)) {
			return "4";
		}
		// 1349 属电信, 须在移动号段(134)之前判断
		if (CTCC.matcher(phone).matches()) {
			return "3";
		}
		if (CMCC.matcher(phone).matches()) {
			return "1";
		}
		if (CUCC.matcher(phone).matches()) {
			return "2";
		}
		return "4";
	}
}
