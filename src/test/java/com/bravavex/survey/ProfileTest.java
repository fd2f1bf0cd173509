/*
 * Exercises the member's personal data screen and the screens it opens. The test covers option
 * dialogs with a limited number of edits, the three-wheel area picker, the address book, phone
 * verification and two ways to change the phone, the e-mail, Alipay account and signature, and
 * Weibo linking. Each test logs a member in and opens PersonaldataActivity. It drives screens by
 * calling their handlers with a null view or by clicking their views, and replays each started
 * intent as a new activity. It checks both what the screens show and what the server stores, and
 * reads profile state while holding the server's monitor.
 */
package com.bravavex.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.survey.activity.CatchCodeActivity;
import com.bravavex.survey.activity.IdentityVerification;
import com.bravavex.survey.activity.PersonalDesc;
import com.bravavex.survey.activity.PhoneCodeCheckActivity;
import com.bravavex.survey.activity.Personal_addAddress2Activity;
import com.bravavex.survey.activity.Personal_editaddressActivity;
import com.bravavex.survey.activity.Personal_mmaddressActivity;
import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.activity.PersonaleditCellphoneActivity;
import com.bravavex.survey.activity.PhoneCheckActivity;
import com.bravavex.survey.activity.PhoneMessageYz;
import com.bravavex.survey.activity.PhoneYz;
import com.bravavex.survey.activity.SNSBindActivity;
import com.bravavex.survey.activity.AccountCheckActivity;
import com.bravavex.survey.activity.NewPhoneNumberActivity;
import com.bravavex.survey.activity.SendChekOutActivity;
import com.bravavex.survey.activity.Personal_editaplipayActivity2;
import com.bravavex.survey.activity.Personal_editemailActivity;
import com.bravavex.survey.standin.AccountPart;
import com.bravavex.survey.standin.ProfilePart;
import com.bravavex.survey.standin.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

public class ProfileTest extends AppTest {

	/**
	 * Shorthand for the server part that stores profiles, addresses and phone verification.
	 */
	private ProfilePart part() {
		return server.part(ProfilePart.class);
	}

	/**
	 * The server's monitor is held here, as it is wherever the tests change server data directly.
	 */
	private ProfilePart.Profile profile(StandInServer.User u) {
		synchronized (server) {
			return part().profile(u.id);
		}
	}

