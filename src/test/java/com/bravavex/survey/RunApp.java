/*
 * Walks the app's launch path the way the platform would. Each screen's started intent is replayed
 * to build the next activity. When the intro pager is present it is moved to its last page and
 * touched to continue. On the home screen the test waits until the ad pager holds as many pages as
 * the server's seed has ads. The visible text of each screen along the way is printed from a
 * depth-first walk of its view tree.
 */
package com.bravavex.survey;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavex.survey.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part for the README's start command (run only on request: mvn test -Dtest=RunApp):
 * starts the stand-in server, starts the app from its launcher screen as Android does, follows it
 * to the home screen and prints what each screen shows.
 */
public class RunApp extends AppTest {

	@Test
	public void run() {
		System.out.println("[run] API host: " + server.host());
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		show(loading);
		Intent next = nextStarted();
		// classOf turns the started component name into a class, so any next screen can be built
		// without knowing it in advance.
		Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		show(screen);
		ViewPager intro = (ViewPager) screen.findViewById(R.id.vp_firstin);
		// The intro pager is null when the next screen is not the intro, and then home is already
		// showing.
		if (intro != null) {
			intro.setCurrentItem(intro.getAdapter().getCount() - 1);
			until("the last intro page", () -> intro.getChildCount() > 0);
			// Every page the pager holds is touched, since any of them may be the last page that
			// starts home.
			for (int i = 0; i < intro.getChildCount(); i++) {
				intro.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			}
			next = nextStarted();
			screen = Robolectric.buildActivity(classOf(next), next).setup().get();
		}
		ViewPager ads = (ViewPager) screen.findViewById(R.id.vp);
		// Ads come from the server, so the count is polled until it matches the seeded list.
		until("the server's ads", () -> ads.getAdapter().getCount() == server.seed.ads.size());
		show(screen);
		System.out.println("[run] ads: " + ads.getAdapter().getCount() + " pages, "
				+ ((ViewGroup) screen.findViewById(R.id.ll_dot_container)).getChildCount() + " dots");
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A component name that does not load as a class fails the run with an unchecked
			// exception.
			throw new RuntimeException(e);
		}
	}

	private static void show(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("[run] " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
	}

	private static void collect(View v, List<String> texts) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView with text contributes its text. Any other view, or a TextView with empty
		// text, contributes its content description in brackets when it has one.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		} else if (v.getContentDescription() != null) {
			texts.add("[" + v.getContentDescription() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
