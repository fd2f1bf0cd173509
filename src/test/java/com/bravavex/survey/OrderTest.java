/*
 * Checks the member's survey orders across their states: the "我的调查" hub's counters, the lists for
 * each state and the popup that switches between them, paging by twenty, refreshing after a failed
 * load, row recycling, confirming receipt by QR scan or typed code, rewards, timeouts, and the
 * report list's search and share. Each test puts orders into a state through OrderPart on the
 * server (start, receive, finish, review, passTime) or through the app's own HTTP calls, then
 * builds the screens with Robolectric. It then compares the rows their adapters build, the intents
 * they start and the server's order states. Lists load in the background, so checks wait with
 * until instead of reading at once.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavex.Zxing.Demo.CaptureActivity;
import com.bravavex.survey.activity.AuditActivity;
import com.bravavex.survey.activity.DecodeActivity;
import com.bravavex.survey.activity.InvestigationActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.MoneyInWalletActivity;
import com.bravavex.survey.activity.MySurveyActivity;
import com.bravavex.survey.activity.MyTaskActivity;
import com.bravavex.survey.activity.OverTimeActivity;
import com.bravavex.survey.activity.QuestionActivity;
import com.bravavex.survey.activity.RejectActivity;
import com.bravavex.survey.activity.ReportActivity;
import com.bravavex.survey.activity.SdInputActivity;
import com.bravavex.survey.activity.Share1Activity;
import com.bravavex.survey.activity.WaitReceiptActivity;
import com.bravavex.survey.activity.WaitSubmitActivity;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.fragment.ReportWebViewFragment;
import com.bravavex.survey.standin.OrderPart;
import com.bravavex.survey.standin.SurveyPart;
import com.bravavex.survey.util.HttpUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solo.pulldown.PullDownView;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OrderTest extends AppTest {

	private static OrderPart orders() {
		return server.part(OrderPart.class);
	}

	private static long period(long surveyId) {
		// The suggested answering period of a survey, which passTime is measured against to push
		// an order past its deadline.
		return server.part(SurveyPart.class).survey(surveyId).suggestPeroid;
	}

	/** Builds the screen the intent names, as Android would start it. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) {
		try {
			// Loads the class the intent names, so a started intent can be built without the
			// caller naming the screen; an unknown name becomes an unchecked RuntimeException.
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private <T extends Activity> T open(Class<T> c, String backtype) {
		// List screens read "backtype" to know where their back step leads; tests that do not care
		// pass "".
		return open(new Intent(app, c).putExtra("backtype", backtype));
	}

	private static ListView list(Activity a) {
		// The list screens wrap their ListView in a PullDownView, so the rows are read from the
		// inner list.
		return ((PullDownView) a.findViewById(R.id.pull_down_view)).getListView();
	}

	/** The rows the list shows, each built by its adapter. */
	private static List<View> rows(Activity a) {
		ListView lv = list(a);
		List<View> rows = new ArrayList<View>();
		// Yields no rows while the adapter is still unset, so waits on rows keep polling; passing
		// a null convertView builds a new row each time, never a recycled one.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			rows.add(lv.getAdapter().getView(i, null, lv));
		}
		return rows;
	}

	private static List<String> titles(Activity a) {
		List<String> titles = new ArrayList<String>();
		for (View row : rows(a)) {
			titles.add(text(row, R.id.tv_title));
		}
		return titles;
	}

	/** Waits for the list to show these titles, newest first. */
	private static void shows(Activity a, String... titles) {
		// The comparison covers the whole list in order, so an extra, missing or reordered row
		// keeps it waiting.
		until(a.getClass().getSimpleName() + " to show " + Arrays.toString(titles),
				() -> titles(a).equals(Arrays.asList(titles)));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The first row of the list whose title is this. */
	private static View row(Activity a, String title) {
		for (View row : rows(a)) {
			if (text(row, R.id.tv_title).equals(title)) {
				return row;
			}
		}
		// Fails the test rather than returning null, so callers can chain findViewById calls.
		throw new AssertionError("no row " + title);
	}

	/** Taps an entry of the list screens' state popup, shown by the title's button. */
	private Intent popup(Activity a, int button, int entry) {
		a.findViewById(button).performClick();
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// The popup's entries are looked up by view id in its content view; each starts another
		// list screen.
		pop.getContentView().findViewById(entry).performClick();
		return nextStarted();
	}

	/** The member started the survey, got its parcel if it has cargo, and answered it all. */
	private static void answered(long u, long survey) {
		orders().start(u, survey);
		// After start, an order for a survey with cargo sits in WAIT_RECEIPT, and it has to be
		// received with its code before it can be finished.
		OrderPart.Order o = orders().order(u, survey);
		if (o.state == OrderPart.WAIT_RECEIPT) {
			orders().receive(u, o.id, o.code);
		}
		orders().finish(u, survey);
	}

	/** The member starts answering the survey (Urls.MS, as its detail screen does). */
	private static void started(long survey) throws Exception {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair("surveyid", String.valueOf(survey)));
		// Posts as the signed-in member, the way the app does, and requires a response containing
		// "result":1.
		assertTrue(HttpUtil.postDataByForm(Urls.MS, p).getResult().contains("\"result\":1"));
	}

	private String nextScreen() {
		return nextStarted().getComponent().getClassName();
	}

	private static String get(String url) throws Exception {
		return HttpUtil.getDataByHttpGet(url, new HashMap<String, String>(), true).getResult();
	}

	@Test
	public void hubCountsTheOrdersAndOpensTheLists() {
		long u = loggedIn("13900007001").id;
		// Survey 1 waits for submission, survey 4 has cargo and waits for receipt, and survey 7 is
		// answered, so each of the two counters shows "1".
		orders().start(u, 1);
		orders().start(u, 4);
		answered(u, 7);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeTest.tap(main, "我的调查");
		MySurveyActivity hub = open(nextStarted());
		until("the counters", () -> text(hub.getWindow().getDecorView(), R.id.tv_waitComplete_number).equals("1"));
		assertEquals("1", text(hub.getWindow().getDecorView(), R.id.tv_waitReiceipt_number));
		// The sign-up row stays hidden on the hub.
		assertEquals(View.GONE, hub.findViewById(R.id.ll_mybaoming).getVisibility());

		HomeTest.tap(hub, "我提交的");
		assertEquals(WaitSubmitActivity.class.getName(), nextScreen());
		HomeTest.tap(hub, "待收货");
		assertEquals(WaitReceiptActivity.class.getName(), nextScreen());
		HomeTest.tap(hub, "我参与的调查");
		assertEquals(InvestigationActivity.class.getName(), nextScreen());
		HomeTest.tap(hub, "首页");
		assertEquals(MainActivity.class.getName(), nextScreen());

		// the old hub leads to the same list
		MyTaskActivity old = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
		HomeTest.tap(old, "我参与的调查");
		Intent all = nextStarted();
		assertEquals(InvestigationActivity.class.getName(), all.getComponent().getClassName());
		// The old hub tags the list with "backtomytask" so the list knows where to go back to.
		assertEquals("backtomytask", all.getStringExtra("backtype"));
	}

	@Test
	public void listsShowEachStateAndThePopupSwitchesBetweenThem() throws Exception {
		long u = loggedIn("13900007002").id;
		// Survey 1 is started through the app's HTTP call, and the others through the server part
		// directly.
		started(1);
		orders().start(u, 4);
		answered(u, 3);
		for (long s : new long[] { 7, 9 }) {
			answered(u, s);
			// Survey 7 is approved and survey 9 rejected with a reason.
			orders().review(orders().order(u, s).id, s == 7, s == 7 ? null : "答案前后矛盾");
		}
		orders().start(u, 13);
		// Moves survey 13 1000 ms past its suggested period so it times out; it appears only under
		// the timeout filter, not in the full list.
		orders().passTime(orders().order(u, 13).id, period(13) + 1000);

		InvestigationActivity all = open(InvestigationActivity.class, "backtomytask");
		// The full list shows surveys 9, 7, 3, 4 and 1 in that order; only survey 4's row shows
		// the bottom bar.
		shows(all, "周末休闲调查", "咖啡与茶饮调查", "早餐消费调查", "出行方式调查", "手机使用习惯调查");
		assertEquals(View.VISIBLE, row(all, "出行方式调查").findViewById(R.id.linear_bottom1).getVisibility());
		assertEquals(View.GONE, row(all, "手机使用习惯调查").findViewById(R.id.linear_bottom1).getVisibility());
		assertEquals("驳回", text(row(all, "周末休闲调查"), R.id.tv_top2_3));

		// The full list opens its popup from tv_myjoin_select, and the other lists from btn_list;
		// the entries lin_list2 to lin_list7 lead to the receipt, submit, audit, rejected,
		// approved and timed-out lists.
		Intent next = popup(all, R.id.tv_myjoin_select, R.id.lin_list5);
		assertEquals("backtomytask", next.getStringExtra("backtype"));
		RejectActivity rejected = open(next);
		shows(rejected, "周末休闲调查");
		// A rejected row shows the reason given at review.
		assertEquals("答案前后矛盾", text(rows(rejected).get(0), R.id.tv_reason));

		OverTimeActivity timedOut = open(popup(rejected, R.id.btn_list, R.id.lin_list7));
		shows(timedOut, "护肤品使用调查");
		MoneyInWalletActivity approved = open(popup(timedOut, R.id.btn_list, R.id.lin_list6));
		shows(approved, "咖啡与茶饮调查");
		AuditActivity review = open(popup(approved, R.id.btn_list, R.id.lin_list4));
		shows(review, "早餐消费调查");
		WaitReceiptActivity receipt = open(popup(review, R.id.btn_list, R.id.lin_list2));
		shows(receipt, "出行方式调查");
		View parcel = rows(receipt).get(0);
		// Tapping the button fills the row's cargo number and carrier name from the order.
		parcel.findViewById(R.id.bt_ckwl).performClick();
		assertEquals(orders().order(u, 4).cargoNo, text(parcel, R.id.tv_cargono));
		assertEquals(orders().order(u, 4).logisticsName, text(parcel, R.id.tv_logisname));

		WaitSubmitActivity waiting = open(popup(receipt, R.id.btn_list, R.id.lin_list3));
		shows(waiting, "手机使用习惯调查");
		// Continuing an order still waiting for submission opens the questions.
		rows(waiting).get(0).findViewById(R.id.lin_next).performClick();
		assertEquals(QuestionActivity.class.getName(), nextScreen());
	}

	@Test
	public void listsPageByTwentyAndShowTheirEmptyView() {
		long u = loggedIn("13900007003").id;
		// Twenty-one answered surveys need two pages, since a page holds 20 rows.
		for (long s = 1; s <= 21; s++) {
			answered(u, s);
		}
		AuditActivity review = open(AuditActivity.class, "");
		until("the first page", () -> rows(review).size() == 20);
		PullDownView pull = review.findViewById(R.id.pull_down_view);
		// The footer is shown while more rows remain; tapping it loads the 21st row at index 20.
		assertEquals(View.VISIBLE, pull.mFooterView.getVisibility());
		pull.mFooterView.performClick();
		until("the second page", () -> rows(review).size() == 21);
		assertEquals("手机使用习惯调查", titles(review).get(20));

		// A newly signed-in member has no approved orders, so the wallet list shows its empty
		// view.
		loggedIn("13900007004");
		MoneyInWalletActivity none = open(MoneyInWalletActivity.class, "");
		until("the empty view", () -> none.findViewById(R.id.ll_mynewsnor).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aRefreshAfterAFailedFirstLoadShowsTheList() {
		long u = loggedIn("13900007009").id;
		answered(u, 1);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the first load fails; AnswerTest.wifi brings the network back
		// before onRefresh is called by hand.
		shadowOf(cm).setActiveNetworkInfo(null);
		AuditActivity review = open(AuditActivity.class, "");
		AnswerTest.wifi();
		review.onRefresh();
		until("the refreshed list", () -> titles(review).contains("手机使用习惯调查"));
	}

	@Test
	public void recycledRowsShowTheirOwnReward() {
		long u = loggedIn("13900007005").id;
		answered(u, 1);
		// Surveys 1 and 2 end up rejected, and surveys 7 and 5 time out; survey 5 times out after
		// its parcel was received.
		orders().review(orders().order(u, 1).id, false, "未认真作答");
		answered(u, 2);
		orders().review(orders().order(u, 2).id, false, "未认真作答");
		orders().start(u, 7);
		orders().passTime(orders().order(u, 7).id, period(7) + 1000);
		orders().start(u, 5);
		orders().receive(u, orders().order(u, 5).id, orders().order(u, 5).code);
		orders().passTime(orders().order(u, 5).id, period(5) + 1000);

		// Each list has two rows, a prize row first and a cash row second.
		for (Activity a : new Activity[] { open(RejectActivity.class, ""), open(OverTimeActivity.class, "") }) {
			until("both rows", () -> rows(a).size() == 2);
			ListView lv = list(a);
			View prize = lv.getAdapter().getView(0, null, lv);
			assertEquals(View.VISIBLE, prize.findViewById(R.id.lin_iv_icon).getVisibility());
			// the list hands the prize row's view back for the cash row
			View cash = lv.getAdapter().getView(1, prize, lv);
			assertEquals(View.GONE, cash.findViewById(R.id.lin_iv_icon).getVisibility());
			assertEquals(View.VISIBLE, cash.findViewById(R.id.tv_price).getVisibility());
			assertTrue(text(cash, R.id.tv_price).startsWith("￥5."));
		}
	}

	/** An NV21 preview frame of this size showing the text as a QR code (null: none). */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// A 240-module matrix: blank when text is null, otherwise a 240 by 240 QR code of the
		// text.
		BitMatrix qr = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		// An NV21 frame is a full-size luma plane followed by chroma at half the size; for 640 by
		// 480 that is 307200 + 153600 = 460800 bytes.
		byte[] nv21 = new byte[width * height * 3 / 2];
		// Chroma is left at 128, meaning no colour, and only the luma plane is written below.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Centres the code: for width 640, qx = x - 200, so columns 200 to 439 hold the
				// code and every other pixel stays white.
				int qx = x - (width - 240) / 2, qy = y - (height - 240) / 2;
				boolean black = qx >= 0 && qx < 240 && qy >= 0 && qy < 240 && qr.get(qx, qy);
				nv21[y * width + x] = black ? 0 : (byte) 255;
			}
		}
		return nv21;
	}

	/** The waiting-for-receipt list of a member who started a survey with cargo, and its row's confirm button tapped. */
	private Intent confirmReceipt(long survey) throws Exception {
		// The survey is started over HTTP, so its cargo order waits for receipt and one row shows
		// in the list.
		started(survey);
		WaitReceiptActivity receipt = open(WaitReceiptActivity.class, "");
		until("the parcel", () -> rows(receipt).size() == 1);
		// The confirm button starts the scanner, whose intent is returned.
		rows(receipt).get(0).findViewById(R.id.tv_sure).performClick();
		return nextStarted();
	}

	@Test
	public void scanningTheParcelsCodeConfirmsReceiptAndGoesOnToTheQuestions() throws Exception {
		long u = loggedIn("13900007006").id;
		CaptureActivity capture = open(confirmReceipt(4));
		// Reads the scanner's private camera field to feed it frames at the size the preview uses.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A blank frame decodes to nothing, so no screen is started.
		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		// A frame that shows the order's code makes the scanner start DecodeActivity with that
		// code.
		shadowOf(camera).invokePreviewCallback(frame(orders().order(u, 4).code, size.width, size.height));
		Intent decoded = nextStarted();
		assertEquals(DecodeActivity.class.getName(), decoded.getComponent().getClassName());
		assertEquals(orders().order(u, 4).code, decoded.getStringExtra("code"));

		open(decoded);
		// DecodeActivity confirms receipt on the server in the background, moves the order to
		// WAIT_SUBMIT and goes on to the questions.
		until("the receipt", () -> orders().order(u, 4).state == OrderPart.WAIT_SUBMIT);
		assertEquals(QuestionActivity.class.getName(), nextScreen());
	}

	@Test
	public void typingTheCodeConfirmsReceiptAndAWrongCodeIsRefused() throws Exception {
		long u = loggedIn("13900007007").id;
		CaptureActivity capture = open(confirmReceipt(10));
		HomeTest.tap(capture, "手动输入收货码");
		SdInputActivity input = open(nextStarted());
		EditText code = input.findViewById(R.id.et_code);
		// Picks a code that surely differs: "11111111" if the real code is "00000000", otherwise
		// "00000000".
		code.setText("00000000".equals(orders().order(u, 10).code) ? "11111111" : "00000000");
		HomeTest.tap(input, "确认收货");
		until("the refusal", () -> "收货码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the order waiting for receipt.
		assertEquals(OrderPart.WAIT_RECEIPT, orders().order(u, 10).state);

		code.setText(orders().order(u, 10).code);
		HomeTest.tap(input, "确认收货");
		assertEquals(QuestionActivity.class.getName(), nextScreen());
		assertEquals(OrderPart.WAIT_SUBMIT, orders().order(u, 10).state);
	}

	@Test
	public void approvalPaysTheRewardAndAnUnfinishedOrderTimesOut() throws Exception {
		long u = loggedIn("13900007008").id;
		answered(u, 7);
		orders().review(orders().order(u, 7).id, true, null);
		// The response body is the failure message, so a failing check shows what the wallet
		// returned.
		assertTrue(get(Urls.GETWALLET), get(Urls.GETWALLET).contains("咖啡与茶饮调查"));
		answered(u, 8);
		orders().review(orders().order(u, 8).id, true, null);
		// Survey 8's reward is a prize, listed by the award endpoint rather than the wallet.
		assertTrue(get(Urls.AWARD), get(Urls.AWARD).contains("家庭理财纪念"));

		orders().start(u, 1);
		long id = orders().order(u, 1).id;
		// At 1000 ms short of the period the order still waits for submission.
		orders().passTime(id, period(1) - 1000);
		assertTrue(get(Urls.GETWAITSUBMIT).contains("手机使用习惯调查"));
		// The test relies on the two advances adding up, taking the order 1000 ms past its period,
		// so it moves to the timeout list and the submit list comes back with result 0.
		orders().passTime(id, 2000);
		assertTrue(get(Urls.CHAOSHI).contains("手机使用习惯调查"));
		assertTrue(get(Urls.GETWAITSUBMIT).contains("\"result\":0"));
	}

	@Test
	public void reportsListSearchKeepTheHistoryAndOpenOneToShare() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeTest.tap(main, "调查报告");
		ReportActivity reports = open(nextStarted());
		PullToRefreshListView lv = reports.findViewById(R.id.lv_report);
		ListView list = lv.getRefreshableView();
		// Waits for the first load of at least six reports before searching.
		until("the reports", () -> list.getAdapter().getCount() >= 6);
		((TextView) reports.findViewById(R.id.tv_autocomplete)).setText("大学生");
		HomeTest.tap(reports, "搜索");
		until("the search", () -> list.getAdapter().getCount() == 2);
		// The search term is saved at the front of the comma-separated history in the
		// "network_url" preferences.
		assertTrue(app.getSharedPreferences("network_url", 0).getString("history", "").startsWith("大学生,"));

		// Header rows come before the data in the list, so the first report is at the header
		// count.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		// Runs the fragment transaction posted by the item click, so the report page can be looked
		// up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ReportWebViewFragment page = (ReportWebViewFragment) reports.getSupportFragmentManager().findFragmentById(R.id.fl);
		assertEquals("大学生手机使用习惯报告", text(page.getView(), R.id.tv_maintitle));
		page.getView().findViewById(R.id.iv_menu).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
		Intent share = nextStarted();
		assertEquals(Share1Activity.class.getName(), share.getComponent().getClassName());
		// The menu's first entry opens the share screen with text that ends in the report's
		// address on the test server.
		assertTrue(share.getStringExtra("SHARE_CONTENT").endsWith(server.host() + "reports/1.html"));
	}
}