	/** The openid of the member's linked Sina account, or null. */
	private String sinaLink(StandInServer.User u) {
		// Returns the first link whose source is "weibo", and null when the member has none.
		for (AccountPart.Social s : server.part(AccountPart.class).linked(u.id)) {
			if (s.source.equals("weibo")) {
				return s.openid;
			}
		}
		return null;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen the app just started, as Android would. */
	private <T extends Activity> T follow(Class<T> screen) {
		// Fails at once if the app started a different screen. Replaying the same intent keeps its
		// extras.
		Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	private PersonaldataActivity personalData() {
		PersonaldataActivity screen = open(PersonaldataActivity.class,
				new Intent(app, PersonaldataActivity.class).putExtra("backtype", "task"));
		// Waiting on both the application's memberinfo and the nickname text means later reads of
		// memberinfo find it set.
		until("the profile", () -> com.bravavex.survey.model.MyApplication.mApp.memberinfo != null
				&& ((TextView) screen.findViewById(R.id.tv_nickname)).getText().length() > 0);
		return screen;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String text) {
		// Only the newest toast is compared, so this passes immediately if that toast already has
		// the same text.
		until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Drags the wheel by whole items (positive: later items) and lets go. */
	private static void turn(WheelView wheel, int items) {
		// h is one wheel item's height. The finger goes down at y 200 and moves to 200 minus items
		// times h. For items 3 that ends 3h higher, which drags the wheel three items toward later
		// entries, and a negative count drags the other way.
		float h = WheelView.TEXT_SIZE + WheelView.ADDITIONAL_ITEM_HEIGHT;
		long t = SystemClock.uptimeMillis();
		float y = 200 - items * h;
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		// The last position is repeated a second later and only then released, so the drag ends
		// with no speed.
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 10, y, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private static boolean notice(String text) {
		// This returns false rather than failing when the newest dialog has no tv_warn, so a
		// waiting caller keeps polling.
		View warn = ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn);
		return warn != null && text.equals(((TextView) warn).getText().toString());
	}

	/** Verifies the member's identity on the screen the profile's "验证" opens. */
	private void verifyIdentity(PersonaldataActivity screen, String name, String card) {
		screen.findViewById(R.id.tv_yanzheng).performClick();
		IdentityVerification identity = follow(IdentityVerification.class);
		type(identity, R.id.et_realname, name);
		type(identity, R.id.et_idcard, card);
		// submit is called with a null view, and the screen finishing is taken as the sign that
		// the check passed.
		identity.submit(null);
		until("the identity check", identity::isFinishing);
	}

	private static AlertDialog optionDialog(Runnable open) {
		// The dialog that was newest before open runs is remembered, so a dialog left over from an
		// earlier step is not taken for the new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		open.run();
		until("the option dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void optionsAreChangedInTheirDialogsWithinTheAllowedEdits() {
		StandInServer.User u = loggedIn("13900009001");
		PersonaldataActivity screen = personalData();

		// 婚姻: tap the third item, then cancel
		AlertDialog marriage = optionDialog(() -> screen.marry(null));
		// Index 2 is the third item. Cancelling afterwards must save nothing, which the null
		// marriage check below confirms.
		shadowOf(marriage).clickOnItem(2);
		marriage.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// 学历: the dialog opens at its first item; OK without a tap saves that one
		AlertDialog education = optionDialog(() -> screen.education(null));
		// The title counts the member's remaining edits, three for a new member.
		assertEquals("您总共有3次修改机会！", shadowOf(education).getTitle().toString());
		education.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the education to show", () -> text(screen, R.id.tv_education).equals("初中及以下"));
		// The first item is saved as "1", so option values count from one.
		assertEquals("1", profile(u).options.get("education"));
		assertNull(profile(u).options.get("marriage"));

		AlertDialog again = optionDialog(() -> screen.education(null));
		shadowOf(again).clickOnItem(3);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until("the new education", () -> text(screen, R.id.tv_education).equals("本科"));

		// the last allowed edit, made elsewhere: the row locks and the dialog no longer opens
		synchronized (server) {
			profile(u).edits.put("education", 3);
		}
		screen.refresh(null);
		until("the row to lock", () -> screen.findViewById(R.id.iv_education).getVisibility() == View.GONE);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		screen.education(null);
		// Running the main looper lets any dialog appear. The newest dialog staying the same
		// instance proves that none opened.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(last == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void areaIsPickedOnThreeWheelsAndSavedOnce() {
		StandInServer.User u = loggedIn("13900009002");
		PersonaldataActivity screen = personalData();
		screen.findViewById(R.id.tv_location).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		// Turns are counted from each wheel's first item. Three turns on the province wheel reach
		// the fourth province.
		turn((WheelView) wheels.findViewById(R.id.country), 3); // 浙江省
		turn((WheelView) wheels.findViewById(R.id.city), 2); // 温州市
		turn((WheelView) wheels.findViewById(R.id.area), 1);
		wheels.findViewById(R.id.btn_submitaddress).performClick();
		// Either the expected text or the dialog closing ends the wait. The next assertion then
		// checks that the screen and the server agree.
		until("the area to show", () -> text(screen, R.id.tv_location).equals("浙江省温州市瑞安市")
				|| !wheels.isShowing());
		assertEquals(text(screen, R.id.tv_location), profile(u).area);
		// The province is stored by its position counted from one. Three turns from the first item
		// give "4".
		assertEquals("4", profile(u).province);
		// opening the picker posted nothing else
		assertNull(profile(u).options.get("education"));

		// The area can be set only once: after a refresh its arrow hides.
		screen.refresh(null);
		until("the area to lock", () -> screen.findViewById(R.id.iv_location).getVisibility() == View.GONE);
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() {
		StandInServer.User u = loggedIn("13900009003");
		personalData().mmaddress(null);
		Personal_mmaddressActivity list = follow(Personal_mmaddressActivity.class);
		// With no addresses the list shows its noaddress view.
		until("the empty list", () -> list.findViewById(R.id.noaddress).getVisibility() == View.VISIBLE);

		// Two addresses are added through the same form steps. The first one saved becomes the
		// default, which is checked below.
		for (String receiver : new String[] { "张三", "李四" }) {
			list.addAddress(null);
			Intent add = nextStarted();
			Personal_addAddress2Activity form = open(Personal_addAddress2Activity.class, add);
			type(form, R.id.name_et, receiver);
			// This ten-digit number is rejected as a phone number. The later eleven-digit one is
			// accepted.
			type(form, R.id.phone_et, "1390000900");
			form.submit(null);
			toast("请输入正确格式的手机号!");
			type(form, R.id.phone_et, "13900009999");
			form.findViewById(R.id.area_tv).performClick();
			type(form, R.id.detailAddress_et, "人民路1号");
			// A four-digit postcode is rejected, and the six-digit "100000" below is accepted.
			type(form, R.id.zip_et, "1000");
			form.submit(null);
			toast("请输入正确格式的邮编!");
			type(form, R.id.zip_et, "100000");
			form.submit(null);
			until("the address to be saved", form::isFinishing);
			// The list started the form for a result, so the form's result code and intent are
			// handed back by hand, as Android would when the form finishes.
			shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		}
		ListView rows = (ListView) list.findViewById(R.id.address_lv);
		assertEquals(2, rows.getAdapter().getCount());
		synchronized (server) {
			assertEquals(2, part().addresses(u.id).size());
			assertTrue(part().addresses(u.id).get(0).isDefault);
		}

		// edit the second: a city further down a province, then a province with one city
		shadowOf(rows).performItemClick(1);
		Intent edit = nextStarted();
		Personal_editaddressActivity editor = open(Personal_editaddressActivity.class, edit);
		editor.findViewById(R.id.area_tv).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		// The city is first moved far down one province. The province is then moved back two
		// items, so the city wheel must switch to a province that has one city. The saved city
		// code "2" is checked after the edit.
		turn((WheelView) wheels.findViewById(R.id.country), 3);
		turn((WheelView) wheels.findViewById(R.id.city), 2);
		turn((WheelView) wheels.findViewById(R.id.country), -2); // 上海市
		wheels.findViewById(R.id.btn_canceladdress).performClick();
		editor.submit(null);
		until("the edit to be saved", editor::isFinishing);
		shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		synchronized (server) {
			assertEquals("2", part().addresses(u.id).get(1).city);
		}

		shadowOf(rows).performItemClick(1);
		edit = nextStarted();
		editor = open(Personal_editaddressActivity.class, edit);
		editor.defaultAddress(null);
		// editor is reassigned below, so the lambda needs an effectively final copy. e2 exists for
		// the same reason.
		Personal_editaddressActivity e1 = editor;
		until("the default to be set", e1::isFinishing);
		shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		synchronized (server) {
			// Making the second address the default clears the flag on the first, which leaves
			// exactly one default.
			assertTrue(part().addresses(u.id).get(1).isDefault);
			assertFalse(part().addresses(u.id).get(0).isDefault);
		}

		shadowOf(rows).performItemClick(0);
		edit = nextStarted();
		editor = open(Personal_editaddressActivity.class, edit);
		// Deleting the first row, which holds the first receiver, leaves the second receiver at
		// index 0 on the server and one row on screen.
		editor.deleteAddress(null);
		Personal_editaddressActivity e2 = editor;
		until("the delete", e2::isFinishing);
		shadowOf(list).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals(1, rows.getAdapter().getCount());
		synchronized (server) {
			assertEquals("李四", part().addresses(u.id).get(0).receiver);
		}
	}

	@Test
	public void aPhoneIsVerifiedWithItsSmsCode() {
		StandInServer.User u = loggedIn("13900009004");
		synchronized (server) {
			// Clearing the phone on the server makes the profile show its verify link.
			u.phone = null;
		}
		PersonaldataActivity screen = personalData();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_phone_yz).getVisibility());
		screen.findViewById(R.id.tv_phone_yz).performClick();
		PhoneYz yz = follow(PhoneYz.class);
		type(yz, R.id.ed_phonenumber, "13900009005");
		yz.submit(null);
		PhoneMessageYz code = follow(PhoneMessageYz.class);
		// The "x" prefix makes the code certainly wrong while keeping the real one intact, and the
		// app answers with "发送失败！".
		type(code, R.id.yzmEt, "x" + server.smsCodes.get("13900009005"));
		type(code, R.id.ed_password, "123456");
		code.submit(null);
		toast("发送失败！");
		type(code, R.id.yzmEt, server.smsCodes.get("13900009005"));
		code.submit(null);
		until("the phone to be verified", code::isFinishing);
		assertTrue(part().phoneVerified(u.id));
		assertEquals("13900009005", u.phone);
	}

	@Test
	public void thePhoneIsChangedByCodesToTheOldAndTheNewNumber() {
		StandInServer.User u = loggedIn("13900009006");
		PersonaldataActivity screen = personalData();
		screen.editcellphone(null);
		PersonaleditCellphoneActivity choice = follow(PersonaleditCellphoneActivity.class);
		// The number shows masked as its first three and last four digits: "13900009006" becomes
		// "139****9006".
		assertTrue(text(choice, R.id.tv_phonename).endsWith("(139****9006)"));
		choice.phonecode(null);
		SendChekOutActivity password = follow(SendChekOutActivity.class);
		type(password, R.id.et_password, "123456");
		password.submit(null);
		PhoneCheckActivity oldCode = follow(PhoneCheckActivity.class);
		// The old number's code is read from the server's record of sent SMS codes.
		type(oldCode, R.id.et_checkcode, server.smsCodes.get("13900009006"));
		oldCode.submit(null);
		NewPhoneNumberActivity number = follow(NewPhoneNumberActivity.class);
		type(number, R.id.et_newphonenumber, "13900009007");
		number.submit(null);
		PhoneCheckActivity newCode = follow(PhoneCheckActivity.class);
		// This picks a six-digit code sure to differ from the real one: "111111" when the real
		// code is "000000", otherwise "000000".
		type(newCode, R.id.et_checkcode, "000000".equals(server.smsCodes.get("13900009007")) ? "111111" : "000000");
		newCode.submit(null);
		toast("验证码错误");
		type(newCode, R.id.et_checkcode, server.smsCodes.get("13900009007"));
		newCode.submit(null);
		until("the new phone", () -> "13900009007".equals(u.phone));
		// The success dialog shows the new number masked the same way.
		until("the success notice", () -> notice("新手机账号：139****9007"));
	}

	@Test
	public void thePhoneIsChangedByIdentityWithThePassword() {
		StandInServer.User u = loggedIn("13900009011");
		PersonaldataActivity screen = personalData();
		// Identity is verified first with one card number. The later attempts fail on a wrong
		// password, then on a card number that differs from the verified one, and succeed only
		// with both correct.
		verifyIdentity(screen, "李四", "32010219880615456X");
		screen.editcellphone(null);
		follow(PersonaleditCellphoneActivity.class).personal(null);
		CatchCodeActivity identity = follow(CatchCodeActivity.class);
		type(identity, R.id.et_idcard, "32010219880615456X");
		// The wrong password "654321" is only reported after the code step, with "密码错误".
		type(identity, R.id.et_password, "654321");
		type(identity, R.id.et_newphone, "13900009012");
		identity.submit(null);
		PhoneCodeCheckActivity code = follow(PhoneCodeCheckActivity.class);
		type(code, R.id.et_checkcode, server.smsCodes.get("13900009012"));
		code.submit(null);
		toast("密码错误");
		// The same CatchCodeActivity instance is retyped and submitted again, and each submit
		// starts a new code screen.
		type(identity, R.id.et_idcard, "11010519491231002X");
		type(identity, R.id.et_password, "123456");
		identity.submit(null);
		code = follow(PhoneCodeCheckActivity.class);
		type(code, R.id.et_checkcode, server.smsCodes.get("13900009012"));
		code.submit(null);
		toast("身份证号码与验证的不一致");
		// Both failed attempts leave the member's phone unchanged.
		assertEquals("13900009011", u.phone);

		type(identity, R.id.et_idcard, "32010219880615456X");
		identity.submit(null);
		code = follow(PhoneCodeCheckActivity.class);
		type(code, R.id.et_checkcode, server.smsCodes.get("13900009012"));
		code.submit(null);
		until("the new phone", () -> "13900009012".equals(u.phone));
		until("the success notice", () -> notice("新手机账号：139****9012"));
	}

	@Test
	public void emailAlipayAndSignatureAreSaved() {
		StandInServer.User u = loggedIn("13900009008");
		PersonaldataActivity screen = personalData();

		screen.editemail(null);
		Personal_editemailActivity email = follow(Personal_editemailActivity.class);
		type(email, R.id.email, "member@example.com");
		type(email, R.id.et_password, "123456");
		email.findViewById(R.id.tv_save).performClick();
		// The wait covers both the server's profile and the app's cached memberinfo.
		until("the e-mail", () -> "member@example.com".equals(profile(u).email)
				&& "member@example.com".equals(com.bravavex.survey.model.MyApplication.mApp.memberinfo.getEmail()));

		// the Alipay account takes the verified real name
		verifyIdentity(screen, "张三", "320102198806151238");
		screen.refresh(null);
		// The verified two-character name shows with its first character hidden.
		until("the real name", () -> text(screen, R.id.tv_username).equals("*三"));
		screen.editaplipay(null);
		Personal_editaplipayActivity2 alipay = follow(Personal_editaplipayActivity2.class);
		type(alipay, R.id.et_alipaya, "member@example.com");
		alipay.findViewById(R.id.tv_savea).performClick();
		until("the Alipay account", alipay::isFinishing);
		assertEquals("member@example.com", profile(u).account);
		// The account name comes from the verified identity, not from anything typed on this
		// screen.
		assertEquals("张三", profile(u).accountName);

		String sign = "热爱生活，喜欢旅行和美食，也爱读书写字和画画，希望每天都能进步一点，做更好的自己"; // 40 characters, as PersonalDesc allows
		// The signature screen is opened directly, without going through the profile.
		PersonalDesc desc = open(PersonalDesc.class, new Intent(app, PersonalDesc.class));
		type(desc, R.id.et_desc, sign);
		desc.findViewById(R.id.tv_save).performClick();
		until("the signature", desc::isFinishing);
		assertEquals(sign, profile(u).sign);
	}

	@Test
	public void socialAccountsAreLinkedShownAndUnlinked() {
		StandInServer.User u = loggedIn("13900009010");
		PersonaldataActivity screen = personalData();
		screen.SNSBind(null);
		SNSBindActivity sns = follow(SNSBindActivity.class);
		assertEquals("未绑定", text(sns, R.id.tv_sina));
		// The same handler links an unlinked account and unlinks a linked one.
		sns.sina(null);
		until("the link", () -> text(sns, R.id.tv_sina).equals("已绑定"));
		String openid = sinaLink(u);
		assertTrue(openid != null);

		AccountCheckActivity account = open(AccountCheckActivity.class, new Intent(app, AccountCheckActivity.class));
		until("the overview", () -> account.findViewById(R.id.ll_sinaWeibo).getVisibility() == View.VISIBLE);
		assertEquals("13900009010", text(account, R.id.tv_mobilephone));
		// The overview labels the link "微博用户" followed by the last four characters of the openid.
		assertEquals("微博用户" + openid.substring(openid.length() - 4), text(account, R.id.tv_sina));

		sns.sina(null);
		until("the unlink", () -> text(sns, R.id.tv_sina).equals("未绑定"));
		// Unlinking must also remove the link on the server.
		assertNull(sinaLink(u));
	}
}
