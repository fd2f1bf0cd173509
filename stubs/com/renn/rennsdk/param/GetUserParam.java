// Stand-in for the Renren Android SDK (com.renn.rennsdk.param): the request for a user's profile.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class GetUserParam extends RennParam {

	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}
}
