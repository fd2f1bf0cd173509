/*
 * Drives the home screen against the shared server: the ad carousel, the unread marker, the tiles
 * and tabs, and leaving with back. Each test builds MainActivity with Robolectric, acts through
 * views found by their shown text, then waits with until or nextStarted for background requests
 * and started screens. MessageTest reuses tap.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.SurveyActivity;
import com.bravavex.survey.activity.TaskListDetailNewActivity;
import com.bravavex.survey.activity.Ts_personActivity;
import com.bravavex.survey.activity.WalletActivity;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.fragment.CommonWebViewActivity;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class HomeTest extends AppTest {

	/** Taps the view showing this text or description, or its nearest clickable parent. */
	static void tap(Activity activity, String label) {
		click(activity.getWindow().getDecorView(), label);
	}

	/** Clicks the view showing this text or description under root, or its nearest clickable parent. */
	static void click(View root, String label) {
		View v = find(root, label);
		// Climbs to the nearest clickable ancestor, so a label inside a clickable layout taps that
		// layout; the label must be shown under root.
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	static View find(View v, String label) {
		// && binds tighter than ||, so the text test applies only to TextViews while the content
		// description is checked on every view.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())
				|| label.equals(v.getContentDescription())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			// Depth-first in child order, so with duplicate labels the earlier child wins; null
			// when nothing under v matches.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private String nextScreen() {
		// Only for intents that name a class, not for ACTION_VIEW ones.
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void carouselShowsTheServersAdsScrollsAndCountsATap() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
		until("the server's ads", () -> pager.getAdapter().getCount() == 3);
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.ll_dot_container)).getChildCount());
		assertEquals("手机充值功能上线啦", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		// The carousel advances on its own under the idled main looper.
		until("the carousel to move on", () -> pager.getCurrentItem() != 0);

		// The server lives for the whole run, so earlier tests may already have tapped these ads;
		// only a rise of one each is checked.
		int[] before = { server.adClicks("101"), server.adClicks("102"), server.adClicks("103") };
		pager.setCurrentItem(1);
		// With page 1 current, pages 0 and 2 sit on either side; the wait makes sure all three
		// views are attached before tapping.
		until("all pages", () -> pager.getChildCount() == 3);
		Set<String> opened = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			// the support library wraps each page's view in a frame
			((ViewGroup) pager.getChildAt(i)).getChildAt(0).performClick();
			Intent next = nextStarted();
			// In-app screens are keyed by class and surveyid, outside links by action and URL; a
			// set, because pager child order need not follow page order.
			opened.add(next.getComponent() != null ? next.getComponent().getClassName() + ":" + next.getStringExtra("surveyid")
					: next.getAction() + ":" + next.getDataString());
		}
		Set<String> expected = new HashSet<String>();
		expected.add(CommonWebViewActivity.class.getName() + ":null");
		expected.add(TaskListDetailNewActivity.class.getName() + ":1");
		expected.add(Intent.ACTION_VIEW + ":https://www.example.com/");
		assertEquals(expected, opened);
		// The taps reach the server apart from the screen starts, so the counts are polled.
		until("the taps to be counted", () -> server.adClicks("101") == before[0] + 1
				&& server.adClicks("102") == before[1] + 1 && server.adClicks("103") == before[2] + 1);
	}

	@Test
	public void unreadMarkerFollowsTheMessageCount() {
		StandInServer.Msg msg = new StandInServer.Msg();
		msg.userId = loggedIn("13900004001").id;
		synchronized (server) {
			server.messages.add(msg);
		}

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View marker = controller.get().findViewById(R.id.im_circle);
		until("the marker to show", () -> marker.getVisibility() == View.VISIBLE);
		synchronized (server) {
			msg.read = true;
		}
		// Only a resume makes the home screen ask for the count again.
		controller.pause().resume();
		until("the marker to hide", () -> marker.getVisibility() == View.GONE);
	}

	@Test
	public void tilesAndTabsOpenTheirScreensAndAskForAMemberWhereNeeded() {
		// The test relies on no member being logged in here, so member-only entries lead to
		// Ts_personActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main, "所有调查");
		assertEquals(SurveyActivity.class.getName(), nextScreen());
		tap(main, "我的钱包");
		Intent prompt = nextStarted();
		assertEquals(Ts_personActivity.class.getName(), prompt.getComponent().getClassName());
		assertEquals("wallet", prompt.getStringExtra("type"));
		tap(main, "消息");
		assertEquals(Ts_personActivity.class.getName(), nextScreen());

		// An empty Member with no id or token is enough to open the wallet.
		MyApplication.mApp.member = new Member();
		tap(main, "我的钱包");
		assertEquals(WalletActivity.class.getName(), nextScreen());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first press only shows the toast; the second, straight after, finishes the activity.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
