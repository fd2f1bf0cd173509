/*
 * Tests how members find surveys: the paged home lists with filtering and sorting done by the
 * server, restricted rows that route to whatever unlocks them, identity verification, trial
 * applications, the recommended and past lists, and the survey detail. The static helpers open,
 * text, rows, titles and row are shared with other tests, which import open and text. List screens
 * draw survey rows into the inner layout of an ElasticScrollView, so rows are found by scanning
 * its children for a title_tv. Tests that change server records do so under synchronized(server),
 * and the test that changes survey records puts them back in a finally block.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.activity.CashRankingActivity;
import com.bravavex.survey.activity.GoodsAddress;
import com.bravavex.survey.activity.GuessyoulikeActivity;
import com.bravavex.survey.activity.IdCardNoAccessActivity;
import com.bravavex.survey.activity.IdentityVerification;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.activity.PhoneYz;
import com.bravavex.survey.activity.PreviousSurveyActivity;
import com.bravavex.survey.activity.QualificationsActivity;
import com.bravavex.survey.activity.SignUpActivity;
import com.bravavex.survey.activity.SurveyActivity;
import com.bravavex.survey.activity.TaskListDetailNewActivity;
import com.bravavex.survey.activity.TryOutsOk;
import com.bravavex.survey.activity.TryoutsActivity;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.fragment.CommonWebViewActivity;
import com.bravavex.survey.standin.StandInServer;
import com.bravavex.survey.standin.SurveyPart;
import com.bravavex.survey.widget.ElasticScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solo.pulldown.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finding surveys: the lists, the detail, trial applications and identity verification. */
public class SurveyTest extends AppTest {

	/**
	 * Checks that the intent targets class c before building it, so a wrong target fails as a
	 * readable name mismatch rather than a later cast error.
	 */
	static <T extends Activity> T open(Class<T> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Searches from the decor view so that ids anywhere in the window are found, not only those
	 * under the content view.
	 */
	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		// A missing id gives null here and the test fails with a NullPointerException.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The survey rows of a list screen's scroll view. */
	static List<View> rows(ElasticScrollView sv) {
		// Children without a title_tv are not survey rows and are left out, so the count equals
		// the surveys loaded.
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < sv.getInnerLayout().getChildCount(); i++) {
			if (sv.getInnerLayout().getChildAt(i).findViewById(R.id.title_tv) != null) {
				rows.add(sv.getInnerLayout().getChildAt(i));
			}
		}
		return rows;
	}

	static List<String> titles(ElasticScrollView sv) {
		List<String> titles = new ArrayList<String>();
		for (View row : rows(sv)) {
			titles.add(text(row, R.id.title_tv));
		}
		return titles;
	}

