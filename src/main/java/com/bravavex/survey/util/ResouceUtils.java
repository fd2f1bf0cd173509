/*
 * Looks up a drawable resource id by its field name in R.drawable through reflection, returning 0
 * when lookup fails.
 */
package com.bravavex.survey.util;

import com.bravavex.survey.R;

import java.lang.reflect.Field;

public class ResouceUtils {
	public static int gerResouceIdByName(String name) {
		int result = 0;
		try {
			Field field = R.drawable.class.getField(name);
			// The field is a static int, so the instance passed here is not needed to read it.
			result = field.getInt(new R.drawable());
		} catch (Exception e) {
			System.out.println("parse fialed  return 0 is here");
		}
		return result;
	}
}
