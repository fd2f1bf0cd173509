/*
 * Drives the member-facing screens of a survey against the server: the application and bonus
 * rankings reached from a trial detail's help popup, another member's page with their surveys,
 * messaging and blocking, and the block list that releases them. Each test logs a member in, seeds
 * or looks up server records, builds activities with Robolectric and follows the intents they
 * start through nextStarted. The fetch-failure checks point a static Urls field at nowhere() and
 * put the old value back afterwards, so that field is shared state for every test that runs later.
 */
package com.bravavex.survey;

import static com.bravavex.survey.SurveyTest.open;
import static com.bravavex.survey.SurveyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bravavex.survey.activity.ApplicationInfoActivity;
import com.bravavex.survey.activity.BlackListActivity;
import com.bravavex.survey.activity.CashRankingActivity;
import com.bravavex.survey.activity.OtherPeopleSurveyActivity;
import com.bravavex.survey.activity.OtherPersonalCenterActivity;
import com.bravavex.survey.activity.PersonalCenterActvity;
import com.bravavex.survey.activity.SendMsgActivity;
import com.bravavex.survey.activity.TaskListDetailNewActivity;
import com.bravavex.survey.bean.AwardInfoBean;
import com.bravavex.survey.bean.OtherPersonBean;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.standin.StandInServer;
import com.bravavex.survey.standin.SurveyPart;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rankings of a survey, other members' pages and the block list. */
public class SurveyMembersTest extends AppTest {

