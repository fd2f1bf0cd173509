// Stand-in for the old qiniu Android SDK (com.qiniu.auth): the callback of an upload, told of its
// progress and then of the server's JSON reply or of the failure. IO calls it on the main thread.
package com.qiniu.auth;

import org.json.JSONObject;

public abstract class JSONObjectRet {

	/** Bytes sent so far, out of total. */
	public void onProcess(long current, long total) {
	}

	public abstract void onSuccess(JSONObject resp);

	public abstract void onFailure(Exception ex);
}
