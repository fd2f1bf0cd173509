// Stand-in for the Renren Android SDK (com.renn.rennsdk): holds the callback of an asynchronous
// request.
package com.renn.rennsdk;

public interface RennExecutor {

	interface CallBack {
		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}
}