	/**
	 * Ranking, survey and block-list screens all keep their rows in a PullToRefreshListView with
	 * id lv; this unwraps the inner ListView whose adapter holds the beans.
	 */
	private static ListView list(android.app.Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv)).getRefreshableView();
	}

	/**
	 * Reads adapter position i as a ranking entry; if the adapter holds another bean type, the
	 * cast fails with ClassCastException.
	 */
	private static AwardInfoBean rank(ListView lv, int i) {
		return (AwardInfoBean) lv.getAdapter().getItem(i);
	}

	@Test
	public void rankingsPutMeFirstAndOpenAMembersPage() throws Exception {
		StandInServer.User me = loggedIn("13900050101");
		// Gives this member an award of 8.0 in survey 1, so the survey 1 ranking further down has
		// a row flagged as self.
		server.part(SurveyPart.class).award(me.id, 1, 8.0);
		// These extras open survey 30 as a trial sign-up detail, whose btn_lookhelp popup offers
		// the rankings and the help page used below.
		Intent detailIntent = new Intent(app, TaskListDetailNewActivity.class);
		detailIntent.putExtra("surveyid", "30");
		detailIntent.putExtra("back", "backtomain");
		detailIntent.putExtra("survey", "signup");
		detailIntent.putExtra("hascargo", "false");
		TaskListDetailNewActivity trial = Robolectric.buildActivity(TaskListDetailNewActivity.class, detailIntent).setup().get();
		trial.findViewById(R.id.btn_lookhelp).performClick();
		HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "申请排行");
		ApplicationInfoActivity applications = open(ApplicationInfoActivity.class, nextStarted());
		assertEquals("申请排行榜", text(applications, R.id.tv_maintitle));
		ListView applicants = list(applications);
		// The applicants come from an asynchronous fetch, so the count is polled through until
		// before any row is read.
		until("the applicants", () -> applicants.getAdapter().getCount() == 2);
		assertEquals("小鱼儿", rank(applicants, 0).getUserName());
		assertEquals(899.0, rank(applicants, 0).getAward(), 0);
		// The popup is reopened for each entry because choosing an item leaves the detail without
		// it.
		trial.findViewById(R.id.btn_lookhelp).performClick();
		HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "查看帮助");
		assertTrue(nextStarted().getStringExtra("URL").endsWith("/mobilepage/tryouts"));

		trial.findViewById(R.id.btn_lookhelp).performClick();
		HomeTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "奖金排行");
		CashRankingActivity bonus = open(CashRankingActivity.class, nextStarted());
		// survey 30 has no awards yet
		until("the empty hint", () -> bonus.findViewById(R.id.hintview).getVisibility() == View.VISIBLE);
		// An empty ranking shows the hint view and leaves the adapter with zero rows.
		assertEquals(0, list(bonus).getAdapter().getCount());

		Intent cash = new Intent(app, CashRankingActivity.class);
		cash.putExtra("SURVEY_ID", "1");
		CashRankingActivity ranking = Robolectric.buildActivity(CashRankingActivity.class, cash).setup().get();
		ListView rows = list(ranking);
		// Positions and ranks differ: row 0 is the member's own entry with rank 1, while row 2
		// carries rank 2.
		until("the ranking", () -> rows.getAdapter().getCount() == 5);
		assertTrue(rank(rows, 0).isSelf());
		assertEquals(1, rank(rows, 0).getRank());
		assertEquals("小鱼儿", rank(rows, 2).getUserName());
		assertEquals(2, rank(rows, 2).getRank());
		// performItemClick(null, 2, 2) passes no view, position 2 and id 2; another member's row
		// opens their page with their user id as the ID extra.
		rows.performItemClick(null, 2, 2);
		Intent other = nextStarted();
		assertEquals(OtherPersonalCenterActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(rank(rows, 2).getUserId(), other.getStringExtra("ID"));
		// Tapping the own row opens the member's own centre instead and finishes the ranking
		// screen.
		rows.performItemClick(null, 0, 0);
		assertEquals(PersonalCenterActvity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(ranking.isFinishing());

		// a ranking that can't be fetched says so and stops the spinner
		String awards = Urls.AWARDRANKING;
		Urls.AWARDRANKING = nowhere();
		Robolectric.buildActivity(CashRankingActivity.class, cash).setup();
		untilTheNetworkErrorShows();
		Urls.AWARDRANKING = awards;
	}

	@Test
	public void anotherMembersPageShowsTheirSurveysAndBlocksThemUntilReleasedFromTheList() throws Exception {
		loggedIn("13900050102");
		// The member whose page is opened is looked up on the server by the phone number it was
		// seeded with.
		long other = server.userByPhone("13700000002").id;
		Intent intent = new Intent(app, OtherPersonalCenterActivity.class);
		intent.putExtra("ID", String.valueOf(other));
		// a page that can't be fetched says so and stops the spinner
		String profile = Urls.OTHER_PERSONAL_CENTER;
		Urls.OTHER_PERSONAL_CENTER = nowhere();
		Robolectric.buildActivity(OtherPersonalCenterActivity.class, intent).setup();
		untilTheNetworkErrorShows();
		Urls.OTHER_PERSONAL_CENTER = profile;
		// The profile is built again from the same intent once the real URL is back in place.
		OtherPersonalCenterActivity page = Robolectric.buildActivity(OtherPersonalCenterActivity.class, intent).setup().get();
		until("the page", () -> text(page, R.id.tv_name).equals("阿杰"));
		// The balance keeps a space after the currency sign, unlike the wallet screens.
		assertEquals("￥ 8.00", text(page, R.id.tv_balance));
		assertEquals("认真答题", text(page, R.id.tv_desc));

		page.findViewById(R.id.ll_survey).performClick();
		OtherPeopleSurveyActivity surveys = open(OtherPeopleSurveyActivity.class, nextStarted());
		ListView lv = list(surveys);
		until("their surveys", () -> lv.getAdapter().getCount() == 2);
		// Their survey list holds OtherPeopleSurveyBean items, so the adapter item is cast to read
		// the title.
		assertEquals("春节出行回顾调查", ((com.bravavex.survey.bean.OtherPeopleSurveyBean) lv.getAdapter().getItem(0)).getTitle());

		page.findViewById(R.id.tv_msg).performClick();
		Intent chat = nextStarted();
		assertEquals(SendMsgActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen gets the member's nickname through the NICKNAME extra.
		assertEquals("阿杰", chat.getStringExtra("NICKNAME"));

		page.findViewById(R.id.tv_block).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the block", () -> text(page, R.id.tv_block).equals("移出黑名单"));
		// Once blocked, the action reads as "remove from block list" and the message entry is
		// hidden.
		assertEquals(View.GONE, page.findViewById(R.id.tv_msg).getVisibility());

		BlackListActivity blocked = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView rows = list(blocked);
		until("the block list", () -> rows.getAdapter().getCount() == 1);
		// This first release tap comes before edit mode, with no row selected; the list is only
		// expected to empty after a row is selected in edit mode and release is tapped again.
		HomeTest.click(blocked.getWindow().getDecorView(), "放TA出去");
		HomeTest.click(blocked.getWindow().getDecorView(), "编辑");
		rows.performItemClick(null, 0, 0);
		assertTrue(((OtherPersonBean) rows.getAdapter().getItem(0)).isSelected());
		HomeTest.click(blocked.getWindow().getDecorView(), "放TA出去");
		until("the release", () -> rows.getAdapter().getCount() == 0);

		// A freshly built page must show the block action again, which proves the release reached
		// the server.
		OtherPersonalCenterActivity again = Robolectric.buildActivity(OtherPersonalCenterActivity.class, intent).setup().get();
		until("the page", () -> text(again, R.id.tv_name).equals("阿杰"));
		assertEquals("加入黑名单", text(again, R.id.tv_block));
	}
}