	/**
	 * Returns the first row with that exact title; if none matches, the AssertionError names the
	 * title.
	 */
	static View row(ElasticScrollView sv, String title) {
		for (View row : rows(sv)) {
			if (text(row, R.id.title_tv).equals(title)) {
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/**
	 * Every call builds a new home screen, so each test starts from a fresh one.
	 */
	private MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static SurveyPart surveys() {
		return server.part(SurveyPart.class);
	}

	@Test
	public void homeListsPageToTheEndAndFilterAndSortOnTheServer() {
		loggedIn("13900050001");
		MainActivity main = home();
		HomeTest.tap(main, "所有调查");
		SurveyActivity all = open(SurveyActivity.class, nextStarted());
		ElasticScrollView sv = (ElasticScrollView) all.findViewById(R.id.taskScrollView);
		// The first page holds ten rows.
		until("the first page", () -> rows(sv).size() == 10);
		assertEquals("全部调查", text(all, R.id.tv_maintitle));
		// The total-bonus header must be filled from data, with no literal "null" in it.
		assertFalse(text(all, R.id.tv_totalbonus).contains("null"));
		// Each "load more" tap adds at most one page of ten: 10 becomes 20, then 30, then 31, so
		// the last page holds one survey.
		for (int n : new int[] { 20, 30, 31 }) {
			HomeTest.click(sv, "点击加载更多");
			until("page up to " + n, () -> rows(sv).size() == n);
		}
		// the last page leaves no "more" footer
		until("the footer to go", () -> HomeTest.find(sv, "点击加载更多") == null);

		HomeTest.tap(main, "预报名调查");
		SurveyActivity canJoin = open(SurveyActivity.class, nextStarted());
		ElasticScrollView sv2 = (ElasticScrollView) canJoin.findViewById(R.id.taskScrollView);
		until("the can-join list", () -> rows(sv2).size() == 10);
		assertEquals("可参与调查", text(canJoin, R.id.tv_maintitle));

		// Tapping the title opens the filter popup, and the restricted filter is applied by the
		// server, which returns three surveys newest first.
		canJoin.findViewById(R.id.tv_maintitle).performClick();
		HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "资格受限调查");
		List<String> restricted = Arrays.asList("家庭收入与消费结构调查", "金融产品实名调查", "护眼台灯实名试用");
		until("the restricted list, newest first", () -> titles(sv2).equals(restricted));
		// The sort dialog's amount entry returns the same three surveys in amount order.
		canJoin.findViewById(R.id.btn_shaixuan).performClick();
		HomeTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "默认金额");
		until("the amount order", () -> titles(sv2).equals(Arrays.asList("护眼台灯实名试用", "金融产品实名调查", "家庭收入与消费结构调查")));
	}

	@Test
	public void restrictedRowsOpenWhatUnlocksThem() {
		StandInServer.User me = loggedIn("13900050002");
		// Clearing the phone under the server lock leaves the phone condition unmet, and joining
		// survey 2 makes any condition that excludes its joiners fail.
		synchronized (server) {
			me.phone = null;
		}
		surveys().join(me.id, 2);
		MainActivity main = home();
		HomeTest.tap(main, "所有调查");
		SurveyActivity list = open(SurveyActivity.class, nextStarted());
		ElasticScrollView sv = (ElasticScrollView) list.findViewById(R.id.taskScrollView);
		until("the first page", () -> rows(sv).size() == 10);
		list.findViewById(R.id.tv_maintitle).performClick();
		HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "资格受限调查");
		// Five restricted rows are expected now, the barred one among them.
		until("the restricted rows", () -> titles(sv).size() == 5 && titles(sv).contains("新用户首次网购回访"));

		// The lin_zige area of a restricted row opens whatever meets its condition: personal data,
		// phone verification or identity verification.
		row(sv, "家庭收入与消费结构调查").findViewById(R.id.lin_zige).performClick();
		assertEquals(PersonaldataActivity.class.getName(), nextStarted().getComponent().getClassName());
		row(sv, "手机号码服务满意度调查").findViewById(R.id.lin_zige).performClick();
		assertEquals(PhoneYz.class.getName(), nextStarted().getComponent().getClassName());
		View identityRow = row(sv, "金融产品实名调查");
		assertEquals("验证身份证", text(identityRow, R.id.tv_zigedesc));
		identityRow.findViewById(R.id.lin_zige).performClick();
		Intent verify = nextStarted();
		assertEquals(IdentityVerification.class.getName(), verify.getComponent().getClassName());
		// The identity screen receives the survey's own description of why identity is needed.
		assertEquals("本调查涉及金融产品，参与前需要验证身份证。", verify.getStringExtra("identityAuthDescription"));

		// barred: he joined the survey the condition excludes
		row(sv, "新用户首次网购回访").findViewById(R.id.lin_zige2).performClick();
		// The barred row's lin_zige2 opens a screen listing two reasons, and the unmet one comes
		// first, in red.
		QualificationsActivity why = open(QualificationsActivity.class, nextStarted());
		LinearLayout reasons = (LinearLayout) why.findViewById(R.id.lin_zige1);
		assertEquals(2, reasons.getChildCount());
		TextView unmet = (TextView) reasons.getChildAt(0).findViewById(R.id.tv_reason);
		assertEquals("未参与过《网购体验调查》", unmet.getText().toString());
		assertEquals(Color.RED, unmet.getCurrentTextColor());
	}

