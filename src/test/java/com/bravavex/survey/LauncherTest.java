/*
 * Checks the manifest's launcher entry: exactly one activity of this package answers MAIN with
 * LAUNCHER, it is LoadingActivity, and it comes up when built with that intent. It runs without
 * AppTest, so no server or host is set.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bravavex.survey.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void manifestLauncherOpensLoadingScreen() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Filtered to this package, so other packages' launchers don't count.
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		assertEquals(1, found.size());
		assertEquals(LoadingActivity.class.getName(), found.get(0).activityInfo.name);
		// Loaded from the resolved name, so the test starts what the manifest names.
		Class<?> launcher = Class.forName(found.get(0).activityInfo.name);
		assertNotNull(Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), main).setup().get());
	}
}
