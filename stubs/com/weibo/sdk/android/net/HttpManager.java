// Stand-in for the old Sina Weibo Android SDK (com.weibo.sdk.android.net.HttpManager): sends one
// Weibo API request and returns the reply text. Weibo is a service that is not rebuilt, so the
// stand-in answers itself, as the service would for a user who granted access: statuses/update
// posts the status (kept in SENT, newest last, for runs and tests to read) and returns it with a
// new id; a request without an access token gets Weibo's error reply. Nothing leaves the device.
package com.weibo.sdk.android.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;
import android.util.Log;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

public class HttpManager {

	private static final String TAG = "HttpManager";

	/** Every status posted, in order. */
	public static final List<WeiboParameters> SENT = new ArrayList<WeiboParameters>();

	private static final Random random = new Random();

	public static String openUrl(String url, String method, WeiboParameters params, String file) throws WeiboException {
		try {
			JSONObject answer = new JSONObject();
			if (TextUtils.isEmpty(params.getValue("access_token"))) {
				answer.put("error", "invalid_access_token");
				answer.put("error_code", 21332);
			} else if ("POST".equals(method) && url.endsWith("/statuses/update.json")) {
				synchronized (SENT) {
					SENT.add(params);
				}
				answer.put("id", 1 + random.nextInt(Integer.MAX_VALUE - 1));
				answer.put("text", params.getValue("status"));
			} else {
				throw new WeiboException("unsupported request " + method + " " + url);
			}
			Log.d(TAG, method + " " + url + " answered " + answer);
			return answer.toString();
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage());
		}
	}
}