	@Test
	public void identityVerificationRefusesABadNumberAndUnlocksTheSurveys() {
		StandInServer.User me = loggedIn("13900050003");
		Intent intent = new Intent(app, IdentityVerification.class);
		intent.putExtra("backtype", "main");
		intent.putExtra("identityAuthDescription", "本调查涉及金融产品，参与前需要验证身份证。");
		intent.putExtra("identityAuthTip", "身份证信息仅用于资格审核，不会向第三方公开。");
		IdentityVerification form = Robolectric.buildActivity(IdentityVerification.class, intent).setup().get();
		assertEquals("本调查涉及金融产品，参与前需要验证身份证。", text(form, R.id.tv_description));
		((TextView) form.findViewById(R.id.et_realname)).setText("王小明");
		((TextView) form.findViewById(R.id.et_idcard)).setText("110105194912310021");
		HomeTest.click(form.getWindow().getDecorView(), "提交验证");
		IdCardNoAccessActivity refused = open(IdCardNoAccessActivity.class, nextStarted());
		assertEquals("身份证号码有误，验证未通过", text(refused, R.id.tv_desc));
		assertFalse(surveys().identityVerified(me.id));

		form = Robolectric.buildActivity(IdentityVerification.class, intent).setup().get();
		((TextView) form.findViewById(R.id.et_realname)).setText("王小明");
		((TextView) form.findViewById(R.id.et_idcard)).setText("11010519491231002X");
		HomeTest.click(form.getWindow().getDecorView(), "提交验证");
		// form is reassigned above, so a lambda cannot capture it; this final copy lets the method
		// reference compile.
		IdentityVerification done = form;
		until("the form to close", done::isFinishing);
		assertTrue(surveys().identityVerified(me.id));
		// The test reads status 0 for survey 25 as the unlocked state that follows verification.
		assertEquals(0, surveys().status(me.id, 25));
	}

