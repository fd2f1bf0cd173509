/*
 * Tests the personal center screen reached from the home screen's "我的" tab. It credits the
 * member's wallet and adds points on the server, then checks that the center shows the nickname,
 * balance, points and empty signature. It then saves a signature through PersonalDesc as a
 * start-for-result and hands the result back to the center. Finally it taps each row and checks
 * which screen starts, ending with the bank card screen's back action.
 */
package com.bravavex.survey;

import static com.bravavex.survey.SurveyTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bravavex.survey.activity.AccountCheckActivity;
import com.bravavex.survey.activity.BlackListActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.MyBankCard;
import com.bravavex.survey.activity.PersonalCenterActvity;
import com.bravavex.survey.activity.PersonalDesc;
import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.activity.RankingListActivity;
import com.bravavex.survey.finals.Constans;
import com.bravavex.survey.standin.StandInServer;
import com.bravavex.survey.standin.WalletPart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class PersonalCenterTest extends AppTest {

	@Test
	public void myTabOpensTheCenterWithTheMembersFiguresAndItsRowsOpenTheirScreens() {
		StandInServer.User u = loggedIn("13900014001");
		// The 12.5 credit is expected back with two decimals after a currency sign, as "￥ 12.50".
		server.part(WalletPart.class).credit(u.id, 12.5, "调查奖励");
		server.part(WalletPart.class).addScore(u.id, 30);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeTest.tap(main, "我的");
		// The tab starts the center as a separate activity, so the started intent is replayed to
		// build it.
		Intent opened = nextStarted();
		assertEquals(PersonalCenterActvity.class.getName(), opened.getComponent().getClassName());
		ActivityController<PersonalCenterActvity> controller = Robolectric.buildActivity(PersonalCenterActvity.class, opened).setup();
		PersonalCenterActvity center = controller.get();
		// The figures arrive after a server round trip, so the test waits on the nickname before
		// asserting the rest.
		until("the member's data", () -> text(center, R.id.tv_nickname).equals(u.nickname));
		assertEquals("￥ 12.50", text(center, R.id.tv_balance));
		assertEquals("30", text(center, R.id.tv_point));
		// A member without a signature sees this edit prompt in its place.
		assertEquals("点击编辑个人描述", text(center, R.id.tv_signature));

		HomeTest.tap(center, "个性签名");
		ShadowActivity.IntentForResult forDesc = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(Constans.PERSON_TO_PERSONDESC, forDesc.requestCode);
		PersonalDesc desc = Robolectric.buildActivity(PersonalDesc.class, forDesc.intent).setup().get();
		((EditText) desc.findViewById(R.id.et_desc)).setText("爱生活");
		desc.findViewById(R.id.tv_save).performClick();
		until("the signature to be saved", desc::isFinishing);
		// The result is delivered between pause and resume, in the order Android uses, and the
		// test then waits for the new text to appear.
		controller.pause();
		shadowOf(center).receiveResult(forDesc.intent, Constans.PERSONDESC_TO_PERSON, new Intent());
		controller.resume();
		until("the new signature", () -> text(center, R.id.tv_signature).equals("爱生活"));

		// Each pair is a row's label and the screen its tap must start. Each tap consumes exactly
		// one started intent, so a row that started nothing would fail on the next pair.
		Object[][] rows = { { "个人资料", PersonaldataActivity.class }, { "我的银行卡", MyBankCard.class },
				{ "排行榜", RankingListActivity.class }, { "我的黑名单", BlackListActivity.class },
				{ "账户总览", AccountCheckActivity.class } };
		for (Object[] row : rows) {
			HomeTest.tap(center, (String) row[0]);
			assertEquals(((Class<?>) row[1]).getName(), nextStarted().getComponent().getClassName());
		}

		// back is called directly with a null view, and from this bank card screen it is expected
		// to start the center.
		Robolectric.buildActivity(MyBankCard.class).setup().get().back(null);
		assertEquals(PersonalCenterActvity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
