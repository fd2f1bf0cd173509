// Stand-in for the Renren Android SDK (com.renn.rennsdk): sends API requests for the signed-in
// user. Renren is a service that is not rebuilt, so the stand-in answers itself, as the service
// would for a user who granted access: a profile request gets the user's id and a name made from
// it, a share gets a new share id and the shared comment and url back. Nothing leaves the device;
// the answer comes later, on the main thread, like a network reply.
package com.renn.rennsdk;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetUserParam;
import com.renn.rennsdk.param.PutShareUrlParam;

public class RennService {

	private static final String TAG = "RennService";

	private final RennClient client;

	private final Random random = new Random();

	RennService(RennClient client) {
		this.client = client;
	}

	public void sendAsynRequest(RennParam param, final RennExecutor.CallBack callBack) throws RennException {
		if (!client.isLogin()) {
			throw new RennException("not logged in");
		}
		final JSONObject answer = new JSONObject();
		try {
			if (param instanceof GetUserParam) {
				Long userId = ((GetUserParam) param).getUserId();
				answer.put("id", userId);
				answer.put("name", "人人用户" + userId);
			} else if (param instanceof PutShareUrlParam) {
				PutShareUrlParam share = (PutShareUrlParam) param;
				answer.put("id", 1 + random.nextInt(Integer.MAX_VALUE - 1));
				answer.put("comment", share.getComment());
				answer.put("url", share.getUrl());
			} else {
				throw new RennException("unsupported request " + param);
			}
		} catch (JSONException e) {
			throw new RennException(e.getMessage());
		}
		Log.d(TAG, "request " + param.getClass().getSimpleName() + " answered " + answer);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new RennResponse(answer));
			}
		});
	}
}
