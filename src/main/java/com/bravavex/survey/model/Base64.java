/*
 * Encodes bytes to single-line Base64. NO_WRAP leaves out Android's default line breaks.
 */
package com.bravavex.survey.model;

/**
 * 密码等文本在提交前编码为 Base64
 */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
