// Stand-in for the Renren Android SDK (com.renn.rennsdk.param): the request that shares a link
// with a comment.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class PutShareUrlParam extends RennParam {

	private String comment;

	private String url;

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
