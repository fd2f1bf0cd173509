/*
 * Orders MsgNewLineBean objects by ascending id.
 */
package com.bravavex.survey.util;

import com.bravavex.survey.bean.MsgNewLineBean;

import java.util.Comparator;

public class MsgNewLineBeanComparator implements Comparator<MsgNewLineBean> {

	@Override
	public int compare(MsgNewLineBean lhs, MsgNewLineBean rhs) {
		long l = lhs.getId(), r = rhs.getId();
		// Compares the ids explicitly rather than returning l - r, which could overflow; for
		// example, ids 3 and 7 give -1.
		return l < r ? -1 : (l == r ? 0 : 1);
	}

}
