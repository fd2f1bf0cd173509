// Stand-in for the Tencent Weibo Android SDK's authorization (sign-in is a service that is not
// rebuilt): authorize() answers as a user who grants access, filling the OAuthV2 with an access
// token, openid and openkey made at random and an expiry of 30 days.
package com.tencent.weibo.oauthv2;

import java.util.Random;
import java.util.UUID;

public class OAuthV2Client {

	public static boolean authorize(OAuthV2 oAuth) {
		oAuth.setAccessToken(UUID.randomUUID().toString().replace("-", ""));
		oAuth.setOpenid(Long.toHexString(new Random().nextLong()).toUpperCase());
		oAuth.setOpenkey(UUID.randomUUID().toString().replace("-", "").toUpperCase());
		oAuth.setExpiresIn(String.valueOf(30 * 24 * 3600));
		return true;
	}
}
