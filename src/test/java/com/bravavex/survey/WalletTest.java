/*
 * Tests the wallet end to end against the server: balances and paged income and expense records,
 * Alipay and bank-card withdrawals, phone top-ups, bank card management, prizes and leaderboards.
 * Most tests begin with member(), which logs in and verifies identity by posting the form the
 * identity screen posts; money and prizes are then set up through WalletPart and the wallet is
 * opened from the home screen. Screens are chained by taking the intent each one starts from
 * nextStarted and building it with start or next. Withdrawals and top-ups freeze the amount, the
 * wallet re-reads its figures on pause().resume(), and after settle() the frozen figure is
 * expected under expenses.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.activity.AddBankCard;
import com.bravavex.survey.activity.BankExplanation;
import com.bravavex.survey.activity.BankSelectActivity;
import com.bravavex.survey.activity.CashListActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.MyAwardActivity;
import com.bravavex.survey.activity.MyBankCard;
import com.bravavex.survey.activity.MyBankCardDetail;
import com.bravavex.survey.activity.NewWalletActivity;
import com.bravavex.survey.activity.PayDeclareActivity;
import com.bravavex.survey.activity.PayPhoneActivity;
import com.bravavex.survey.activity.PriseActivity;
import com.bravavex.survey.activity.RankingListActivity;
import com.bravavex.survey.activity.ScoreListActivity;
import com.bravavex.survey.activity.TiXian1Activity;
import com.bravavex.survey.activity.TixianDescriptionActivity;
import com.bravavex.survey.activity.WalletActivity;
import com.bravavex.survey.activity.WithdrawActivity;
import com.bravavex.survey.bean.HttpResult;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.standin.StandInServer;
import com.bravavex.survey.standin.WalletPart;
import com.bravavex.survey.util.HttpUtil;
import com.bravavex.survey.widget.BottomPhotoDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solo.pulldown.PullDownView;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class WalletTest extends AppTest {

	/**
	 * Both withdrawal paths show this toast on success.
	 */
	private static final String SENT = "提现申请已提交，金额已冻结，到账后计入支出";

	private WalletPart wallet() {
		return server.part(WalletPart.class);
	}

	/** A logged-in member whose identity is verified (as the identity screen does it). */
	private StandInServer.User member(String phone) throws Exception {
		StandInServer.User u = loggedIn(phone);
		// Builds 17 digits that differ by user id; for id 5 the format gives "06" and "005", so
		// the result is "44030519851206005". The day term 1 + id % 28 stays between 01 and 28.
		String id = "440305198512" + String.format("%02d%03d", 1 + u.id % 28, u.id % 1000);
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		// Weighted sum of the 17 digits; for the example above the products add up to 238.
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair("realName", "王小明"));
		// The check character is chosen by sum % 11; 238 % 11 = 7 picks '5'.
		p.add(new BasicNameValuePair("idCard", id + "10X98765432".charAt(sum % 11)));
		HttpResult r = HttpUtil.postDataByForm(Urls.shenfengyanzheng, p);
		// The raw response is the assertion message, so a refusal shows the server's reply.
		assertTrue(r.getResult(), r.getResult().contains("\"result\":1"));
		return u;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> start(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private <T extends Activity> T next() {
		// Builds whichever activity was started most recently.
		return this.<T>start(nextStarted()).get();
	}

	/** Home screen, "my wallet" tile, the wallet loaded with this income. */
	private ActivityController<WalletActivity> openWallet(String income) {
		// The income argument has no currency sign, and the wait lasts until the income field
		// shows it with one.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeTest.tap(main, "我的钱包");
		ActivityController<WalletActivity> c = start(nextStarted());
		until("the wallet", () -> text(c.get(), R.id.tv_income).equals("￥" + income));
		return c;
	}

	/**
	 * These local text helpers search from the activity or view directly, not from the decor view.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// Builds the row view for a position with no recycled view, reading the bound data without
		// layout.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the expense tab (the income tab showing); its newest row. */
	private static View newestExpense(WalletActivity w) {
		// Requires a non-empty income list: its first title is remembered, and the expense tab
		// counts as loaded only once it has more than one row and a different first title.
		ListView list = (ListView) w.findViewById(R.id.list_wallet);
		String income = text(row(list, 0), R.id.tv_title);
		HomeTest.tap(w, "支出明细");
		until("the expenses", () -> list.getAdapter().getCount() > 1 && !text(row(list, 0), R.id.tv_title).equals(income));
		return row(list, 0);
	}

	/** Types into a field, which takes the focus first as under a finger. */
	private static void type(Activity a, int id, String s) {
		a.findViewById(id).requestFocus();
		((TextView) a.findViewById(id)).setText(s);
	}

	/** The message of the prompt dialog the screen shows. */
	private static String dialogMessage() {
		// Only a showing dialog that has a tv_msg counts, so other dialogs on screen are not read
		// as the prompt.
		until("a prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
	}

	private static int background(View v) {
		// Returns the drawable resource the background came from, which the tests compare with
		// R.drawable ids to tell tab and badge states apart.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Fills AddBankCard (bank and area picked on its wheels), saves, and returns the card list it goes back to. */
	private Intent addCard(Intent intent, int bank, String bankNo) {
		AddBankCard add = this.<AddBankCard>start(intent).get();
		type(add, R.id.et_accountname, "王小明");
		type(add, R.id.et_idcard, "440305198512010011");
		type(add, R.id.et_bankno, bankNo);
		type(add, R.id.et_mobile, "13800138000");
		// The bank wheel needs the banks list, so the test waits for the activity's private banks
		// field to be set through reflection before opening it.
		until("the banks", () -> ReflectionHelpers.getField(add, "banks") != null);
		add.findViewById(R.id.tv_bank).performClick();
		BottomPhotoDialog d = (BottomPhotoDialog) ShadowDialog.getLatestDialog();
		// Bank index 0 comes out as ICBC and index 1 as China Construction Bank in the checks
		// below; area index 1 is taken on the second wheel.
		d.getBank().setCurrentItem(bank);
		d.getBtn_submitaddress().performClick();
		add.findViewById(R.id.tv_area).performClick();
		d = (BottomPhotoDialog) ShadowDialog.getLatestDialog();
		d.getCountry().setCurrentItem(1);
		d.getBtn_submitaddress().performClick();
		HomeTest.tap(add, "保存");
		until("the card saved", add::isFinishing);
		// Saving finishes the form, shows a toast and starts the card list, whose intent is
		// returned so the caller can open it.
		assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
		Intent back = nextStarted();
		assertEquals(MyBankCard.class.getName(), back.getComponent().getClassName());
		return back;
	}

	@Test
	public void walletShowsTheFiguresAndPagesOfRecords() throws Exception {
		StandInServer.User u = member("13000880001");
		// Twelve credits of 10 give the 120.00 income.
		for (int i = 1; i <= 12; i++) {
			wallet().credit(u.id, 10, "调查奖励" + i);
		}
		ActivityController<WalletActivity> c = openWallet("120.00");
		WalletActivity w = c.get();
		assertEquals("120.00", text(w, R.id.tv_balance));
		assertEquals("￥0.00", text(w, R.id.tv_outcome));
		assertEquals("￥0.00", text(w, R.id.tv_dongjie));
		ListView list = (ListView) w.findViewById(R.id.list_wallet);
		// The first page shows 10 records plus a trailing row with the "more" button, 11 in all.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("调查奖励12", text(row(list, 0), R.id.tv_title));
		assertEquals("+10.00", text(row(list, 0), R.id.tv_text));
		row(list, 10).findViewById(R.id.more).performClick();
		// After the second page the count is 13: all 12 records, oldest last at row 11, plus the
		// trailing row.
		until("the second page", () -> list.getAdapter().getCount() == 13);
		assertEquals("调查奖励1", text(row(list, 11), R.id.tv_title));

		HomeTest.tap(w, "支出明细");
		until("the empty expense list", () -> list.getAdapter().getCount() == 0);
		assertEquals("暂无记录", text(w, R.id.tv_whitepage_next));
		// back on the screen it shows the income again, as income
		c.pause().resume();
		until("the income again", () -> list.getAdapter().getCount() == 11);
		assertEquals("+10.00", text(row(list, 0), R.id.tv_text));
		assertEquals(R.drawable.btn_income_on, background(w.findViewById(R.id.btn_income)));

		NewWalletActivity summary = Robolectric.buildActivity(NewWalletActivity.class).setup().get();
		until("the summary", () -> text(summary, R.id.tv_income_total).equals("+120.00"));
		assertEquals("120.00", text(summary, R.id.tv_balance));
		assertEquals("-0.00", text(summary, R.id.tv_frozen_amount));

		// a summary that can't be fetched says so and stops the spinner
		String figures = Urls.GETWALLET;
		// The URL is swapped for nowhere() only while the failing screen is built, then restored
		// for later tests.
		Urls.GETWALLET = nowhere();
		Robolectric.buildActivity(NewWalletActivity.class).setup();
		untilTheNetworkErrorShows();
		Urls.GETWALLET = figures;
	}

	@Test
	public void aLoadMoreWithoutNetworkSkipsNoPage() throws Exception {
		StandInServer.User u = member("13000880002");
		for (int i = 1; i <= 25; i++) {
			wallet().credit(u.id, 1, "调查奖励" + i);
		}
		ListView list = (ListView) openWallet("25.00").get().findViewById(R.id.list_wallet);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the load-more tap only shows a toast and must not move the page
		// counter.
		shadowOf(cm).setActiveNetworkInfo(null);
		row(list, 10).findViewById(R.id.more).performClick();
		assertEquals("网络未连接!", ShadowToast.getTextOfLatestToast());
		AnswerTest.wifi();
		row(list, 10).findViewById(R.id.more).performClick();
		// 20 records plus the trailing row; row 10 is record 15, the newest after 25 down to 16,
		// so the offline tap skipped no page.
		until("the second page", () -> list.getAdapter().getCount() == 21);
		assertEquals("调查奖励15", text(row(list, 10), R.id.tv_title));
	}

	@Test
	public void alipayWithdrawalKeepsToTheLimitsAndBalanceAndStaysFrozenUntilPaid() throws Exception {
		StandInServer.User u = member("13000880002");
		wallet().credit(u.id, 100, "调查奖励");
		ActivityController<WalletActivity> c = openWallet("100.00");
		HomeTest.tap(c.get(), "提现");
		TiXian1Activity t = next();
		assertEquals("￥100.00", text(t, R.id.tv_yuea));
		assertEquals("单笔提现金额不低于10元，不高于500元", text(t, R.id.tv_xiane));
		t.findViewById(R.id.tv_tixianInfo).performClick();
		TixianDescriptionActivity d = next();
		assertTrue(text(d, R.id.tv_withDrawDescription).startsWith("1. 提现申请提交后，金额先冻结"));

		type(t, R.id.et_name, "王小明");
		type(t, R.id.zfb_et, "wxm@example.com");
		// The amount checks come in order: above 500 and below 10 give toasts, and more than the
		// balance gives a dialog.
		type(t, R.id.count_et, "600");
		HomeTest.tap(t, "提交");
		assertEquals("申请金额不能高于500元", ShadowToast.getTextOfLatestToast());
		type(t, R.id.count_et, "5");
		HomeTest.tap(t, "提交");
		assertEquals("申请金额不能低于10元", ShadowToast.getTextOfLatestToast());
		type(t, R.id.count_et, "150");
		HomeTest.tap(t, "提交");
		assertEquals("余额不足，当前可用余额100.00元", dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		type(t, R.id.count_et, "30");
		HomeTest.tap(t, "提交");
		until("the withdrawal", t::isFinishing);
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());

		// The 30 leaves the balance and sits in the frozen figure while expenses stay at 0 until
		// it is paid out.
		c.pause().resume();
		WalletActivity w = c.get();
		until("the debit", () -> text(w, R.id.tv_balance).equals("70.00"));
		assertEquals("￥30.00", text(w, R.id.tv_dongjie));
		assertEquals("￥0.00", text(w, R.id.tv_outcome));
		View expense = newestExpense(w);
		assertEquals("支付宝提现（wxm@example.com）", text(expense, R.id.tv_title));
		assertEquals("-30.00", text(expense, R.id.tv_text));

		// the frozen money can't be withdrawn again
		HomeTest.tap(w, "提现");
		TiXian1Activity again = next();
		type(again, R.id.et_name, "王小明");
		type(again, R.id.zfb_et, "wxm@example.com");
		type(again, R.id.count_et, "80");
		HomeTest.tap(again, "提交");
		assertEquals("余额不足，当前可用余额70.00元", dialogMessage());

		// After settlement the frozen 30 is expected under expenses and the balance stays at 70.
		wallet().settle(u.id);
		c.pause().resume();
		until("the payout", () -> text(w, R.id.tv_outcome).equals("￥30.00"));
		assertEquals("￥0.00", text(w, R.id.tv_dongjie));
		assertEquals("70.00", text(w, R.id.tv_balance));
	}

	@Test
	public void memberWithoutIdentityIsAskedToVerifyFirst() {
		// loggedIn, not member, leaves identity unverified, so both withdrawal and adding a card
		// are stopped by a prompt.
		StandInServer.User u = loggedIn("13000880003");
		wallet().credit(u.id, 50, "调查奖励");
		HomeTest.tap(openWallet("50.00").get(), "提现");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提现和充值前，请先完成身份认证和手机验证", shadowOf(prompt).getMessage().toString());

		MyBankCard cards = Robolectric.buildActivity(MyBankCard.class).setup().get();
		until("the card list", () -> cards.findViewById(R.id.ll_tishi).getVisibility() == View.VISIBLE);
		HomeTest.tap(cards, "添加银行卡");
		assertEquals("添加银行卡前，请先完成身份认证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void bankCardsAreAddedMadeDefaultShownAndDeleted() throws Exception {
		member("13000880004");
		HomeTest.tap(openWallet("0.00").get(), "银行卡");
		WithdrawActivity withdraw = next();
		// The wallet's bank entry leads to the withdraw screen, which shows its no-card view until
		// a card exists.
		until("no card yet", () -> withdraw.findViewById(R.id.ll_nocard).getVisibility() == View.VISIBLE);
		HomeTest.tap(withdraw, "添加银行卡");
		MyBankCard empty = next();
		until("the empty list", () -> empty.findViewById(R.id.ll_tishi).getVisibility() == View.VISIBLE);
		HomeTest.tap(empty, "添加银行卡");
		Intent toList = addCard(nextStarted(), 0, "6222000011112222");
		// The second card is added from the filled list's own add entry, not from the empty view.
		HomeTest.tap(this.<MyBankCard>start(toList).get(), "+ 添加银行卡");
		MyBankCard cards = this.<MyBankCard>start(addCard(nextStarted(), 1, "6227000033334444")).get();

		ListView list = (ListView) cards.findViewById(R.id.lv_mybank);
		until("two cards", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("中国工商银行", text(row(list, 0), R.id.tv_bankname));
		// The card number shows its first and last four digits around asterisks, and the account
		// name shows its first character masked.
		assertEquals("6222***2222    *小明", text(row(list, 0), R.id.tv_nameandcard));
		assertEquals("当前默认", text(row(list, 0), R.id.tv_defult));
		assertEquals("设为默认", text(row(list, 1), R.id.tv_defult));
		// Making row 1 the default takes the default mark off row 0.
		row(list, 1).findViewById(R.id.lin_defult).performClick();
		until("the new default", () -> text(row(list, 1), R.id.tv_defult).equals("当前默认"));
		assertEquals("设为默认", text(row(list, 0), R.id.tv_defult));
		// Deleting the default card leaves the remaining one marked as default.
		row(list, 1).findViewById(R.id.lin_delete).performClick();
		until("one card left", () -> list.getAdapter().getCount() == 1);
		assertEquals("当前默认", text(row(list, 0), R.id.tv_defult));

		row(list, 0).findViewById(R.id.swipelist_frontview).performClick();
		MyBankCardDetail detail = next();
		// The detail shows the full card number but masks the ID number to its first 3 and last 4
		// characters and the phone to its first 3 and last 2.
		assertEquals("6222000011112222", text(detail, R.id.tv_bankcard));
		assertEquals("440***0011", text(detail, R.id.tv_personalcard));
		assertEquals("138***00", text(detail, R.id.tv_bankphonenum));

		cards.findViewById(R.id.tv_watchrule).performClick();
		BankExplanation rule = next();
		until("the rules", () -> text(rule, R.id.tv_rule).startsWith("1. 只能添加本人名下的银行卡"));
	}

	@Test
	public void bankWithdrawalGoesToThePickedCard() throws Exception {
		StandInServer.User u = member("13000880005");
		wallet().credit(u.id, 200, "调查奖励");
		// Cards are added directly through AddBankCard; the first one added becomes the default
		// the withdraw screen shows.
		addCard(new Intent(app, AddBankCard.class), 0, "6222000055556666");
		addCard(new Intent(app, AddBankCard.class), 1, "6227000077778888");
		ActivityController<WalletActivity> c = openWallet("200.00");
		HomeTest.tap(c.get(), "银行卡");
		ActivityController<WithdrawActivity> wc = start(nextStarted());
		WithdrawActivity withdraw = wc.get();
		until("the default card", () -> text(withdraw, R.id.tv_bank).equals("中国工商银行"));
		assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_change_card).getVisibility());

		withdraw.findViewById(R.id.rl_for_click).performClick();
		BankExplanation desc = next();
		assertEquals("银行卡提现申请在3个工作日内处理，节假日顺延。", text(desc, R.id.tv_rule));

		// The picker and the withdraw screen are built separately, so the picker's result code and
		// intent are handed to the withdraw screen with receiveResult.
		withdraw.findViewById(R.id.rl_chick_anchor).performClick();
		Intent pick = nextStarted();
		BankSelectActivity select = this.<BankSelectActivity>start(pick).get();
		ListView banks = ((PullToRefreshListView) select.findViewById(R.id.lv_banks)).getRefreshableView();
		until("both cards", () -> banks.getAdapter().getCount() == 2);
		banks.performItemClick(null, 1, 1);
		assertEquals(BankSelectActivity.BANKSELECTRESULT, shadowOf(select).getResultCode());
		shadowOf(withdraw).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("中国建设银行", text(withdraw, R.id.tv_bank));

		type(withdraw, R.id.et_withdrawamount, "50");
		withdraw.findViewById(R.id.bt_cash).performClick();
		until("the withdrawal", () -> SENT.equals(ShadowToast.getTextOfLatestToast()));
		// The balance here is printed unformatted: 200 - 50 is shown as 150.0.
		assertEquals("150.0", text(withdraw, R.id.tv_balance_amount));

		c.pause().resume();
		WalletActivity w = c.get();
		until("the debit", () -> text(w, R.id.tv_dongjie).equals("￥50.00"));
		// The expense names the bank and the card's last four digits.
		assertEquals("银行卡提现（中国建设银行 尾号8888）", text(newestExpense(w), R.id.tv_title));
	}

	@Test
	public void topUpSendsTheNumbersOperatorWithItsAmountsAndNoticesClearTheBadge() throws Exception {
		StandInServer.User u = member("13000880006");
		wallet().credit(u.id, 100, "调查奖励");
		ActivityController<WalletActivity> c = openWallet("100.00");
		HomeTest.tap(c.get(), "话费充值");
		PayPhoneActivity pay = next();
		assertEquals("中国联通", text(pay, R.id.tv_phoneOperator));
		// The notices badge uses the _h drawable while the notices are unread.
		assertEquals(R.drawable.bg_paydeclare_h, background(pay.findViewById(R.id.im_desc)));

		pay.findViewById(R.id.im_desc).performClick();
		PayDeclareActivity notices = next();
		ListView list = ((PullDownView) notices.findViewById(R.id.lv_paydeclare)).getListView();
		// The notices list loads asynchronously, with a null adapter until it does.
		until("the notices", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("端午期间充值到账可能延迟，请耐心等待。", text(row(list, 0), R.id.tv_paydeclare_content));
		assertEquals("星期二", text(row(list, 0), R.id.tv_paydeclare_week));

		pay.findViewById(R.id.tv_czmoney).performClick();
		until("the amounts", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog amounts = ShadowAlertDialog.getLatestAlertDialog();
		// The amount dialog lists choices with "100" at index 2; choosing index 1 puts "50" into
		// the field.
		assertEquals("100", shadowOf(amounts).getItems()[2].toString());
		shadowOf(amounts).clickOnItem(1);
		assertEquals("50", text(pay, R.id.tv_czmoney));
		HomeTest.tap(pay, "立即充值");
		until("the top-up", pay::isFinishing);
		assertEquals("充值申请已提交，金额已冻结，到账后计入支出", ShadowToast.getTextOfLatestToast());

		c.pause().resume();
		WalletActivity w = c.get();
		// Topping up 50 from 100 freezes it, leaving a balance of 50.
		until("the debit", () -> text(w, R.id.tv_balance).equals("50.00"));
		assertEquals("手机充值（中国联通 13000880006）", text(newestExpense(w), R.id.tv_title));
		HomeTest.tap(w, "话费充值");
		// Having opened the notices, the badge now uses the _q drawable.
		assertEquals(R.drawable.bg_paydeclare_q, background(this.<PayPhoneActivity>next().findViewById(R.id.im_desc)));
	}

	@Test
	public void numberOfNoKnownOperatorIsNotToppedUp() throws Exception {
		StandInServer.User u = member("17000880009");
		wallet().credit(u.id, 100, "调查奖励");
		HomeTest.tap(openWallet("100.00").get(), "提现");
		HomeTest.tap(this.<TiXian1Activity>next(), "话费充值");
		PayPhoneActivity pay = next();
		// A number with no operator found keeps the placeholder, and both choosing an amount and
		// submitting are refused with toasts.
		assertEquals("所属运营商", text(pay, R.id.tv_phoneOperator));
		pay.findViewById(R.id.tv_czmoney).performClick();
		assertEquals("请选择正确的手机运营商", ShadowToast.getTextOfLatestToast());
		HomeTest.tap(pay, "立即充值");
		assertEquals("请确认您手机号码的运营商!", ShadowToast.getTextOfLatestToast());
		// back to the withdrawal with its notes
		HomeTest.tap(pay, "提现");
		assertEquals("单笔提现金额不低于10元，不高于500元", text(this.<TiXian1Activity>next(), R.id.tv_xiane));
	}

	@Test
	public void prizesShowTheirDeliveryState() throws Exception {
		StandInServer.User u = member("13000880007");
		// addPrize returns the prize id that deliverPrize needs to attach the courier and tracking
		// number.
		long cup = wallet().addPrize(u.id, "夏季饮品调查", "保温杯", 59, 1);
		wallet().addPrize(u.id, "手机使用习惯调查", "充电宝", 99, 2);
		wallet().deliverPrize(u.id, cup, "顺丰速运", "SF1234567890");

		PriseActivity menu = Robolectric.buildActivity(PriseActivity.class).setup().get();
		HomeTest.tap(menu, "奖金");
		assertEquals(WalletActivity.class.getName(), nextStarted().getComponent().getClassName());
		HomeTest.tap(menu, "奖品");
		assertEquals(MyAwardActivity.class.getName(), nextStarted().getComponent().getClassName());

		HomeTest.tap(openWallet("0.00").get(), "我的奖品");
		MyAwardActivity awards = next();
		ListView list = ((PullDownView) awards.findViewById(R.id.pullDown_awards)).getListView();
		until("the prizes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The prize added later, not yet delivered, is row 0.
		View charger = row(list, 0);
		assertEquals("充电宝", text(charger, R.id.tv_awardName));
		assertEquals("2个", text(charger, R.id.tv_awardMount));
		assertEquals("尚未发货", text(charger, R.id.tv_deliveryCompany));
		View shipped = row(list, 1);
		assertEquals("【夏季饮品调查】", text(shipped, R.id.tv_surveyTitle));
		assertEquals("顺丰速运", text(shipped, R.id.tv_deliveryCompany));
		assertEquals("SF1234567890", text(shipped, R.id.tv_deliveryNumber));
	}

	@Test
	public void leaderboardsRankTheMembersCreditsAndPointsByPeriod() throws Exception {
		StandInServer.User u = member("13000880008");
		wallet().credit(u.id, 5000, "调查奖励");
		wallet().addScore(u.id, 10000);
		// Credits and points are given to this member so that they top both boards.
		RankingListActivity menu = Robolectric.buildActivity(RankingListActivity.class).setup().get();
		HomeTest.tap(menu, "现金排行榜");
		CashListActivity cash;
		synchronized (server) {
			// the week tab, picked before the server answers for the day
			cash = next();
			HomeTest.tap(cash, "本周");
		}
		ListView list = (ListView) cash.findViewById(R.id.lv_cash);
		until("the week", () -> list.getAdapter() != null);
		// The button backgrounds show which period tab is active.
		assertEquals(R.drawable.btn_on, background(cash.findViewById(R.id.bt_thweek)));
		assertEquals(R.drawable.btn_off_149, background(cash.findViewById(R.id.bt_today)));
		assertEquals(u.nickname, text(row(list, 0), R.id.tv_nickname));
		assertEquals("5000.00元", text(row(list, 0), R.id.tv_cash));
		// A member seeded with all-time figures is absent from this week and only appears under
		// the all-time tab.
		assertFalse(names(list).contains("云朵"));
		HomeTest.tap(cash, "总排行");
		until("all time", () -> names(list).contains("云朵"));

		HomeTest.tap(menu, "积分排行榜");
		ScoreListActivity score = next();
		ListView scores = (ListView) score.findViewById(R.id.lv_score);
		until("the points", () -> scores.getAdapter() != null);
		assertEquals(u.nickname, text(row(scores, 0), R.id.tv_nickname));
		assertEquals("10000积分", text(row(scores, 0), R.id.tv_cash));
	}

	private static List<String> names(ListView list) {
		// Builds every row to collect its nickname, so the whole adapter is read, not only the
		// visible rows.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(row(list, i), R.id.tv_nickname));
		}
		return names;
	}
}