	@Test
	public void trialIsAppliedForFromItsDetailAndListedUnderMyApplications() {
		loggedIn("13900050004");
		// With no application yet, the page shows its empty view.
		SignUpActivity none = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		until("the empty page", () -> none.findViewById(R.id.ll_mynewsnor).getVisibility() == View.VISIBLE);

		MainActivity main = home();
		HomeTest.tap(main, "试用调查");
		TryoutsActivity trials = open(TryoutsActivity.class, nextStarted());
		ElasticScrollView sv = (ElasticScrollView) trials.findViewById(R.id.taskScrollView);
		until("the trials", () -> rows(sv).size() == 4);
		assertEquals("全部试用活动", text(trials, R.id.tv_maintitle));
		// A trial whose places are all taken shows "名额已满" on its sign-up button instead.
		assertEquals("名额已满", text(row(sv, "空气净化器试用"), R.id.btn_baoming));
		// The sign-up button starts the detail with survey=signup, and the same intent is reused
		// below to open the detail a second time.
		row(sv, "有机牛奶试饮").findViewById(R.id.btn_baoming).performClick();
		Intent detailIntent = nextStarted();
		assertEquals("signup", detailIntent.getStringExtra("survey"));

		TaskListDetailNewActivity detail = open(TaskListDetailNewActivity.class, detailIntent);
		until("the detail", () -> text(detail, R.id.tv_title).equals("有机牛奶试饮"));
		assertEquals("价值￥59.00", text(detail, R.id.tv_jiazhi));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rest_time_tv).getVisibility());
		// Applying leads to the confirmation screen, whose help entry opens the trial help web
		// page.
		HomeTest.click(detail.getWindow().getDecorView(), "申请试用");
		TryOutsOk ok = open(TryOutsOk.class, nextStarted());
		HomeTest.click(ok.getWindow().getDecorView(), "查看试用帮助");
		Intent help = nextStarted();
		assertEquals(CommonWebViewActivity.class.getName(), help.getComponent().getClassName());
		assertTrue(help.getStringExtra("URL").endsWith("/mobilepage/tryouts"));

		// A second application for the same trial is refused with a toast, so no further
		// application is added.
		TaskListDetailNewActivity again = open(TaskListDetailNewActivity.class, detailIntent);
		until("the detail", () -> text(again, R.id.tv_title).equals("有机牛奶试饮"));
		HomeTest.click(again.getWindow().getDecorView(), "申请试用");
		until("the refusal", () -> "您已申请过该试用，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));

		SignUpActivity mine = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		ElasticScrollView applications = (ElasticScrollView) mine.findViewById(R.id.taskScrollView);
		until("my application", () -> titles(applications).equals(Arrays.asList("有机牛奶试饮")));
		// A pending application tells the member to wait for the qualification review.
		assertTrue(text(rows(applications).get(0), R.id.tv_gopeople).startsWith("请在资格审核通过后"));
	}

	@Test
	public void guessYouLikePagesInRecommendedOrderAndSortsByAmountFromTheFirstPage() {
		loggedIn("13900050005");
		HomeTest.tap(home(), "猜你喜欢");
		GuessyoulikeActivity guess = open(GuessyoulikeActivity.class, nextStarted());
		PullDownView pull = (PullDownView) guess.findViewById(R.id.pull_down_view);
		ListView lv = pull.getListView();
		// The adapter is null until the first response arrives, so it is checked before its count.
		until("the first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
		assertEquals("家庭理财调查", title(lv, 0));
		// The footer loads the second page, 20 rows plus 5, for 25 in all.
		pull.mFooterView.performClick();
		until("the second page", () -> lv.getAdapter().getCount() == 25);

		// Choosing amount order reloads from page one; the footer then fetches the rest in that
		// order, and choosing it again goes back to the first 20 rows.
		HomeTest.click(guess.getWindow().getDecorView(), "按金额排序");
		until("the amount order", () -> "家用电器调查".equals(title(lv, 0)));
		pull.mFooterView.performClick();
		until("the rest", () -> lv.getAdapter().getCount() == 25);
		HomeTest.click(guess.getWindow().getDecorView(), "按金额排序");
		until("the first page again", () -> lv.getAdapter().getCount() == 20 && "家用电器调查".equals(title(lv, 0)));
	}

	private static String title(ListView lv, int position) {
		// Builds the row through getView with no recycled view, so the bound title is read even if
		// the list has not laid out its children.
		return text(lv.getAdapter().getView(position, null, lv), R.id.title_tv);
	}

	@Test
	public void pastSurveysOpenAnEndedDetail() throws Exception {
		HomeTest.tap(home(), "往期调查");
		PreviousSurveyActivity past = open(PreviousSurveyActivity.class, nextStarted());
		ListView lv = ((PullToRefreshListView) past.findViewById(R.id.lv)).getRefreshableView();
		until("the ended surveys", () -> lv.getAdapter().getCount() == 4);
		assertEquals("蓝牙耳机试用", title(lv, 0));
		assertEquals("元宵节红包调查", title(lv, 1));
		// Picking an ended survey starts the detail with HISTORY set to true.
		lv.performItemClick(null, 1, 1);
		Intent intent = nextStarted();
		assertTrue(intent.getBooleanExtra("HISTORY", false));
		TaskListDetailNewActivity detail = open(TaskListDetailNewActivity.class, intent);
		until("the detail", () -> text(detail, R.id.tv_title).equals("元宵节红包调查"));
		// An ended survey's action button reads "已结束" and is disabled.
		assertEquals("已结束", text(detail, R.id.btn_submit));
		assertFalse(detail.findViewById(R.id.btn_submit).isEnabled());

		// a list that can't be fetched says so and stops the spinner
		String ended = Urls.OFFSHELF;
		Urls.OFFSHELF = nowhere();
		Robolectric.buildActivity(PreviousSurveyActivity.class).setup();
		untilTheNetworkErrorShows();
		Urls.OFFSHELF = ended;
	}

	@Test
	public void restrictedRowsNameEveryUnmetConditionAndDetailsShowLongDurations() {
		StandInServer.User me = loggedIn("13900050007");
		// The original conditions and duration are kept so that the finally block can restore the
		// shared survey records.
		SurveyPart.Survey breakfast = surveys().survey(27), shopping = surveys().survey(2);
		List<SurveyPart.Condition> given = breakfast.conditions;
		long period = shopping.suggestPeroid;
		List<SurveyPart.Condition> three = new ArrayList<SurveyPart.Condition>();
		// Adds three not-joined conditions for surveys 3, 4 and 5 and joins each one, so all three
		// are unmet.
		for (long id = 3; id <= 5; id++) {
			SurveyPart.Condition c = new SurveyPart.Condition();
			c.text = "未参与过" + id;
			c.notJoined = id;
			three.add(c);
			surveys().join(me.id, id);
		}
		// 5400000 read as milliseconds is 5400000 / 60000 = 90 minutes, the figure the detail must
		// show.
		synchronized (server) {
			breakfast.conditions = three;
			shopping.suggestPeroid = 5400000;
		}
		// The finally block restores the records even when an assertion fails, because later tests
		// read the same surveys.
		try {
			HomeTest.tap(home(), "所有调查");
			SurveyActivity list = open(SurveyActivity.class, nextStarted());
			ElasticScrollView sv = (ElasticScrollView) list.findViewById(R.id.taskScrollView);
			until("the first page", () -> rows(sv).size() == 10);
			row(sv, "网购体验调查").findViewById(R.id.lin_main).performClick();
			TaskListDetailNewActivity detail = open(TaskListDetailNewActivity.class, nextStarted());
			until("the detail", () -> text(detail, R.id.tv_title).equals("网购体验调查"));
			assertEquals("约90分钟可完成", text(detail, R.id.tv_resttime));

			list.findViewById(R.id.tv_maintitle).performClick();
			HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "资格受限调查");
			until("the restricted rows", () -> titles(sv).contains("早餐品牌复访调查"));
			LinearLayout reasons = (LinearLayout) row(sv, "早餐品牌复访调查").findViewById(R.id.lin_zige1);
			// Every unmet condition appears in one sentence, joined with "、".
			assertEquals("您的“未参与过3、未参与过4、未参与过5”不满足本调查参与条件,请继续关注其它调查!",
					text(reasons.getChildAt(0), R.id.tv_txt));
		} finally {
			synchronized (server) {
				breakfast.conditions = given;
				shopping.suggestPeroid = period;
			}
		}
	}

	@Test
	public void detailShowsThePrizeAndAsksForAnAddressOrOpensTheRankings() {
		loggedIn("13900050006");
		HomeTest.tap(home(), "所有调查");
		SurveyActivity list = open(SurveyActivity.class, nextStarted());
		ElasticScrollView sv = (ElasticScrollView) list.findViewById(R.id.taskScrollView);
		until("the first page", () -> rows(sv).size() == 10);
		row(sv, "网购体验调查").findViewById(R.id.lin_main).performClick();
		TaskListDetailNewActivity prize = open(TaskListDetailNewActivity.class, nextStarted());
		until("the detail", () -> text(prize, R.id.tv_title).equals("网购体验调查"));
		// The prize survey shows its value, its count and its estimated time.
		assertEquals("价值￥76.00", text(prize, R.id.tv_jiazhi));
		assertEquals("共20份", text(prize, R.id.tv_total));
		assertEquals("约7分钟可完成", text(prize, R.id.tv_resttime));
		// Continuing on a prize survey asks for a delivery address, and this detail has no help
		// popup.
		HomeTest.click(prize.getWindow().getDecorView(), "继续");
		assertEquals(GoodsAddress.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(View.GONE, prize.findViewById(R.id.btn_lookhelp).getVisibility());

		row(sv, "手机使用习惯调查").findViewById(R.id.lin_main).performClick();
		TaskListDetailNewActivity cash = open(TaskListDetailNewActivity.class, nextStarted());
		until("the detail", () -> text(cash, R.id.tv_desc).equals("请根据真实情况作答，审核通过后发放奖励。"));
		assertEquals("开始调查", text(cash, R.id.btn_submit));
		// The label is either not inflated or not shown.
		View label = HomeTest.find(cash.getWindow().getDecorView(), "剩余时间：");
		assertTrue(label == null || !label.isShown()); // hidden with the countdown it names
		// The cash survey's bonus ranking is opened with its survey id, 1, as SURVEY_ID.
		cash.findViewById(R.id.btn_lookhelp).performClick();
		HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "奖金排行");
		Intent ranking = nextStarted();
		assertEquals(CashRankingActivity.class.getName(), ranking.getComponent().getClassName());
		assertEquals("1", ranking.getStringExtra("SURVEY_ID"));
	}
}
