// Stand-in for the old qiniu Android SDK (com.qiniu.io.IO), whose upload API the current SDK no
// longer has. putFile reads the bytes of a Uri and POSTs them, on a background thread, to
// UP_HOST + "upload" (with "?key=" unless the server is to pick the key), with the upload token in
// an "Authorization: UpToken ..." header and the extra params as query parameters. The callback
// hears of the progress, then gets the server's JSON reply, or the failure, on the main thread.
// UP_HOST can be set, so that runs and tests send the bytes to the project's stand-in server.
package com.qiniu.io;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.auth.JSONObjectRet;

public class IO {

	/** Passed as the key when the server is to choose it. */
	public static final String UNDEFINED_KEY = "?";

	/** Where uploads go; ends with "/". */
	public static String UP_HOST = "http://upload.qiniu.com/";

	private static final int CHUNK = 8 * 1024;

	public static void putFile(final Context context, final String uptoken, final String key, final Uri uri,
			final PutExtra extra, final JSONObjectRet ret) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					final JSONObject resp = upload(context, uptoken, key, uri, extra, ret, main);
					main.post(new Runnable() {
						@Override
						public void run() {
							ret.onSuccess(resp);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							ret.onFailure(e);
						}
					});
				}
			}
		}.start();
	}

	private static JSONObject upload(Context context, String uptoken, String key, Uri uri, PutExtra extra,
			final JSONObjectRet ret, Handler main) throws Exception {
		final byte[] data = readAll(context, uri);

		StringBuilder url = new StringBuilder(UP_HOST).append("upload");
		char sep = '?';
		if (key != null && !UNDEFINED_KEY.equals(key)) {
			url.append(sep).append("key=").append(URLEncoder.encode(key, "UTF-8"));
			sep = '&';
		}
		if (extra != null && extra.params != null) {
			for (Map.Entry<String, String> e : extra.params.entrySet()) {
				url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				sep = '&';
			}
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(data.length);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Authorization", "UpToken " + uptoken);
			OutputStream out = conn.getOutputStream();
			int sent = 0;
			while (sent < data.length) {
				int n = Math.min(CHUNK, data.length - sent);
				out.write(data, sent, n);
				sent += n;
				final long current = sent;
				main.post(new Runnable() {
					@Override
					public void run() {
						ret.onProcess(current, data.length);
					}
				});
			}
			out.close();

			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			String body = in == null ? "" : new String(readStream(in), "UTF-8");
			if (code / 100 != 2) {
				throw new IOException("upload failed: HTTP " + code + " " + body);
			}
			return new JSONObject(body);
		} finally {
			conn.disconnect();
		}
	}

	/** The bytes behind a content: or file: Uri, or a plain file path. */
	private static byte[] readAll(Context context, Uri uri) throws IOException {
		String scheme = uri.getScheme();
		InputStream in;
		if (scheme == null || "file".equals(scheme)) {
			in = new FileInputStream(uri.getPath());
		} else {
			in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				throw new IOException("cannot read " + uri);
			}
		}
		return readStream(in);
	}

	private static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[CHUNK];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
