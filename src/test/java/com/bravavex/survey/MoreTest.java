/*
 * Exercises the More tab's screens against the local test server: the FAQ with its preference
 * cache, the feedback and company-enquiry forms, contact and privacy pages, inviting phone-book
 * contacts, sharing to Weibo, Renren and WeChat, the version check with its download, web pages,
 * the tab frame and the splash ad. Most tests reach a screen the way a user would: they build
 * MainActivity, tap the "更多" tab, then follow labels, each time checking the intent the app
 * started before building that activity with Robolectric. Results are read back from the server's
 * MorePart records, from the SDK classes' SENT lists, from shared preferences and from the latest
 * toast. Some tests change the shared server seed or the offered version and put it back at the
 * end.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.activity.AdActivity;
import com.bravavex.survey.activity.CommentQuestion;
import com.bravavex.survey.activity.ContactActivity;
import com.bravavex.survey.activity.LoadingActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.More_feedbackAvtivity;
import com.bravavex.survey.activity.More_liuyan;
import com.bravavex.survey.activity.New_MoreActvity;
import com.bravavex.survey.activity.PhoneCodeActivity;
import com.bravavex.survey.activity.SecrecyActivity;
import com.bravavex.survey.activity.Share1Activity;
import com.bravavex.survey.activity.ShareToFriendsActivity;
import com.bravavex.survey.activity.TryoutsExplanation;
import com.bravavex.survey.activity.Ts_personActivity;
import com.bravavex.survey.db.ShareDBDao;
import com.bravavex.survey.fragment.CommonWebViewActivity;
import com.bravavex.survey.fragment.MainFragmentActivity;
import com.bravavex.survey.standin.MorePart;
import com.bravavex.survey.util.SpfUtil;
import com.bravavex.survey.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.weibo.api.TAPI;
import com.weibo.sdk.android.net.HttpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

public class MoreTest extends AppTest {

	/**
	 * Returns the server part that holds the More seed data (FAQ, share text) and the lists of
	 * feedbacks, enquiries and invitations the app posted.
	 */
	private MorePart more() {
		return server.part(MorePart.class);
	}

	/** Home → bottom tab "更多". */
	private New_MoreActvity moreScreen() {
		// Builds the home screen fresh each time, so every test starts from the tab bar and not
		// from a screen left over by an earlier test.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeTest.tap(main, "更多");
		return open(New_MoreActvity.class, nextStarted());
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails at once if the app started a different screen, before building the expected one
		// from the same intent so it gets the app's extras.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a label and opens the screen the app starts for it. */
	private <T extends Activity> T follow(Activity from, String label, Class<T> type) {
		// Builds the target screen from the intent that the tap started.
		HomeTest.tap(from, label);
		return open(type, nextStarted());
	}

	private static void waitFor(long ms) {
		// Busy-waits on the wall clock through until, so nothing has to signal the end;
		// waitFor(300) called at time 1000 returns once the clock reads past 1300.
		long end = System.currentTimeMillis() + ms;
		until(ms + " ms", () -> System.currentTimeMillis() > end);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void toast(String text) {
		// Polls until the most recent toast has exactly this text, because toasts posted from
		// background work arrive later than the tap that caused them.
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- 1. 常见问题 ----

	@Test
	public void faqIsCachedAndShownFromTheCacheWhenNothingIsNewer() {
		MorePart.FaqType none = new MorePart.FaqType();
		none.typeName = "其他";
		more().seed.faq.types.add(none);
		CommentQuestion first = follow(moreScreen(), "常见问题", CommentQuestion.class);
		ExpandableListView list = (ExpandableListView) first.findViewById(R.id.expandlist);
		until("the questions", () -> list.getExpandableListAdapter() != null);
		MorePart.Faq faq = more().seed.faq;
		// The group count matches the seed's types, the extra empty type included, and groups and
		// children come from the seed in order.
		assertEquals(faq.types.size(), list.getExpandableListAdapter().getGroupCount());
		assertEquals(faq.types.get(0).typeName, list.getExpandableListAdapter().getGroup(0));
		assertEquals(faq.types.get(1).userQaList.get(0).question, list.getExpandableListAdapter().getChild(1, 0));
		// The first load saves the server's timeFlag in the "commentquestion" preferences; the
		// second screen sends it back, and the server has nothing newer to offer.
		assertEquals(faq.timeFlag, app.getSharedPreferences("commentquestion", 0).getString("timeFlag", null));

		// A second instance built directly reads the saved flag, gets "无最新信息" back and fills its
		// list from the local cache, not from the response.
		CommentQuestion again = Robolectric.buildActivity(CommentQuestion.class).setup().get();
		ExpandableListView cached = (ExpandableListView) again.findViewById(R.id.expandlist);
		toast("无最新信息");
		until("the cached questions", () -> cached.getExpandableListAdapter() != null);
		assertEquals(faq.types.size(), cached.getExpandableListAdapter().getGroupCount());
		assertEquals(faq.types.get(0).userQaList.get(1).question, cached.getExpandableListAdapter().getChild(0, 1));
		// a type with no questions yet comes back from the cache empty
		assertEquals(0, cached.getExpandableListAdapter().getChildrenCount(faq.types.size() - 1));
		faq.types.remove(none);
	}

	// ---- 2. 意见反馈, 企业留言 ----

	@Test
	public void feedbackIsKeptByTheServerAndEmptyOrOverlongTextRefused() {
		CommentQuestion faq = follow(moreScreen(), "常见问题", CommentQuestion.class);
		More_feedbackAvtivity feedback = follow(faq, "意见反馈", More_feedbackAvtivity.class);
		HomeTest.tap(feedback, "提交");
		assertEquals("请输入您的宝贵意见和建议！", ShadowToast.getTextOfLatestToast());
		// A 501-character string built from NUL characters replaced by '长', one character over the
		// 500-character limit in the refusal toast.
		type(feedback, R.id.et_inputopinion, new String(new char[501]).replace('\0', '长'));
		HomeTest.tap(feedback, "提交");
		assertEquals("输入的意见请保留在500字以内！", ShadowToast.getTextOfLatestToast());

		// nanoTime makes the text unique, so the server's last feedback can be matched to this
		// submission.
		String text = "希望多一些调查 " + System.nanoTime();
		type(feedback, R.id.et_inputopinion, text);
		HomeTest.tap(feedback, "提交");
		until("the screen to close", feedback::isFinishing);
		assertEquals("谢谢您的宝贵意见和建议!", ShadowToast.getTextOfLatestToast());
		// Holds the server object's monitor while reading the recorded feedbacks; the newest entry
		// is the last one in the list.
		synchronized (server) {
			MorePart.Message kept = more().feedbacks.get(more().feedbacks.size() - 1);
			assertEquals(text, kept.fields.get("content"));
			// The form reports source "1" along with the content.
			assertEquals("1", kept.fields.get("source"));
		}
	}

	@Test
	public void companyEnquiryIsKeptWithItsSourceAndEmptyFieldsRefused() {
		More_liuyan form = follow(moreScreen(), "企业留言", More_liuyan.class);
		// With every field empty, the name is checked first; after the name and phone are filled
		// in, the empty message is refused next.
		HomeTest.tap(form, "提交");
		assertEquals("请输入您的姓名!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_youname, "王经理");
		type(form, R.id.et_youphonenum, "13912345678");
		HomeTest.tap(form, "提交");
		assertEquals("请输入您的留言内容！", ShadowToast.getTextOfLatestToast());

		String text = "我们想做一次用户调查 " + System.nanoTime();
		type(form, R.id.et_inputopinion, text);
		HomeTest.tap(form, "提交");
		until("the screen to close", form::isFinishing);
		synchronized (server) {
			// The last enquiry the server kept is this one; its fields come back under the keys
			// name, cellphone, content and source.
			Map<String, String> kept = more().enquiries.get(more().enquiries.size() - 1).fields;
			assertEquals(text, kept.get("content"));
			assertEquals("王经理", kept.get("name"));
			assertEquals("13912345678", kept.get("cellphone"));
			assertEquals("1", kept.get("source"));
		}
	}

	// ---- 3. 联系我们, 保密承诺 ----

	@Test
	public void contactDialsAndPrivacyTermsShowTheBundledPage() {
		ContactActivity contact = follow(moreScreen(), "联系我们", ContactActivity.class);
		// The customer-service entry hands a tel: URI to the dialer with ACTION_DIAL and does not
		// place the call.
		HomeTest.tap(contact, "客服电话");
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		// The privacy terms are built directly and load a page bundled under the app's assets.
		SecrecyActivity terms = Robolectric.buildActivity(SecrecyActivity.class).setup().get();
		WebView page = (WebView) terms.findViewById(R.id.webview);
		assertEquals("file:///android_asset/text_bmxy.html", shadowOf(page).getLastLoadedUrl());
	}

	// ---- 4. 邀请通讯录好友 ----

	/** The phone book: two contacts. */
	public static class Contacts extends ContentProvider {
		/**
		 * Nothing needs setting up; returning true marks the provider as ready.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the URI, projection, selection and sort order and always answers with the
			// same two rows, in the order the invitations are later checked.
			MatrixCursor c = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { "张三", "13800000001" });
			c.addRow(new Object[] { "李四", "13800000002" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations are never used by the phone-book screen in these tests, so
			// they return null or zero.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void invitedContactsReachTheServer() {
		// The member's id is kept so that every recorded invitation can be checked against it.
		long userId = loggedIn("13900011001").id;
		// Registers Contacts under the authority of Phone.CONTENT_URI, so the app's phone-book
		// query reaches the two rows above.
		Robolectric.setupContentProvider(Contacts.class, Phone.CONTENT_URI.getAuthority());
		ShareToFriendsActivity invite = follow(moreScreen(), "告诉好友", ShareToFriendsActivity.class);
		PhoneCodeActivity book = follow(invite, "手机通讯录好友", PhoneCodeActivity.class);
		// Saving before anything is selected is refused with a toast.
		HomeTest.tap(book, "保存");
		assertEquals("最少选择一个类别!", ShadowToast.getTextOfLatestToast());

		ListView rows = (ListView) book.findViewById(R.id.ll_phonecode);
		until("the contacts", () -> rows.getChildCount() == 2);
		// The count before saving lets the new invitations be read from index before onwards.
		int before = more().invitations.size();
		for (int i = 0; i < 2; i++) {
			// A down at time 0 and an up at time 10, both at point (10,10), make a tap on each row
			// and select both contacts.
			rows.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			rows.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		HomeTest.tap(book, "保存");
		until("the screen to close", book::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		synchronized (server) {
			assertEquals(before + 2, more().invitations.size());
			for (int i = 0; i < 2; i++) {
				MorePart.Invitation sent = more().invitations.get(before + i);
				assertEquals(userId, sent.userId);
				assertEquals(i == 0 ? "张三" : "李四", sent.name);
				// For i = 0 this is "13800000001" and for i = 1 "13800000002", matching the
				// provider's rows.
				assertEquals("1380000000" + (i + 1), sent.cellphone);
			}
		}
	}

	// ---- 5. 分享 ----

	private Share1Activity shareScreen(Activity from, String label) {
		Share1Activity share = follow(from, label, Share1Activity.class);
		EditText text = (EditText) share.findViewById(R.id.shareContent);
		// Returns only once the share box shows the seed's share text, so a later send posts that
		// text and not an empty field.
		until("the share text", () -> more().seed.shareText.equals(text.getText().toString()));
		return share;
	}

	@Test
	public void weiboSharesGoOutWithTheTokensSavedAtSignIn() {
		// The id is turned into a string because the token table stores the user id as text.
		String userId = loggedIn("13900011002").id + "";
		ShareDBDao dao = new ShareDBDao(app);
		// Tokens are stored per user and channel key ("sina", "qq"); the QQ row also carries the
		// openid that Tencent's API needs.
		dao.insertShareToken(userId, "sina", "sina-token-11002", null, null, null);
		dao.insertShareToken(userId, "qq", "qq-token-11002", "QQOPENID11002", null, null);
		String text = more().seed.shareText;

		Share1Activity sina = shareScreen(moreScreen(), "分享到新浪微博");
		HomeTest.tap(sina, "发送");
		until("the Sina share", sina::isFinishing);
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		// HttpManager.SENT records each Sina request; the last one must carry the saved token and
		// the share text as "status".
		assertEquals("sina-token-11002", HttpManager.SENT.get(HttpManager.SENT.size() - 1).getValue("access_token"));
		assertEquals(text, HttpManager.SENT.get(HttpManager.SENT.size() - 1).getValue("status"));

		Share1Activity tencent = shareScreen(moreScreen(), "分享到腾讯微博");
		HomeTest.tap(tencent, "发送");
		until("the Tencent share", tencent::isFinishing);
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
		// TAPI.SENT records each Tencent post as a parameter map; the last one is this share.
		Map<String, String> status = TAPI.SENT.get(TAPI.SENT.size() - 1);
		assertEquals("qq-token-11002", status.get("access_token"));
		assertEquals("QQOPENID11002", status.get("openid"));
		assertEquals(text, status.get("content"));
	}

	@Test
	public void inviteMenuSharesToRenrenAndOpensWeiboSharesForTheirChannels() {
		loggedIn("13900011003");
		ShareToFriendsActivity menu = Robolectric.buildActivity(ShareToFriendsActivity.class).setup().get();
		HomeTest.tap(menu, "新浪微博");
		// The two Weibo entries open a screen whose "from" extra names the channel, using
		// GlobalValues' constants.
		assertEquals(GlobalValues.STR_SINAWEIBO, nextStarted().getStringExtra("from"));
		HomeTest.tap(menu, "腾讯微博");
		assertEquals(GlobalValues.STR_QQWEIBO, nextStarted().getStringExtra("from"));

		// Renren goes through the same share screen, and on success its toast shows no exclamation
		// mark.
		Share1Activity renren = shareScreen(menu, "人人网");
		HomeTest.tap(renren, "发送");
		until("the Renren share", renren::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weChatShareIsSentAndItsResultShown() {
		loggedIn("13900011004");
		Share1Activity share = shareScreen(moreScreen(), "分享到微信");
		// The request count before sending makes get(before) the request this send added.
		int before = WXAPIFactory.SENT_REQUESTS.size();
		HomeTest.tap(share, "发送");
		// The WeChat send finishes the share screen right after the tap, with no waiting.
		assertTrue(share.isFinishing());
		assertEquals(before + 1, WXAPIFactory.SENT_REQUESTS.size());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT_REQUESTS.get(before);
		assertEquals(more().seed.shareText, ((WXTextObject) req.message.mediaObject).text);

		// WeChat returns to the app's entry screen with the result
		WXEntryActivity back = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// Building WXEntryActivity directly stands for WeChat calling back; it shows the result
		// toast and finishes itself.
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(back.isFinishing());
	}

	@Test
	public void withoutAMemberSharingAsksToLogInAndSendsNothing() {
		// No loggedIn call is made here, so no member is signed in.
		int before = HttpManager.SENT.size();
		Share1Activity share = shareScreen(moreScreen(), "分享到新浪微博");
		HomeTest.tap(share, "发送");
		// Sending without a member opens Ts_personActivity and closes the share screen.
		assertEquals(Ts_personActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(share.isFinishing());
		// Waits 300 ms so that any share started in the background would have had time to toast or
		// post before the checks below.
		waitFor(300);
		assertNull(ShadowToast.getTextOfLatestToast()); // no "正在分享..."
		assertEquals(before, HttpManager.SENT.size());
	}

	// ---- 6. 检测新版本 ----

	/** Starts the app while the server offers a newer version; the check remembers it for the More screen. */
	private AlertDialog moreUpdateDialog(String minimum) {
		// Offers 1.1 as the latest version; with minimum "1.0" the dialog offers "暂不更新", and with
		// "1.1" the update is forced and the dialog offers "退出".
		server.setLatestVersion("1.1", minimum);
		// LoadingActivity runs the startup check, which saves the offer and shows a dialog of its
		// own; reset clears it so that the next wait only ends on the More screen's dialog.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		until("the start's update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.reset();
		New_MoreActvity more = moreScreen();
		HomeTest.tap(more, "检测新版本");
		until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Drains every started intent, from the startup and the More screen, so the next
		// nextStarted call sees only what the dialog starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateFromMoreDownloadsThePackageAndInstallsIt() throws Exception {
		try {
			AlertDialog offer = moreUpdateDialog("1.0");
			assertEquals("暂不更新", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			// The positive button downloads the package and then starts an install intent for the
			// saved file.
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent install = nextStarted();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			byte[] served;
			// Fetches the package from the server directly to compare its bytes with the
			// downloaded file.
			try (InputStream in = new URL(server.url(server.seed.version.link)).openStream()) {
				served = in.readAllBytes();
			}
			assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			// Restores 1.0 as both latest and minimum so later tests are offered no update.
			server.setLatestVersion("1.0", "1.0");
		}
	}

	@Test
	public void cancellingAForcedUpdateDownloadStopsIt() {
		try {
			AlertDialog offer = moreUpdateDialog("1.1");
			assertEquals("退出", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			// Sets "firstin" to true so that the download thread clearing it can be seen below.
			app.getSharedPreferences("userinfo", 0).edit().putBoolean("firstin", true).commit();
			synchronized (server) { // the download waits for the server meanwhile
				offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				// idle runs the main looper's pending tasks, so the progress dialog opened by the
				// download exists before it is read.
				shadowOf(Looper.getMainLooper()).idle();
				AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals("取消", progress.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
				progress.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			// the download thread clears "firstin" when it has stopped
			until("the download to stop", () -> !app.getSharedPreferences("userinfo", 0).getBoolean("firstin", true));
			// Once cancelled, the download starts no install screen.
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			server.setLatestVersion("1.0", "1.0");
		}
	}

	// ---- 7. 网页, 主界面框架, 广告页 ----

	@Test
	public void webPagesLoadAndOpenInTheBrowser() {
		// The first seeded ad's content is used as the page address.
		String address = server.seed.ads.get(0).advertContent;
		Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra(CommonWebViewActivity.URL, address);
		CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
		assertEquals(address, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.findViewById(R.id.iv_menu).performClick();
		// The menu button opens a popup whose first entry holds an icon-and-label pair; the label
		// at index 1 names the action.
		ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
		assertEquals("在浏览器中打开", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(1)).getText().toString());
		menu.getChildAt(0).performClick();
		// The entry hands the page's address to a browser with ACTION_VIEW.
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(address, browser.getDataString());

		// The tryouts help screen always loads this fixed address, not one passed in an intent.
		TryoutsExplanation help = Robolectric.buildActivity(TryoutsExplanation.class).setup().get();
		assertEquals("http://www.survey-app.example/mobilepage/tryouts",
				shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void tabHostAndSplashAdOpenAsSetUp() {
		MainFragmentActivity frame = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		FragmentTabHost tabs = (FragmentTabHost) frame.findViewById(android.R.id.tabhost);
		// The frame opens on the tab tagged "main".
		assertEquals("main", tabs.getCurrentTabTag());

		// With the show-ad flag set the ad screen stays open at first, then closes by itself and
		// clears the flag.
		SpfUtil.setIsShowAd(true);
		AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
		assertFalse(ad.isFinishing());
		until("the ad to close", ad::isFinishing);
		assertFalse(SpfUtil.IsShowAd());
	}
}
