// Stand-in for the account paths of the app's backend (registration with an SMS code, log-in,
// social sign-in and binding, forgotten password): members and tokens live in StandInServer,
// the SMS codes in server.smsCodes (made at random per request), the social accounts bound to
// members here, the one record of them that ProfilePart reads and writes too. Also answers the two
// user-info reads of the social sites that the sign-in screen makes after the SDK granted access
// (Sina users/show, Tencent user/info), for runs and tests that point GlobalValues.WEIBO_SERVER and
// Urls.GETQQNICKNAME at this server.
package com.bravavex.survey.standin;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;

import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountPart {

	/** 验证码有效期: 2 分钟 (InputVerificationActivity: "验证码2分钟内有效") */
	public static final long CODE_LIFE = 2 * 60 * 1000L;

	/** A social account (source "weibo", "qqweibo", "renren", ...) bound to a member. */
	public static class Social {
		public String source;
		public String openid;
		public long userId;
		public String accessToken;
		public String expirationDate;
		public String openkey;
		public String nickname;
	}

	private final StandInServer server;
	/** When the last SMS code went to each phone (ms). */
	public final Map<String, Long> codeSent = new HashMap<String, Long>();
	/** Bound social accounts, by source + " " + openid. */
	public final Map<String, Social> socials = new LinkedHashMap<String, Social>();

	public AccountPart(StandInServer server) {
		this.server = server;
	}

	/** The social account, or null when it is bound to no member. */
	public Social social(String source, String openid) {
		synchronized (server) {
			return socials.get(source + " " + openid);
		}
	}

	/**
	 * Binds the social account to the member, in place of the member's earlier one of that source
	 * (a test may bind one that signed in before).
	 */
	public Social bind(String source, String openid, long userId) {
		synchronized (server) {
			unbind(source, userId);
			Social s = new Social();
			s.source = source;
			s.openid = openid;
			s.userId = userId;
			socials.put(source + " " + openid, s);
			return s;
		}
	}

	/** The member's social accounts, in the order they were bound. */
	public List<Social> linked(long userId) {
		synchronized (server) {
			List<Social> list = new ArrayList<Social>();
			for (Social s : socials.values()) {
				if (s.userId == userId) {
					list.add(s);
				}
			}
			return list;
		}
	}

	/** Unbinds the member's social account of that source; false when none was bound. */
	public boolean unbind(String source, long userId) {
		synchronized (server) {
			return socials.values().removeIf(s -> s.source.equals(source) && s.userId == userId);
		}
	}

	// ---- 注册 ----

	/** 注册第一步: 手机号未注册时发送验证码。 */
	@Path("POST usersvc/registerCheck")
	private Object registerCheck(Req q) {
		String phone = q.param("cellphone");
		if (server.userByPhone(phone) != null) {
			return error("该手机号已注册");
		}
		return sendCode(phone);
	}

	/** 注册: 验证码正确时新建会员并登录。 */
	@Path("POST usersvc/register")
	private Object register(Req q) {
		String phone = q.param("cellphone");
		String refusal = refuseRegistration(phone, q.param("code"));
		if (refusal != null) {
			return error(refusal);
		}
		User u = server.addUser(phone, q.param("nickname"), q.param("password"));
		return member(u, "注册成功");
	}

	/** 注册并绑定第三方帐号。 */
	@Path("POST usersvc/bindSign")
	private Object registerAndBind(Req q) {
		String phone = q.param("cellphone");
		String refusal = refuseBinding(q, 0);
		if (refusal == null) {
			refusal = refuseRegistration(phone, q.param("code"));
		}
		if (refusal != null) {
			return error(refusal);
		}
		User u = server.addUser(phone, q.param("nickname"), q.param("password"));
		bindFrom(q, u);
		return member(u, "注册成功");
	}

	// ---- 登录 ----

	/** 手机号+密码登录。 */
	@Path("POST usersvc/signOn")
	private Object signOn(Req q) {
		User u = byPassword(q);
		return u == null ? error("手机号或密码错误") : member(u, null);
	}

	/** 第三方登录: 已绑定的帐号直接登录 (type 1), 未绑定的 type 0。 */
	@Path("POST usersvc/platformSign")
	private Object platformSign(Req q) {
		Social s = social(q.param("source"), q.param("openid"));
		if (s == null) {
			return reply(1, map("type", 0));
		}
		s.accessToken = q.param("accesstoken");
		s.expirationDate = q.param("expirationDate");
		return member(server.users.get(s.userId), null);
	}

	/** 登录已有帐号并绑定第三方帐号。 */
	@Path("POST usersvc/bindLogin")
	private Object loginAndBind(Req q) {
		User u = byPassword(q);
		if (u == null) {
			return error("手机号或密码错误");
		}
		String refusal = refuseBinding(q, u.id);
		if (refusal != null) {
			return error(refusal);
		}
		bindFrom(q, u);
		return member(u, null);
	}

	/** 跳过绑定: 第三方帐号自成一个会员 (没有手机号和密码)。 */
	@Path("POST usersvc/bindSkip")
	private Object skipBinding(Req q) {
		Social s = social(q.param("source"), q.param("openid"));
		User u;
		if (s != null) {
			u = server.users.get(s.userId);
		} else {
			String name = q.param("handname");
			u = server.addUser(null, name == null || name.isEmpty() ? q.param("source") + "用户" : name, null);
		}
		bindFrom(q, u);
		return member(u, null);
	}

	// ---- 忘记密码 ----

	/** 找回密码: 向会员的手机发送验证码。 */
	@Path("GET passwordsvc/sendcode")
	private Object passwordCode(Req q) {
		String phone = q.param("cellphone");
		if (server.userByPhone(phone) == null) {
			return error("该手机号未注册");
		}
		return sendCode(phone);
	}

	/** 验证码正确时改为新密码。 */
	@Path("GET passwordsvc/checkcode")
	private Object changePassword(Req q) {
		String phone = q.param("cellphone");
		User u = server.userByPhone(phone);
		String refusal = u == null ? "该手机号未注册" : refuseCode(phone, q.param("code"));
		if (refusal != null) {
			return error(refusal);
		}
		// 密码不经编码放在查询串里: Base64 中的 "+" 到这里成了空格 (Base64 本身没有空格)
		u.password = q.param("password").replace(' ', '+');
		return reply(1, map("message", "密码修改成功"));
	}

	// ---- 第三方网站的用户信息 (授权后的昵称) ----

	/** 新浪微博 users/show: 授权用户的昵称。 */
	@Path("GET weibo/2/users/show.json")
	private Object sinaUser(Req q) {
		String uid = q.param("uid");
		return map("id", uid, "screen_name", siteNickname("weibo", uid));
	}

	/** 腾讯微博 user/info: 授权用户的昵称。 */
	@Path("GET tencent/api/user/info")
	private Object tencentUser(Req q) {
		String openid = q.param("openid");
		return map("ret", 0, "data", map("openid", openid, "nick", siteNickname("qqweibo", openid)));
	}

	/** The nickname the social site (weibo / qqweibo) reports for the user. */
	static String siteNickname(String source, String openid) {
		return (source.equals("weibo") ? "微博用户" : "腾讯用户") + tail(openid);
	}

	// ---- 内部 ----

	private Object sendCode(String phone) {
		server.sendSmsCode(phone);
		codeSent.put(phone, System.currentTimeMillis());
		return reply(1, map("message", "验证码已发送"));
	}

	/** Why the registration is refused (phone taken, code), or null. */
	private String refuseRegistration(String phone, String code) {
		return server.userByPhone(phone) != null ? "该手机号已注册" : refuseCode(phone, code);
	}

	/** Why the code is refused, or null (then it is used up). */
	private String refuseCode(String phone, String code) {
		String sent = server.smsCodes.get(phone);
		if (sent == null || !sent.equals(code)) {
			return "验证码错误";
		}
		if (System.currentTimeMillis() - codeSent.get(phone) >= CODE_LIFE) {
			return "验证码已过期,请重新获取";
		}
		server.smsCodes.remove(phone);
		return null;
	}

	/** Why the request's social account can't be bound to this member (0: a new one), or null. */
	private String refuseBinding(Req q, long userId) {
		Social s = social(q.param("source"), q.param("openid"));
		return s != null && s.userId != userId ? "该第三方帐号已绑定其他用户" : null;
	}

	/** Binds the request's social account, with its token and nickname, to the member. */
	Social bindFrom(Req q, User u) {
		Social s = bind(q.param("source"), q.param("openid"), u.id);
		s.accessToken = q.param("accesstoken");
		s.expirationDate = q.param("expirationDate");
		s.openkey = q.param("openkey");
		s.nickname = q.param("handname");
		return s;
	}

	private User byPassword(Req q) {
		User u = server.userByPhone(q.param("cellphone"));
		return u != null && u.password != null && u.password.equals(q.param("password")) ? u : null;
	}

	/** The log-in reply that HandlerHttpResult.handlerMember reads, with a new Bearer token. */
	private Object member(User u, String message) {
		Map<String, Object> data = map("accessToken", server.issueToken(u), "userId", u.id, "haveNewTask", false,
				"userStatus", 1, "type", 1, "userName", u.nickname);
		if (message != null) {
			data.put("message", message);
		}
		return reply(1, data);
	}

	private static String tail(String id) {
		return id == null ? "" : id.substring(Math.max(0, id.length() - 4));
	}
}
