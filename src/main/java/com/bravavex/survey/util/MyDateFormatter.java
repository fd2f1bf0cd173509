/*
 * Converts a string of epoch milliseconds to a "yyyy.MM.dd" date in the default locale; blank
 * input returns unchanged.
 */
package com.bravavex.survey.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyDateFormatter {
	public static String getStrDateFromStrMinlin(String strMinlin) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());
		String smallDateFormat = "";
		// Unparsable non-blank input such as "abc" is returned as "", because the format result
		// stays empty.
		if (strMinlin.trim().length()>=1) {
			try {
				smallDateFormat = sf.format(new Date(Long.parseLong(strMinlin)));
			} catch (Exception e) {
			}
			strMinlin = smallDateFormat;
		}
		return strMinlin;
	}
}
