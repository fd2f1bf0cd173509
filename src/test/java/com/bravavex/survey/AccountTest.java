/*
 * Drives account flows end to end through real activity screens built by Robolectric against the
 * test server: phone sign-up with an SMS code, form and code checks, log-in across a restart,
 * log-out, social sign-in and binding, and a password reset. Helpers chain screens by taking the
 * next started intent, checking which class it targets and building that activity with its extras.
 * Before each test the two social-site URLs, which are static fields shared by every test, are
 * pointed at the server, and afterwards they are restored. Assertions check what the screens show
 * as well as what the server and the application's member state record.
 */
package com.bravavex.survey;

import static com.bravavex.survey.HomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.survey.activity.AccountCheckActivity;
import com.bravavex.survey.activity.LostPasswordActivity;
import com.bravavex.survey.activity.MainActivity;
import com.bravavex.survey.activity.New_MoreActvity;
import com.bravavex.survey.activity.PasswordeditInputActivity;
import com.bravavex.survey.activity.PersonaldataActivity;
import com.bravavex.survey.activity.SNSBindActivity;
import com.bravavex.survey.activity.Ts_personActivity;
import com.bravavex.survey.activity.WalletActivity;
import com.bravavex.survey.activity.login.InputVerificationActivity;
import com.bravavex.survey.activity.login.LoginActivity;
import com.bravavex.survey.activity.login.NewThirdBindRegist;
import com.bravavex.survey.activity.login.RegistAgreeActivity;
import com.bravavex.survey.activity.login.RegistAndLoginActivity;
import com.bravavex.survey.activity.login.RegisterActivity2;
import com.bravavex.survey.bean.Member;
import com.bravavex.survey.db.ShareDBDao;
import com.bravavex.survey.finals.Urls;
import com.bravavex.survey.model.MyApplication;
import com.bravavex.survey.standin.AccountPart;
import com.bravavex.survey.standin.StandInServer;
import com.bravavex.survey.util.SpfUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-up, log-in, log-out, social sign-in and a forgotten password, through the app's screens. */
public class AccountTest extends AppTest {
	private AccountPart account;
	private String weiboServer, qqNickname;

	@Before
	public void pointSocialSitesAtServer() {
		// AccountPart holds the server's social bindings and code-send times, which the tests read
		// and adjust directly.
		account = server.part(AccountPart.class);
		// The old values are saved so that restoreSocialSites can put the static URLs back;
		// otherwise later tests would keep calling the server paths.
		weiboServer = GlobalValues.WEIBO_SERVER;
		qqNickname = Urls.GETQQNICKNAME;
		// From here on, the Weibo API base and the QQ nickname lookup in these tests go to paths
		// on the server.
		GlobalValues.WEIBO_SERVER = server.url("weibo/2");
		Urls.GETQQNICKNAME = server.url("tencent/api/user/info");
	}

	@After
	public void restoreSocialSites() {
		GlobalValues.WEIBO_SERVER = weiboServer;
		Urls.GETQQNICKNAME = qqNickname;
	}

	private static String b64(String text) {
		// The server keeps passwords as NO_WRAP Base64 of the typed text, so b64("secret1") is
		// what a member who typed secret1 is stored with and what users are seeded with.
		return android.util.Base64.encodeToString(text.getBytes(), android.util.Base64.NO_WRAP);
	}

