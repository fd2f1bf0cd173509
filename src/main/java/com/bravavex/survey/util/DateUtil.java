package com.bravavex.survey.util;

/**
 * 时间工具
 */
public class DateUtil {

	/**
	 * 是否已过期: sendTime 为发送时刻(秒), minutes 分钟之后过期
	 */
	public static boolean hasExpires(long sendTime, int minutes) {
		long now = System.currentTimeMillis() / 1000;
		return now - sendTime >= minutes * 60L;
	}
}
