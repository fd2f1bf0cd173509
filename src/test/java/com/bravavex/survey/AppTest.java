package com.bravavex.survey;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bravavex.survey.bean.Member;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.standin.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * The app against the stand-in server: one server for the whole run (Urls keeps the first host it
 * reads), the "host" setting pointing at it, and a wait that lets the app's threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StandInServer server;
	protected Application app;

	@Before
	public void pointAppAtServer() {
		if (server == null) {
			server = StandInServer.start();
		}
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", 0).edit().putString("host", server.host()).commit();
		MyApplication.mApp.Host = server.host();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until cond holds, while the app's background threads do their work. */
	protected static void until(String what, BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A new member on the server, logged in on the app (as after a log-in). */
	protected StandInServer.User loggedIn(String phone) {
		StandInServer.User user = server.addUser(phone, "会员" + phone.substring(phone.length() - 4),
				android.util.Base64.encodeToString("123456".getBytes(), android.util.Base64.NO_WRAP));
		Member member = new Member();
		member.setUserId(user.id);
		member.setAccessToken(server.issueToken(user));
		MyApplication.mApp.member = member;
		return user;
	}

	/** An address on this machine where nothing listens, so that a request to it fails as when the network is down. */
	protected static String nowhere() throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			return "http://localhost:" + closed.getLocalPort() + "/";
		}
	}

	/** Waits for a screen whose request failed to say so and stop its spinner. */
	protected static void untilTheNetworkErrorShows() {
		until("the failure", () -> "网络错误，请重试".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for the next screen the app starts. */
	protected Intent nextStarted() {
		final Intent[] next = new Intent[1];
		until("a screen to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}
}
