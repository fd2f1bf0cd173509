/*
 * Tests the decisions the launcher screen makes on start. A first run opens the intro, and later
 * runs go straight home. A maintenance window opens a notice with its times, and a newer version
 * offers an optional or a forced update. With no network the app shows a toast and closes. Each
 * test that changes server settings restores them in a finally block, so other tests start from
 * the defaults.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bravavex.survey.activity.CheckOutActivity;
import com.bravavex.survey.activity.LoadingActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.SplshActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartTest extends AppTest {

	private LoadingActivity launch() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	private AlertDialog updateDialog() {
		// Returns the newest alert dialog once any exists, so a dialog left over from earlier
		// would satisfy it. The forced-update step resets the shadow first for this reason.
		until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstRunShowsTheIntroWhoseLastPageOpensHome() {
		launch();
		Intent intro = nextStarted();
		assertEquals(SplshActivity.class.getName(), intro.getComponent().getClassName());

		SplshActivity splash = Robolectric.buildActivity(SplshActivity.class, intro).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_firstin);
		// The pager is moved to its last page. The test then waits for its children to be attached
		// before any touch.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		until("the last page", () -> pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager holds neighbouring pages too, so every child is touched, and the touch on
			// the last page is expected to start home.
			pager.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterRunsGoStraightHome() {
		// A true "firstin" flag in the "userinfo" preferences marks the intro as already seen.
		app.getSharedPreferences("userinfo", 0).edit().putBoolean("firstin", true).commit();
		launch();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void maintenanceWindowOpensTheNoticeWithItsTimes() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The window runs from one hour ago to one hour ahead, so now falls inside it. The
		// minute-precision format must match the times the notice shows.
		String start = f.format(new Date(System.currentTimeMillis() - 3600000));
		String end = f.format(new Date(System.currentTimeMillis() + 3600000));
		server.setMaintenance(start, end);
		try {
			LoadingActivity loading = launch();
			Intent notice = nextStarted();
			assertEquals(CheckOutActivity.class.getName(), notice.getComponent().getClassName());
			assertTrue(loading.isFinishing());
			CheckOutActivity shown = Robolectric.buildActivity(CheckOutActivity.class, notice).setup().get();
			assertEquals("开始时间：" + start, ((TextView) shown.findViewById(R.id.tv_starttime)).getText().toString());
			assertEquals("结束时间：" + end, ((TextView) shown.findViewById(R.id.tv_endtime)).getText().toString());
		} finally {
			// Clearing the window keeps the maintenance notice out of later tests.
			server.setMaintenance(null, null);
		}
	}

	@Test
	public void newerVersionOffersAnOptionalOrForcedUpdate() {
		// With the arguments "1.1" and "1.0" the dialog can be declined with "暂不更新".
		server.setLatestVersion("1.1", "1.0");
		try {
			launch();
			AlertDialog optional = updateDialog();
			assertEquals("暂不更新", optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Declining continues the normal first-run start into the intro.
			assertEquals(SplshActivity.class.getName(), nextStarted().getComponent().getClassName());

			// Resetting clears the optional dialog so the next wait picks up only the new one.
			ShadowAlertDialog.reset();
			// Raising the second argument to "1.1" makes the update forced, and "退出" is the only
			// way out.
			server.setLatestVersion("1.1", "1.1");
			LoadingActivity loading = launch();
			AlertDialog forced = updateDialog();
			assertEquals("退出", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Choosing exit is expected to finish the launcher screen.
			until("the app to close", loading::isFinishing);
		} finally {
			server.setLatestVersion("1.0", "1.0");
		}
	}

	@Test
	public void withoutNetworkItSaysSoAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the shadow reports that no connection exists.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoadingActivity loading = launch();
		until("the start screen to close", loading::isFinishing);
		// The screen must close and leave this toast as the newest one.
		assertEquals("网络未连接,请连接网络后重试!", ShadowToast.getTextOfLatestToast());
	}
}
