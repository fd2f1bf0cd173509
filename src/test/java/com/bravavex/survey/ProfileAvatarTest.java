/*
 * Drives an avatar change on the profile screen from start to end. The "头像" row opens a dialog,
 * and its photo option starts a gallery pick. The picked URI goes into a crop request, and the
 * bitmap the crop returns in its "data" extra is expected to be uploaded and shown round. The last
 * checks compare the bytes cached on the device with the file the server keeps for the member.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Native graphics gives real pixel data, so the rounded image's transparent corner can be read
 * back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAvatarTest extends AppTest {

	@Test
	public void aPhotoFromTheGalleryIsCroppedUploadedAndShownRound() throws Exception {
		StandInServer.User u = loggedIn("13900009801");
		PersonaldataActivity screen = Robolectric.buildActivity(PersonaldataActivity.class,
				new Intent(app, PersonaldataActivity.class).putExtra("backtype", "task")).setup().get();
		ImageView avatar = screen.findViewById(R.id.iv_avatar);

		HomeTest.tap(screen, "头像");
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery result carries only a content URI, and the crop intent below must pass on
		// that same URI.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals("content://media/external/images/media/7", crop.intent.getData().toString());
		// A 300 by 300 solid red bitmap makes the result easy to check. Its width identifies it on
		// screen, (0,0) lies outside the circle and (150,150) is at its centre.
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		// The upload finishes asynchronously, so the test waits for a bitmap drawable as wide as
		// the crop.
		until("the uploaded avatar to show", () -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 300);
		Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
		assertEquals(Color.RED, shown.getPixel(150, 150));
		// The cached file and the server's copy must match byte for byte, so any re-encoding
		// between them fails the test.
		byte[] saved = Files.readAllBytes(new File(app.getCacheDir(), "user/user_head.jpg").toPath());
		try (InputStream kept = new URL(server.url("files/avatar-" + u.id + ".jpg")).openStream()) {
			assertArrayEquals(saved, kept.readAllBytes());
		}
	}
}
