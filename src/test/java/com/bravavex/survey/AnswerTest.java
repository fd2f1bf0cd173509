/*
 * Drives surveys end to end through the answering screens: choice, range, text, image and video
 * questions, resuming an unfinished survey, a logic jump with disqualification, address entry for
 * surveys with goods, and sharing. Each test logs in a member, opens a survey from its detail
 * screen and steps through questions with the submit button, waiting for the shown question number
 * to change. refused checks for a toast and that the number did not move. Results are compared
 * with what the server's answer, order and profile parts recorded, read under the answer part's
 * monitor where several fields are checked together.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravavex.survey.activity.AddAddress;
import com.bravavex.survey.activity.GoodsAddress;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.QuestionActivity;
import com.bravavex.survey.activity.QuestionFinishActivity;
import com.bravavex.survey.activity.QuestionImageActivity;
import com.bravavex.survey.activity.ShareQuestionActivity;
import com.bravavex.survey.activity.TaskListDetailNewActivity;
import com.bravavex.survey.activity.WaitSubmitActivity;
import com.bravavex.survey.db.PlayInfoService;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.standin.AnswerPart;
import com.bravavex.survey.standin.OrderPart;
import com.bravavex.survey.standin.ProfilePart;
import com.bravavex.survey.standin.StandInServer;
import com.bravavex.survey.standin.SurveyPart;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.widget.MyVideoView;
import com.qiniu.io.IO;
import com.solo.pulldown.PullDownView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

public class AnswerTest extends AppTest {

	// ---- 屏幕上的操作 ----

	/** The survey's detail as the list opens it, then "开始调查" / "继续"; returns the started screen's Intent. */
	private Intent startFromDetail(long surveyId, String button) {
		// hascargo is taken from the server's own record of the survey rather than fixed in each
		// test.
		SurveyPart.Survey s = server.part(SurveyPart.class).survey(surveyId);
		Intent intent = new Intent(app, TaskListDetailNewActivity.class).putExtra("surveyid", "" + surveyId)
				.putExtra("back", "backtomain").putExtra("survey", "survey").putExtra("hascargo", "" + s.hasCargo);
		detail = Robolectric.buildActivity(TaskListDetailNewActivity.class, intent).setup().get();
		// Waits for the title to match the server's record before looking for the button, because
		// the detail loads after setup.
		until("the detail", () -> text(detail, R.id.tv_title).equals(s.title));
		// The button is found by its text anywhere under the window, not by its id.
		HomeTest.click(detail.getWindow().getDecorView(), button);
		// Returns the intent without opening it, so callers decide which screen class to build.
		return nextStarted();
	}

	/**
	 * Kept so tests can pass GoodsAddress's result back to the detail that started it.
	 */
	private TaskListDetailNewActivity detail;

	private QuestionActivity answering(long surveyId) {
		return SurveyTest.open(QuestionActivity.class, startFromDetail(surveyId, "开始调查"));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Row i of the answers list. Rows carry a choice_ll click area and an icon_choice, and the
	 * last row's answer_tv is the "other" field.
	 */
	private static View row(QuestionActivity qa, int i) {
		return ((LinearLayout) qa.findViewById(R.id.answers_ll)).getChildAt(i);
	}

	private static void tapRow(QuestionActivity qa, int i) {
		row(qa, i).findViewById(R.id.choice_ll).performClick();
	}

	private static int background(View v) {
		// Compares the drawable resource each background was created from, which tells the
		// alternating and selected styles apart.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Touches the "other" field of the last row and types into it. */
	private static void other(QuestionActivity qa, int touches, String typed) {
		// Sends raw touch-down events, as many as the caller asks for, then sets the text
		// directly.
		EditText field = (EditText) row(qa, ((LinearLayout) qa.findViewById(R.id.answers_ll)).getChildCount() - 1)
				.findViewById(R.id.answer_tv);
		for (int i = 0; i < touches; i++) {
			long t = SystemClock.uptimeMillis();
			// Only ACTION_DOWN at point (1,1), stamped with the current uptime; no up event
			// follows.
			field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
		field.setText(typed);
	}

	/** "下一题"/"提交", then waits for question n (0: for the end). */
	private static void next(QuestionActivity qa, int n) {
		qa.findViewById(R.id.btn_submit_new).performClick();
		// An n of 0 means no further question is expected, so nothing is awaited.
		if (n > 0) {
			until("question " + n, () -> text(qa, R.id.nowNumTv).equals("" + n));
		}
	}

	private static void refused(QuestionActivity qa, String toast) {
		// Records the current number and clears old toasts first, so a toast from an earlier step
		// cannot satisfy the wait.
		String at = text(qa, R.id.nowNumTv);
		ShadowToast.reset();
		qa.findViewById(R.id.btn_submit_new).performClick();
		until(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(at, text(qa, R.id.nowNumTv));
	}

	private static AnswerPart.Answer answer(StandInServer.User u, long surveyId, int n) {
		// The answers of a sheet are keyed by question number, starting at 1.
		return server.part(AnswerPart.class).sheet(u.id, surveyId).answers.get(n);
	}

	private static long option(long surveyId, int n, int i) {
		// Computes the option id for choice i (from 0) of question n. For example, survey 7,
		// question 3, choice 1 gives (7*100 + 3)*10 + 1 + 1 = 7032.
		return (surveyId * 100 + n) * 10 + i + 1;
	}

	/** Answers the common paper's first questions (all 8 to submit it) with the first choices. */
	private static void answerCommonPaper(QuestionActivity qa, int last) {
		for (int n = 1; n <= last; n++) {
			// Question 5 is a rating, 6 a number field and 7 a text field; every other question is
			// a choice answered with its first row.
			if (n == 5) {
				((RatingBar) qa.findViewById(R.id.ratingbar)).setRating(3);
			} else if (n == 6 || n == 7) {
				((EditText) qa.findViewById(n == 6 ? R.id.edit_answer_number : R.id.edit_answer)).setText("12");
			} else {
				tapRow(qa, 0);
			}
			// Question 8 is the last, so its submit waits for nothing.
			next(qa, n < 8 ? n + 1 : 0);
		}
	}

	static void wifi() {
		// Reports an active, connected Wi-Fi network, so any network-type check in the app sees
		// Wi-Fi.
		ConnectivityManager cm = (ConnectivityManager) MyApplication.mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Picks a photo in the bottom dialog; the gallery and the crop screen answer with a 300x300 bitmap. */
	private void pickPhoto(QuestionActivity qa) {
		qa.findViewById(R.id.user_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
		Intent gallery = nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Answering the gallery pick with a content URI makes the screen start a crop intent next.
		shadowOf(qa).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		// The crop result carries the 300x300 bitmap in its "data" extra.
		shadowOf(qa).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertNotNull(qa.photo_Bitmap);
	}

	// ---- 1. 答题到底 ----

	@Test
	public void everyChoiceRangeAndTextTypeIsAnsweredCheckedResumedAndSubmitted() throws Exception {
		StandInServer.User u = loggedIn("13900060001");
		long id = 7;
		QuestionActivity qa = answering(id);
		// Paper 7 has eight questions, and each title is prefixed with its number.
		assertEquals("8", text(qa, R.id.total_tv));
		assertEquals("1.  您的年龄段是？", text(qa, R.id.title_tv));
		// 选项隔行换色
		assertEquals(R.drawable.bg_01_g, background(row(qa, 0).findViewById(R.id.choice_ll)));
		assertEquals(R.drawable.bg_01_w, background(row(qa, 1).findViewById(R.id.choice_ll)));
		// The second choice of question 1, later checked as option(id, 1, 1).
		tapRow(qa, 1);
		next(qa, 2);

		// 单选 + 其他: 填"其他"时先前选的项不再选中
		tapRow(qa, 0);
		other(qa, 1, "fresh beans");
		// After "other" is typed, row 0's icon is back to the plain circle.
		assertEquals(R.drawable.bg_circle, background(row(qa, 0).findViewById(R.id.icon_choice)));
		next(qa, 3);

		// 多选最多 3 项
		for (int i = 0; i < 4; i++) {
			tapRow(qa, i);
		}
		// Four ticks are one over the limit; unticking the fourth leaves choices 0 to 2, the three
		// checked at the end.
		refused(qa, "不能超过3项");
		tapRow(qa, 3);
		next(qa, 4);

		// 多选 + 其他: "其他"勾上却没填, 不拿上一题的文字交
		tapRow(qa, 0);
		tapRow(qa, 3);
		refused(qa, "您还没有输入内容!");
		// Two touches on the "other" field, then its text.
		other(qa, 2, "late night");
		// a send that fails keeps "other" chosen, and the retry sends its text
		String answerStep = Urls.DATI;
		// With the answer URL pointing nowhere the send fails; restoring it lets the next click
		// retry with the same choices.
		Urls.DATI = nowhere();
		qa.findViewById(R.id.btn_submit_new).performClick();
		until("the failure", () -> "加载失败!".equals(ShadowToast.getTextOfLatestToast()));
		Urls.DATI = answerStep;
		next(qa, 5);

		// 10 颗星: 每颗算一
		((RatingBar) qa.findViewById(R.id.ratingbar)).setRating(7);
		next(qa, 6);

		// 必填: 空的数字题不交
		refused(qa, "请输入内容");
		// 返回先问, 离开后从"待完成"接着答
		qa.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		QuestionActivity.build.findViewById(R.id.btn_backtomain).performClick();
		assertTrue(qa.isFinishing());

		WaitSubmitActivity waiting = Robolectric.buildActivity(WaitSubmitActivity.class,
				new Intent(app, WaitSubmitActivity.class).putExtra("backtype", "backtomain")).setup().get();
		PullDownView pull = (PullDownView) waiting.findViewById(R.id.pull_down_view);
		// The unfinished list fills from the server, so it is polled until it has a row.
		until("the unfinished survey", () -> pull.getListView().getAdapter() != null && pull.getListView().getAdapter().getCount() > 0);
		View first = pull.getListView().getAdapter().getView(0, null, pull.getListView());
		assertEquals("咖啡与茶饮调查", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		first.findViewById(R.id.lin_next).performClick();
		qa = SurveyTest.open(QuestionActivity.class, nextStarted());
		// Resumes at question 6, where the member left off.
		assertEquals("6", text(qa, R.id.nowNumTv));

		((EditText) qa.findViewById(R.id.edit_answer_number)).setText("30");
		next(qa, 7);
		refused(qa, "请输入内容"); // 不拿上一题的 "30" 交
		((EditText) qa.findViewById(R.id.edit_answer)).setText("more milk tea");
		next(qa, 8);
		assertEquals("提交", text(qa, R.id.btn_submit_new));
		tapRow(qa, 0);
		next(qa, 0);
		// The end dialog is recognised by its share button.
		until("the end", () -> QuestionActivity.build != null && QuestionActivity.build.isShowing() && QuestionActivity.build.findViewById(R.id.btn_clickToShare) != null);

		// Read under AnswerPart's monitor, so server work that takes the same monitor cannot
		// change the sheet between the assertions.
		synchronized (server.part(AnswerPart.class)) {
			assertTrue(server.part(AnswerPart.class).sheet(u.id, id).done);
			assertEquals(Arrays.asList(option(id, 1, 1)), answer(u, id, 1).options);
			// The choice tapped earlier was dropped once "other" was typed, so only the text was
			// sent.
			assertTrue(answer(u, id, 2).options.isEmpty());
			assertEquals("fresh beans", answer(u, id, 2).text);
			assertEquals(Arrays.asList(option(id, 3, 0), option(id, 3, 1), option(id, 3, 2)), answer(u, id, 3).options);
			assertEquals(Arrays.asList(option(id, 4, 0)), answer(u, id, 4).options);
			assertEquals("late night", answer(u, id, 4).text);
			assertEquals("7", answer(u, id, 5).text);
			assertEquals("30", answer(u, id, 6).text);
			assertEquals("more milk tea", answer(u, id, 7).text);
		}
	}

	// ---- 2. 图片题 ----

	@Test
	public void imageAnswerIsPickedPreviewedDeletedAndUploadedToTheServer() throws Exception {
		StandInServer.User u = loggedIn("13900060002");
		// The upload host and the file domain both point at the server, so the uploaded picture
		// can be fetched back.
		IO.UP_HOST = server.host();
		// The domain is the host without its scheme plus "files", so picture URLs start with host
		// + "files/".
		QuestionActivity.domain = server.host().substring("http://".length()) + "files";
		QuestionActivity qa = answering(13);
		assertEquals("1.  请拍摄或上传一张您常用护肤品的照片", text(qa, R.id.title_tv));
		refused(qa, "请选择一张图片!");

		pickPhoto(qa);
		assertNotNull(((ImageView) qa.findViewById(R.id.user_photo)).getDrawable());
		qa.findViewById(R.id.user_photo).performClick();
		QuestionImageActivity preview = SurveyTest.open(QuestionImageActivity.class, nextStarted());
		assertNotNull(((ImageView) preview.findViewById(R.id.im_bigphoto)).getDrawable());
		preview.findViewById(R.id.btn_delete).performClick();
		assertTrue(preview.isFinishing());
		assertNull(qa.photo_Bitmap);
		// After deletion the view still holds a BitmapDrawable, but its bitmap is null.
		assertNull(((BitmapDrawable) ((ImageView) qa.findViewById(R.id.user_photo)).getDrawable()).getBitmap());
		refused(qa, "请选择一张图片!");

		pickPhoto(qa);
		next(qa, 2);
		String picture = answer(u, 13, 1).picture;
		assertTrue(picture, picture.startsWith(server.host() + "files/"));
		// Fetching the stored URL and reading bytes shows the upload really stored content.
		try (InputStream in = new URL(picture).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	// ---- 3. 视频题 ----

	@Test
	public void videoIsPlayedToTheEndBeforeTheNextQuestionAndCounted() {
		StandInServer.User u = loggedIn("13900060003");
		wifi();
		QuestionActivity qa = answering(16);
		// Before any play, the screen shows the limit of two plays and a count of zero.
		assertEquals("最多播放次数2次已经播放了0次。不可暂停、前进、快退", text(qa, R.id.tv_tishi));
		refused(qa, "请播放完视频后，再点下一题");

		qa.findViewById(R.id.pic_iv1).performClick();
		Intent play = nextStarted();
		assertEquals("http://video-site.example/lessons/intro.mp4", play.getStringExtra("videoUrl"));
		// The player is told not to allow pausing.
		assertFalse(play.getBooleanExtra("isCanPause", true));
		// a play that fails is not counted and doesn't let the member go on
		ActivityController<MyVideoView> failed = Robolectric.buildActivity(MyVideoView.class, play).setup();
		// Fires the player's error listener to simulate a failed play.
		shadowOf((VideoView) failed.get().findViewById(R.id.surface)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(failed.get().isFinishing());
		// Hands the finished player's result code and intent back to the question screen, as the
		// system would.
		shadowOf(qa).receiveResult(play, shadowOf(failed.get()).getResultCode(), shadowOf(failed.get()).getResultIntent());
		failed.pause().stop().destroy();
		// PlayInfoService counts plays per member and question, and the failed play added none.
		assertEquals(0, new PlayInfoService(app, "" + u.id).getPlayCountByQuestionId("1601"));
		refused(qa, "请播放完视频后，再点下一题");

		qa.findViewById(R.id.pic_iv1).performClick();
		play = nextStarted();
		ActivityController<MyVideoView> player = Robolectric.buildActivity(MyVideoView.class, play).setup();
		VideoView video = (VideoView) player.get().findViewById(R.id.surface);
		// Completion finishes the player, and only this play is counted.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(player.get().isFinishing());
		shadowOf(qa).receiveResult(play, shadowOf(player.get()).getResultCode(), shadowOf(player.get()).getResultIntent());
		player.pause().stop().destroy();
		assertEquals(1, new PlayInfoService(app, "" + u.id).getPlayCountByQuestionId("1601"));

		next(qa, 2);
		assertTrue(server.part(AnswerPart.class).sheet(u.id, 16).answers.containsKey(1));

		// back from a video not played yet, the question before it goes on as usual
		loggedIn("13900060007");
		IO.UP_HOST = server.host();
		QuestionActivity.domain = server.host().substring("http://".length()) + "files";
		QuestionActivity phone = answering(1);
		answerCommonPaper(phone, 7); // the same kinds of question as the common paper's
		pickPhoto(phone);
		next(phone, 9);
		refused(phone, "请播放完视频后，再点下一题");
		// The other button goes back to question 8, whose answer still lets the member move on to
		// 9.
		phone.findViewById(R.id.btn_submit).performClick();
		until("question 8", () -> text(phone, R.id.nowNumTv).equals("8"));
		next(phone, 9);
	}

	// ---- 4. 问卷规则: 逻辑题定下一题, 不合格的答案提前结束调查 ----

	@Test
	public void aDisqualifyingAnswerEndsTheSurveyAndPaysTheConsolationBonus() throws Exception {
		StandInServer.User u = loggedIn("13900060006");
		QuestionActivity qa = answering(22);
		tapRow(qa, 2); // 从不: the logic question leads to question 5
		next(qa, 5);
		tapRow(qa, 0); // 是: disqualified
		next(qa, 0);
		// The termination dialog is recognised by its tv_corn amount view.
		until("the termination", () -> QuestionActivity.build != null && QuestionActivity.build.isShowing() && QuestionActivity.build.findViewById(R.id.tv_corn) != null);
		assertEquals("￥0.50", ((TextView) QuestionActivity.build.findViewById(R.id.tv_corn)).getText().toString());
		// Disqualification approves the member's order, and the 0.50 appears in the wallet under
		// the survey's name.
		assertEquals(OrderPart.APPROVED, server.part(OrderPart.class).order(u.id, 22).state);
		// Queries the wallet endpoint directly through HttpUtil with no parameters.
		String wallet = HttpUtil.getDataByHttpGet(Urls.GETWALLET, new HashMap<String, String>(), true).getResult();
		assertTrue(wallet, wallet.contains("\"businessName\":\"健康饮食调查\",\"amount\":\"0.50\""));
	}

	// ---- 5. 完成: 有货的调查先填地址后待收货; 奖品调查答完选地址并分享 ----

	/** Adds an address on AddAddress, started from GoodsAddress; returns AddAddress's result. */
	private void addAddress(GoodsAddress goods) {
		// addAddress and later submit are called directly with a null view.
		goods.addAddress(null);
		Intent add = nextStarted();
		AddAddress form = SurveyTest.open(AddAddress.class, add);
		((EditText) form.findViewById(R.id.name_et)).setText("王五");
		((EditText) form.findViewById(R.id.phone_et)).setText("13900060999");
		// No area is typed; the area field is only tapped.
		form.findViewById(R.id.area_tv).performClick();
		((EditText) form.findViewById(R.id.detailAddress_et)).setText("人民路8号");
		form.submit(null);
		// Saving waits on the server, so the form finishes only after the reply.
		until("the address to be saved", form::isFinishing);
		// Passes AddAddress's result back to GoodsAddress, as the system would.
		shadowOf(goods).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	@Test
	public void cargoSurveyTakesANewAddressAndWaitsForReceipt() {
		StandInServer.User u = loggedIn("13900060004");
		// Survey 4 is entered with "继续", which leads to picking an address instead of questions.
		Intent pick = startFromDetail(4, "继续");
		GoodsAddress goods = SurveyTest.open(GoodsAddress.class, pick);
		addAddress(goods);
		// Adding an address is enough for GoodsAddress to finish.
		assertTrue(goods.isFinishing());
		// Passing GoodsAddress's result to the detail makes the detail open the finish screen.
		shadowOf(detail).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());

		QuestionFinishActivity finish = SurveyTest.open(QuestionFinishActivity.class, nextStarted());
		assertEquals("待收货", text(finish, R.id.tv_title));
		synchronized (server.part(AnswerPart.class)) {
			ProfilePart.Address a = server.part(ProfilePart.class).addresses(u.id).get(0);
			// The survey's sheet records the new address's id as text.
			assertEquals("" + a.id, server.part(AnswerPart.class).sheet(u.id, 4).addressId);
		}
		finish.tomain(null);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void prizeSurveyEndsWithTheDeliveryAddressAndIsShared() {
		StandInServer.User u = loggedIn("13900060005");
		QuestionActivity qa = answering(3);
		// Answering all eight questions submits the paper and starts address picking.
		answerCommonPaper(qa, 8);
		Intent pick = nextStarted();
		// The application remembers which survey was just answered, as its id in text.
		assertEquals("3", MyApplication.mApp.answersurveyid);
		GoodsAddress goods = SurveyTest.open(GoodsAddress.class, pick);
		addAddress(goods);
		android.widget.ListView list = (android.widget.ListView) goods.findViewById(R.id.address_lv);
		until("the new address", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Choosing the address submits it to the server and brings up the share prompt.
		list.performItemClick(null, 0, 0);
		until("the share prompt", () -> "收货地址已提交，奖品将寄到该地址".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.part(AnswerPart.class).sheet(u.id, 3).addressId);

		ShadowDialog.getLatestDialog().findViewById(R.id.btn_clickToShare).performClick();
		ShareQuestionActivity share = SurveyTest.open(ShareQuestionActivity.class, nextStarted());
		String content = ((EditText) share.findViewById(R.id.et_shareContent)).getText().toString();
		assertEquals("我刚在赚零用完成了《早餐消费调查》，答调查，拿现金！", content);
		View weixin = share.findViewById(R.id.iv_shareToWeixin);
		// Focus selects iv_shareToWeixin as the share target before sending.
		weixin.setFocusableInTouchMode(true);
		weixin.requestFocus();
		share.findViewById(R.id.btn_clickToSend).performClick();
		// The last request sent through WXAPIFactory carries the edited content as plain text.
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(WXAPIFactory.SENT_REQUESTS.size() - 1);
		assertEquals(content, ((WXTextObject) sent.message.mediaObject).text);
	}
}