	/** Opens the screen the intent names, checking it is the expected one. */
	private static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// Fails at once when the app started a different screen from the expected one, before any
		// activity is built from the intent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private <T extends Activity> T next(Class<T> screen) {
		// Consumes the next started intent and opens it as the given screen, so each call moves
		// the flow exactly one screen forward.
		return open(nextStarted(), screen);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void toast(String text) {
		// Waits rather than checking once, because the toast may come only after a server reply
		// arrives. Only the latest toast is compared.
		until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String code(String phone) {
		// Reads under the server's monitor, the same one the tests hold while changing server
		// state. A phone with no code sent gives null, which the refusal tests assert.
		synchronized (server) {
			return server.smsCodes.get(phone);
		}
	}

	private long memberId() {
		// Throws NullPointerException when no member is logged in, so use it only after a
		// successful log-in or registration.
		return MyApplication.mApp.member.getUserId();
	}

	/** Home → 我的钱包 → the log-in prompt (no member yet). */
	private Ts_personActivity prompt() {
		// With no member, the wallet entry on the home screen leads to Ts_personActivity instead
		// of the wallet.
		tap(Robolectric.buildActivity(MainActivity.class).setup().get(), "我的钱包");
		return next(Ts_personActivity.class);
	}

	/** RegisterActivity2 filled in and sent: the server sends a code and the code screen opens. */
	private InputVerificationActivity codeScreen(RegisterActivity2 form, String phone) {
		type(form, R.id.phoneNumEt, phone);
		type(form, R.id.nickNameEt, "新会员");
		type(form, R.id.passWordEt, "secret1");
		form.findViewById(R.id.tv_register2).performClick();
		InputVerificationActivity screen = next(InputVerificationActivity.class);
		// A code recorded on the server for this phone proves that the form's request reached it.
		assertTrue(code(phone) != null);
		return screen;
	}

	private InputVerificationActivity codeScreen(String phone) {
		return codeScreen(Robolectric.buildActivity(RegisterActivity2.class).setup().get(), phone);
	}

	/** After registering: "以后再说" in the dialog that offers the profile goes home. */
	private void laterToProfile() {
		// Polls for a dialog that carries the R.id.no button, because another dialog can be the
		// latest one until the registration reply is handled.
		until("the profile dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.no) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		// Only the target class of the started intent is checked; the home screen itself is not
		// built.
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	private void waitForReply() {
		// The dialog that is latest when this is called is taken as the busy indicator, and its
		// closing marks the reply as handled.
		Dialog busy = ShadowDialog.getLatestDialog();
		until("the reply", () -> !busy.isShowing());
	}

	// ---- 1. 手机号注册 ----

	@Test
	public void signUpWithTheSmsCodeMakesTheMemberAndLogsItIn() {
		// The full path runs prompt, 注册, form and code screen, with the agreement link checked on
		// the way; then the server's code completes registration.
		String phone = "13655550101";
		tap(prompt(), "注册");
		InputVerificationActivity screen = codeScreen(next(RegisterActivity2.class), phone);
		// The number the code went to is masked down to its first three and last four digits.
		assertEquals("已向136****0101发送验证码，请在输入框中填写验证码完成注册。（验证码2分钟内有效）",
				((TextView) screen.findViewById(R.id.telTv)).getText().toString());
		tap(screen, "《注册协议》");
		// The agreement screen is only opened; the code screen stays usable and is typed into
		// afterwards.
		next(RegistAgreeActivity.class);

		type(screen, R.id.yzmEt, code(phone));
		tap(screen, "完成注册");
		laterToProfile();
		StandInServer.User user = server.userByPhone(phone);
		assertEquals("新会员", user.nickname);
		assertEquals(b64("secret1"), user.password);
		// The logged-in member is the new user, and the access token it holds maps back to that
		// user in the server's token table.
		assertEquals(user.id, memberId());
		assertEquals(Long.valueOf(user.id), server.tokens.get(MyApplication.mApp.member.getAccessToken()));
	}

	@Test
	public void signUpFormRefusesEmptyOrShortFieldsALongNicknameAndATakenNumber() {
		// Each click fills one more field, so the refusals come in this order: no phone, short
		// password, empty nickname, long nickname.
		RegisterActivity2 form = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
		form.findViewById(R.id.tv_register2).performClick();
		assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.phoneNumEt, "13655550102");
		// Five characters is one fewer than the six the toast asks for.
		type(form, R.id.passWordEt, "12345");
		form.findViewById(R.id.tv_register2).performClick();
		assertEquals("请输入6到20位密码!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.passWordEt, "123456");
		form.findViewById(R.id.tv_register2).performClick();
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		// Sixteen characters, one more than the 15 allowed.
		type(form, R.id.nickNameEt, "一二三四五六七八九十一二三四五六");
		form.findViewById(R.id.tv_register2).performClick();
		assertEquals("昵称不能超过15个字符!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog()); // nothing sent

		// A number that is already registered passes every local check, so the server is asked and
		// refuses: no code is recorded and no next screen starts.
		server.addUser("13655550103", "老会员", b64("secret1"));
		type(form, R.id.phoneNumEt, "13655550103");
		type(form, R.id.nickNameEt, "新会员");
		form.findViewById(R.id.tv_register2).performClick();
		waitForReply();
		assertNull(code("13655550103"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void codeScreenRefusesAWrongOrExpiredCodeAndResendsAfterTheCountdown() {
		String phone = "13655550104";
		InputVerificationActivity screen = codeScreen(phone);
		TextView resend = (TextView) screen.findViewById(R.id.resetBtn);
		assertFalse(resend.isEnabled());
		String sent = code(phone);
		// Picks a wrong code that differs from the sent one whatever digits were sent, including
		// when the sent code is 000000.
		type(screen, R.id.yzmEt, sent.equals("000000") ? "111111" : "000000");
		tap(screen, "完成注册");
		toast("验证码错误");
		assertNull(MyApplication.mApp.member); // the refusal is no member
		// The member preferences hold no userId after the refusal either.
		assertFalse(app.getSharedPreferences("member", 0).contains("userId"));

		synchronized (server) {
			// Moves this phone's send time back by a whole CODE_LIFE, so the same correct code now
			// counts as expired.
			account.codeSent.put(phone, account.codeSent.get(phone) - AccountPart.CODE_LIFE);
		}
		type(screen, R.id.yzmEt, sent);
		tap(screen, "完成注册");
		toast("验证码已过期,请重新获取");
		assertNull(server.userByPhone(phone));

		// 121 one-second idles cover the 120-second countdown, after which the resend button is
		// enabled.
		for (int s = 0; s <= 120; s++) { // the countdown ticks every second
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertTrue(resend.isEnabled());
		resend.performClick();
		toast("验证码已发送,请查收!");
		// Resending records a new code, so the earlier one no longer matches and only the new one
		// completes registration.
		assertNotEquals(sent, code(phone));
		type(screen, R.id.yzmEt, code(phone));
		tap(screen, "完成注册");
		laterToProfile();
		assertEquals(server.userByPhone(phone).id, memberId());
	}

	// ---- 2. 登录 ----

	@Test
	public void logInFromThePromptRefusesAWrongPasswordAndSurvivesARestart() {
		// A wrong password is tried first, then the right one. Clearing the member and rerunning
		// onCreate then shows that the log-in was stored and reloads with the same token.
		StandInServer.User user = server.addUser("13655550201", "会员0201", b64("secret1"));
		tap(prompt(), "登录");
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.et_phone, user.phone);
		type(login, R.id.et_password, "secret2");
		login.findViewById(R.id.btn_login).performClick();
		toast("手机号或密码错误");
		assertNull(MyApplication.mApp.member);

		type(login, R.id.et_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(user.id, memberId());
		String token = MyApplication.mApp.member.getAccessToken();

		// Simulates a restart: the member has to come back from storage, not from memory.
		MyApplication.mApp.member = null;
		MyApplication.mApp.onCreate();
		assertEquals(user.id, memberId());
		assertEquals(token, MyApplication.mApp.member.getAccessToken());
		tap(Robolectric.buildActivity(MainActivity.class).setup().get(), "我的钱包");
		// With the member restored, the wallet entry opens WalletActivity instead of the log-in
		// prompt.
		assertEquals(WalletActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	// ---- 3. 退出登录 ----

	@Test
	public void logOutFromMoreClearsTheMemberAndOpensLogIn() {
		// loggedIn sets a member; saving it puts an accessToken into the member preferences, so
		// the test can see log-out remove it.
		loggedIn("13655550301");
		SpfUtil.saveMemberInfo(MyApplication.mApp.member);
		tap(Robolectric.buildActivity(MainActivity.class).setup().get(), "更多");
		New_MoreActvity more = next(New_MoreActvity.class);
		tap(more, "退出登录");
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The More screen finishes itself when it opens the log-in screen.
		assertTrue(more.isFinishing());
		assertNull(MyApplication.mApp.member);
		assertFalse(app.getSharedPreferences("member", 0).contains("accessToken"));

		tap(Robolectric.buildActivity(MainActivity.class).setup().get(), "我的钱包");
		// After log-out the wallet entry leads to the prompt again.
		assertEquals(Ts_personActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	// ---- 4. 第三方登录 ----

	@Test
	public void sinaSignInOfABoundAccountLogsItInAndKeepsItsTokenForSharing() {
		// The tap and the binding happen under one hold of the server's monitor, which keeps them
		// together with respect to any server work that takes the same monitor.
		StandInServer.User owner = server.addUser("13655550401", "会员0401", b64("secret1"));
		InputVerificationActivity screen = codeScreen("13655550402");
		String openid;
		synchronized (server) { // the Weibo user has signed in before, bound to owner
			tap(screen, "新浪微博");
			// Idling the main looper lets the tap's posted work run, so thirdOpenId is set before
			// it is read.
			shadowOf(Looper.getMainLooper()).idle();
			openid = MyApplication.mApp.thirdOpenId;
			account.bind("weibo", openid, owner.id);
		}
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(owner.id, memberId());
		// The default nickname is a fixed prefix followed by the openid's last four characters.
		assertEquals("微博用户" + openid.substring(openid.length() - 4), GlobalValues.thirdLoginInfo.getSinanickname());
		assertEquals(account.social("weibo", openid).accessToken,
				app.getSharedPreferences("snsbind", 0).getString("sina_accesstoken", null));
		// The sign-in also records a "sina" entry for owner in the local share database, alongside
		// the saved access token.
		assertTrue(new ShareDBDao(app).selectUserId(owner.id + "", "sina"));
	}

	@Test
	public void tencentSignInOfANewAccountBindsItOrGoesOnWithoutOneAndLogsInABoundOne() {
		// Three rounds run on the same code screen: a new openid bound to an existing member by
		// logging in, a new openid skipped into its own member, and a bound openid logging
		// straight in as its owner.
		StandInServer.User owner = server.addUser("13655550411", "会员0411", b64("secret1"));
		InputVerificationActivity screen = codeScreen("13655550412");

		tap(screen, "腾讯微博");
		Intent toBind = nextStarted();
		NewThirdBindRegist bind = open(toBind, NewThirdBindRegist.class);
		// The member present before binding is kept so the refused log-in can be shown not to
		// replace it.
		Member unbound = MyApplication.mApp.member;
		type(bind, R.id.phoneNumEt, owner.phone);
		type(bind, R.id.passWordEt, "secret2");
		tap(bind, "登录并绑定");
		toast("手机号或密码错误");
		assertSame(unbound, MyApplication.mApp.member); // the refusal is not taken as the member
		type(bind, R.id.passWordEt, "secret1");
		tap(bind, "登录并绑定");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(owner.id, memberId());
		// The openid carried by the intent the code screen sent is now linked to owner on the
		// server.
		assertEquals(owner.id, account.social("qqweibo", toBind.getStringExtra("openid")).userId);
		// the link shows on 社交账号绑定 and 账户总览
		PersonaldataActivity data = Robolectric.buildActivity(PersonaldataActivity.class,
				new Intent(app, PersonaldataActivity.class).putExtra("backtype", "task")).setup().get();
		// Waits for memberinfo to arrive, then calls SNSBind directly with a null view.
		until("the profile", () -> MyApplication.mApp.memberinfo != null);
		data.SNSBind(null);
		assertEquals("已绑定", ((TextView) next(SNSBindActivity.class).findViewById(R.id.tv_qq)).getText().toString());
		AccountCheckActivity overview = Robolectric.buildActivity(AccountCheckActivity.class).setup().get();
		// Polls until the overview shows the Tencent row, since the row becomes visible only once
		// its data is in.
		until("the overview", () -> overview.findViewById(R.id.ll_tecentWeibo).getVisibility() == android.view.View.VISIBLE);
		String linked = toBind.getStringExtra("openid");
		assertEquals("腾讯用户" + linked.substring(linked.length() - 4),
				((TextView) overview.findViewById(R.id.tv_qq)).getText().toString());

		tap(screen, "腾讯微博");
		Intent toSkip = nextStarted();
		tap(open(toSkip, NewThirdBindRegist.class), "跳过");
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Skipping gives a member other than owner, and the new openid is bound to that member.
		assertNotEquals(owner.id, memberId());
		assertEquals(memberId(), account.social("qqweibo", toSkip.getStringExtra("openid")).userId);

		String openid;
		synchronized (server) { // the Tencent user has signed in before, bound to owner
			tap(screen, "腾讯微博");
			openid = MyApplication.mApp.thirdOpenId;
			account.bind("qqweibo", openid, owner.id);
		}
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(owner.id, memberId());
		// The server's access token for the bound openid is saved locally for sharing, and the
		// share database marks owner for "qq".
		assertEquals(account.social("qqweibo", openid).accessToken,
				app.getSharedPreferences("snsbind", 0).getString("qq_accesstoken", null));
		assertTrue(new ShareDBDao(app).selectUserId(owner.id + "", "qq"));
	}

	@Test
	public void signUpBindsTheTencentAccountTappedOnTheCodeScreen() {
		// A Tencent sign-in tapped before registration is complete is bound to the member that
		// registration then creates, with the access token from the started intent.
		String phone = "13655550421";
		InputVerificationActivity screen = codeScreen(phone);
		tap(screen, "腾讯微博");
		Intent toBind = nextStarted(); // a new Tencent user: the member registers instead of binding here
		assertEquals(NewThirdBindRegist.class.getName(), toBind.getComponent().getClassName());
		type(screen, R.id.yzmEt, code(phone));
		tap(screen, "完成注册");
		laterToProfile();
		AccountPart.Social social = account.social("qqweibo", toBind.getStringExtra("openid"));
		assertEquals(server.userByPhone(phone).id, social.userId);
		assertEquals(toBind.getStringExtra("accesstoken"), social.accessToken);
		assertEquals(social.userId, memberId());
	}

	@Test
	public void registAndLoginRegistersAMemberForTheRenrenAccount() {
		String phone = "13655550431";
		// The extras carry what RegistAndLoginActivity reads: from names the site, openid and
		// accesstoken identify the account, and the rest is passed along unchanged.
		Intent intent = new Intent(app, RegistAndLoginActivity.class).putExtra("from", "renren")
				.putExtra("openid", "rr" + phone).putExtra("accesstoken", "token" + phone)
				.putExtra("expirationDate", "2592000").putExtra("create", "2026年01月01日   10:00:00");
		RegistAndLoginActivity form = open(intent, RegistAndLoginActivity.class);
		tap(form, "新用户注册");
		type(form, R.id.et_regist_phone, phone);
		type(form, R.id.et_regist_password, "secret1");
		type(form, R.id.et_regist_nickname, "人人会员");
		tap(form, "注册并绑定");
		InputVerificationActivity screen = next(InputVerificationActivity.class);
		type(screen, R.id.yzmEt, code(phone));
		// On this path the code screen's button reads 注册并绑定 rather than 完成注册.
		tap(screen, "注册并绑定");
		laterToProfile();
		AccountPart.Social social = account.social("renren", "rr" + phone);
		assertEquals(server.userByPhone(phone).id, social.userId);
		// Registration stores the access token given in the intent, not one issued by the server.
		assertEquals("token" + phone, social.accessToken);
		assertEquals(social.userId, memberId());
	}

	// ---- 5. 忘记密码 ----

	@Test
	public void forgottenPasswordIsReplacedAfterTheSmsCode() {
		// A wrong code is refused first, then the right one resets the password; afterwards the
		// old password fails at log-in and the new one succeeds.
		StandInServer.User user = server.addUser("13655550501", "会员0501", b64("secret1"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, "忘记密码?");
		LostPasswordActivity lost = next(LostPasswordActivity.class);
		type(lost, R.id.et_cellphone, user.phone);
		tap(lost, "获取验证码");
		PasswordeditInputActivity reset = next(PasswordeditInputActivity.class);
		String sent = code(user.phone);
		// Chooses a code that cannot equal the sent one, whatever it is.
		type(reset, R.id.et_yzcode, sent.equals("000000") ? "111111" : "000000");
		type(reset, R.id.et_newpassword, "secret9");
		tap(reset, "提交");
		toast("验证码错误");
		type(reset, R.id.et_yzcode, sent);
		tap(reset, "提交");
		toast("密码修改成功!");

		// A successful reset starts the log-in screen, which is built here for the checks.
		login = next(LoginActivity.class);
		type(login, R.id.et_phone, user.phone);
		type(login, R.id.et_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		toast("手机号或密码错误");
		type(login, R.id.et_password, "secret9");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(user.id, memberId());
	}
}
