// Stand-in for the old Sina Weibo Android SDK (com.weibo.sdk.android.WeiboParameters): the
// parameters of one Weibo API request, in the order added.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public String getValue(String key) {
		return values.get(key);
	}
}
