// Stand-in for the Renren Android SDK (com.renn.rennsdk): the token a sign-in grants.
package com.renn.rennsdk;

public class AccessToken {

	public String accessToken;

	public AccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
