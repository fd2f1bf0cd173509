// Stand-in for the Tencent Weibo Android SDK's status API (com.tencent.weibo.api.TAPI): add() posts
// a status for the signed-in user and returns the reply text. Tencent Weibo is a service that is
// not rebuilt, so the stand-in answers itself, as the service would for a user who granted access:
// the status is kept in SENT (newest last, for runs and tests to read) and the reply is ret 0 with
// a new id; without an access token or openid the reply is ret 3 (authorization failed). Nothing
// leaves the device.
package com.tencent.weibo.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.weibo.oauthv2.OAuthV2;

public class TAPI {

	private static final String TAG = "TAPI";

	/** Every status posted, in order: access_token, openid, content, clientip. */
	public static final List<Map<String, String>> SENT = new ArrayList<Map<String, String>>();

	private static final Random random = new Random();

	private final String oauthVersion;

	public TAPI(String oauthVersion) {
		this.oauthVersion = oauthVersion;
	}

	public String add(OAuthV2 oAuth, String format, String content, String clientip) throws Exception {
		JSONObject answer = new JSONObject();
		if (TextUtils.isEmpty(oAuth.getAccessToken()) || TextUtils.isEmpty(oAuth.getOpenid())) {
			answer.put("ret", 3);
			answer.put("msg", "check sign error");
		} else {
			Map<String, String> status = new LinkedHashMap<String, String>();
			status.put("access_token", oAuth.getAccessToken());
			status.put("openid", oAuth.getOpenid());
			status.put("content", content);
			status.put("clientip", clientip);
			synchronized (SENT) {
				SENT.add(status);
			}
			JSONObject data = new JSONObject();
			data.put("id", String.valueOf(1 + random.nextInt(Integer.MAX_VALUE - 1)));
			data.put("time", System.currentTimeMillis() / 1000);
			answer.put("ret", 0);
			answer.put("msg", "ok");
			answer.put("data", data);
		}
		Log.d(TAG, "add (" + oauthVersion + ", " + format + ") answered " + answer);
		return answer.toString();
	}
}
