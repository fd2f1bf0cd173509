// Stand-in for the backend's member profile area: personal data and its option lists (seeded from
// stubs/server/profile.json with the number of edits allowed per field), area, addresses, phone
// verification and change, e-mail, Alipay account, signature, avatar and linked social accounts.
// State is kept per member in memory.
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

public class ProfilePart {

	/** The option fields as EDITUSERINFO names them -> their list in MEM_SELECT. */
	private static final String[][] FIELDS = { { "education", "educations" }, { "income", "incomes" },
			{ "incomeFamily", "incomeFamilys" }, { "marriage", "marriages" }, { "vocation", "vocations" },
			{ "profession", "professions" }, { "position", "positioins" } };

	public static class Seed {
		public Map<String, Integer> allowed = new HashMap<String, Integer>();
		public Map<String, List<Map<String, String>>> lists = new LinkedHashMap<String, List<Map<String, String>>>();
	}

	/** One member's profile. */
	public static class Profile {
		/** field -> option id */
		public final Map<String, String> options = new HashMap<String, String>();
		/** field (or "area") -> changes made */
		public final Map<String, Integer> edits = new HashMap<String, Integer>();
		public String area, province, city, district;
		public String email, account, accountName, sign;
		/** the address the uploaded avatar is served at */
		public String avatar;
		/** the member's old phone passed its SMS check (first step of a change by code) */
		public boolean oldPhoneChecked;
	}

	/** A delivery address, in the fields the app reads. */
	public static class Address {
		public long id;
		public String receiver, cellphone, province, city, district, address, postCode;
		public boolean isDefault;
	}

	private final StandInServer server;
	private final Seed seed;
	private final Map<Long, Profile> profiles = new HashMap<Long, Profile>();
	private final Map<Long, List<Address>> addresses = new HashMap<Long, List<Address>>();
	private long nextAddressId = 1;

	public ProfilePart(StandInServer server) {
		this.server = server;
		this.seed = server.seed("profile.json", Seed.class);
	}

	public synchronized Profile profile(long userId) {
		Profile p = profiles.get(userId);
		if (p == null) {
			p = new Profile();
			profiles.put(userId, p);
		}
		return p;
	}

	// ---- contracts ----

	/** A member's phone is verified once it is on the account: every way to put it there checks an SMS code. */
	public boolean phoneVerified(long userId) {
		synchronized (server) {
			User u = server.users.get(userId);
			return u != null && u.phone != null;
		}
	}

	/** Every option and the area filled in. */
	public synchronized boolean profileComplete(long userId) {
		Profile p = profile(userId);
		for (String[] f : FIELDS) {
			if (p.options.get(f[0]) == null) {
				return false;
			}
		}
		return p.area != null;
	}

	/** The member's addresses, the default one flagged. */
	public synchronized List<Address> addresses(long userId) {
		List<Address> list = addresses.get(userId);
		if (list == null) {
			list = new ArrayList<Address>();
			addresses.put(userId, list);
		}
		return list;
	}

	// ---- 个人资料 ----

	@Path("GET usersvc/userDetail")
	private synchronized Object userDetail(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Profile p = profile(u.id);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("userId", String.valueOf(u.id));
		d.put("handle", u.nickname);
		d.put("sex", -1);
		List<String> sources = new ArrayList<String>();
		for (AccountPart.Social b : server.part(AccountPart.class).linked(u.id)) {
			sources.add(b.source);
		}
		d.put("loginSources", sources);
		for (String[] f : FIELDS) {
			// 职位的次数字段按接口拼作 posistion
			String key = f[0].equals("position") ? "posistion" : f[0];
			String id = p.options.get(f[0]);
			if (id != null) {
				d.put(f[0], id);
				d.put(f[0] + "Name", label(f, id));
			}
			d.put(key + "Count", edits(p, f[0]));
			d.put(key + "Total", allowed(f[0]));
			d.put(key + "ModifyEnable", edits(p, f[0]) < allowed(f[0]));
		}
		if (p.area != null) {
			d.put("area", p.area);
		}
		d.put("areaModifyEnable", edits(p, "area") < allowed("area"));
		if (u.phone != null) {
			d.put("cellphone", u.phone);
		}
		d.put("isCellphoneAuth", phoneVerified(u.id));
		if (p.email != null) {
			d.put("email", p.email);
		}
		d.put("isEmailAuth", p.email != null);
		if (p.account != null) {
			d.put("account", p.account);
			d.put("accountName", p.accountName);
		}
		d.put("isAlipayAccountAuth", false);
		SurveyPart survey = server.part(SurveyPart.class);
		d.put("idCardAuthEnable", survey != null && !survey.identityVerified(u.id));
		if (survey != null && survey.identityVerified(u.id)) {
			d.put("userName", survey.realName(u.id));
			d.put("idCard", survey.idCard(u.id));
		}
		d.put("isSetPwd", u.password != null);
		return reply(1, d);
	}

	@Path("GET syssvc/getdict")
	private Object dictionary(Req q) {
		return reply(1, seed.lists);
	}

	/** One option field, or the Alipay account (account/accountname). */
	@Path("POST usersvc/updateuser")
	private synchronized Object updateUser(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Profile p = profile(u.id);
		if (q.param("account") != null) {
			if (q.param("account").trim().isEmpty() || q.param("accountname") == null || q.param("accountname").trim().isEmpty()) {
				return error("请填写支付宝账号和姓名");
			}
			p.account = q.param("account").trim();
			p.accountName = q.param("accountname").trim();
			return reply(1, map("message", "修改成功"));
		}
		for (String[] f : FIELDS) {
			String id = q.param(f[0]);
			if (id == null) {
				continue;
			}
			if (label(f, id) == null) {
				return error("选项不存在");
			}
			if (edits(p, f[0]) >= allowed(f[0])) {
				return error("修改次数已用完");
			}
			p.edits.put(f[0], edits(p, f[0]) + 1);
			p.options.put(f[0], id);
			return reply(1, map("message", "修改成功"));
		}
		return error("没有要修改的资料");
	}

	@Path("POST usersvc/userarea")
	private synchronized Object area(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Profile p = profile(u.id);
		if (q.param("province") == null || q.param("city") == null || q.param("area") == null) {
			return error("请选择所在地");
		}
		if (edits(p, "area") >= allowed("area")) {
			return error("所在地不可再修改");
		}
		p.edits.put("area", edits(p, "area") + 1);
		p.area = q.param("area");
		p.province = q.param("province");
		p.city = q.param("city");
		p.district = q.param("district");
		return reply(1, map("message", "修改成功"));
	}

	@Path("POST v1/user/sign")
	private synchronized Object sign(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String sign = q.param("sign");
		if (sign == null || sign.length() > 40) {
			return error("个人描述不能超过40个字");
		}
		profile(u.id).sign = sign;
		return reply(1, map("message", "修改成功"));
	}

	/** Sets the e-mail; the log-in password (Base64, as the app sends it) must match. */
	@Path("POST usersvc/verifyEmail")
	private synchronized Object verifyEmail(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String email = q.param("email");
		if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return error("邮箱格式不正确");
		}
		if (u.password != null && !u.password.equals(q.param("password"))) {
			return error("密码错误");
		}
		profile(u.id).email = email;
		return reply(1, map("message", "验证邮件已发送至" + email));
	}

	@Path("GET usersvc/accountDetail")
	private synchronized Object accountDetail(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Profile p = profile(u.id);
		List<Map<String, Object>> sources = new ArrayList<Map<String, Object>>();
		for (AccountPart.Social b : server.part(AccountPart.class).linked(u.id)) {
			sources.add(map("sourceName", b.source.equals("weibo") ? "新浪微博" : b.source.equals("qqweibo") ? "腾讯微博" : "人人网", "nickName", b.nickname));
		}
		return reply(1, map("nickName", u.nickname, "cellphone", u.phone, "email", p.email, "sourceList", sources));
	}

	// ---- 头像 ----

	/**
	 * The raw image bytes (HttpUtil.uploadUserHead), kept and served at files/avatar-<userId>.jpg.
	 * The app reads only the HTTP status, so a refusal is an HTTP status too.
	 */
	@Path("POST usersvc/avatar")
	private Object avatar(Req q) {
		User u = server.user(q);
		if (u == null) {
			return new StandInServer.Raw(401, "text/plain", new byte[0]);
		}
		if (q.bytes.length == 0) {
			return new StandInServer.Raw(400, "text/plain", new byte[0]);
		}
		server.putFile("avatar-" + u.id + ".jpg", q.bytes);
		profile(u.id).avatar = server.url("files/avatar-" + u.id + ".jpg");
		return reply(1, null);
	}

	// ---- 第三方账号 ----

	@Path("POST usersvc/bind")
	private synchronized Object bind(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String source = q.param("source");
		String openid = q.param("openid");
		if (source == null || openid == null || q.param("accesstoken") == null) {
			return error("授权信息不完整");
		}
		AccountPart accounts = server.part(AccountPart.class);
		AccountPart.Social social = accounts.social(source, openid);
		if (social != null && social.userId != u.id) {
			return error("该账号已绑定其他用户");
		}
		// 昵称: 该账号第三方登录时给过的, 否则是其网站报的 (凭授权查得)
		String nickname = social != null && social.nickname != null ? social.nickname
				: AccountPart.siteNickname(source, openid);
		accounts.bindFrom(q, u).nickname = nickname;
		return reply(1, map("message", "绑定成功"));
	}

	@Path("POST usersvc/updateBinding")
	private synchronized Object unbind(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		if (!server.part(AccountPart.class).unbind(q.param("source"), u.id)) {
			return error("未绑定该账号");
		}
		return reply(1, map("message", "已解除绑定"));
	}

	// ---- 收货地址 ----

	@Path("GET useraddresssvc/useraddresss")
	private synchronized Object addressList(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Address a : addresses(u.id)) {
			data.add(json(a));
		}
		return reply(data.isEmpty() ? 0 : 1, data);
	}

	/** Adds an address, or edits the one whose id is given. */
	@Path("POST useraddresssvc/useraddress")
	private synchronized Object saveAddress(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String receiver = q.param("receiver"), cellphone = q.param("cellphone"), detail = q.param("address");
		String postCode = q.param("postcode");
		if (receiver == null || receiver.trim().isEmpty() || detail == null || detail.trim().isEmpty()) {
			return error("请填写收货人和详细地址");
		}
		if (cellphone == null || !cellphone.matches("1\\d{10}")) {
			return error("手机号格式不正确");
		}
		if (q.param("province") == null || q.param("city") == null) {
			return error("请选择所在区域");
		}
		if (postCode != null && !postCode.matches("\\d{6}")) {
			return error("邮编格式不正确");
		}
		List<Address> list = addresses(u.id);
		Address a;
		if (q.param("id") != null) {
			a = find(list, q.param("id"));
			if (a == null) {
				return error("地址不存在");
			}
		} else {
			a = new Address();
			a.id = nextAddressId++;
			a.isDefault = list.isEmpty();
			list.add(a);
		}
		a.receiver = receiver.trim();
		a.cellphone = cellphone;
		a.province = q.param("province");
		a.city = q.param("city");
		a.district = q.param("district");
		a.address = detail.trim();
		if (postCode != null) {
			a.postCode = postCode;
		}
		return reply(1, json(a));
	}

	@Path("DELETE useraddresssvc/useraddress")
	private synchronized Object deleteAddress(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Address> list = addresses(u.id);
		Address a = find(list, q.param("id"));
		if (a == null) {
			return error("地址不存在");
		}
		list.remove(a);
		if (a.isDefault && !list.isEmpty()) {
			list.get(0).isDefault = true;
		}
		return reply(1, map("message", "删除成功"));
	}

	@Path("POST useraddresssvc/default/useraddress")
	private synchronized Object defaultAddress(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Address> list = addresses(u.id);
		Address a = find(list, q.param("id"));
		if (a == null) {
			return error("地址不存在");
		}
		for (Address other : list) {
			other.isDefault = other == a;
		}
		return reply(1, map("message", "设置成功"));
	}

	// ---- 手机验证与更换 ----

	/** Sends a code to a phone the member wants to verify (PhoneYz). */
	@Path("GET cellphonesvc/sendMobileCode")
	private Object sendMobileCode(Req q) {
		if (server.user(q) == null) {
			return StandInServer.tokenError();
		}
		String phone = q.param("cellphone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return error("手机号格式不正确");
		}
		User other = server.userByPhone(phone);
		if (other != null && other != server.user(q)) {
			return error("该手机号已被使用");
		}
		server.sendSmsCode(phone);
		return reply(1, map("message", "验证码已发送"));
	}

	/** Checks the code, puts the phone on the account and sets the password when it had none. */
	@Path("GET cellphonesvc/checkMobile")
	private Object checkMobile(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String phone = q.param("cellphone");
		if (!codeOk(phone, q.param("code"))) {
			return error("验证码错误");
		}
		if (u.password != null && !u.password.equals(q.param("password"))) {
			return error("密码错误");
		}
		server.smsCodes.remove(phone);
		u.phone = phone;
		if (u.password == null) {
			u.password = q.param("password");
		}
		return reply(1, map("message", "手机已验证"));
	}

	/** type 1: code to the member's own phone, password checked; type 2: code to a new phone. */
	@Path("GET cellphonesvc/sendCellCode")
	private Object sendCellCode(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String phone = q.param("cellphone");
		if ("1".equals(q.param("type"))) {
			if (phone == null || !phone.equals(u.phone)) {
				return error("不是您的手机号");
			}
			if (u.password == null || !u.password.equals(q.param("password"))) {
				return error("密码错误");
			}
		} else {
			if (phone == null || !phone.matches("1\\d{10}")) {
				return error("手机号格式不正确");
			}
			if (server.userByPhone(phone) != null) {
				return error("该手机号已被使用");
			}
		}
		server.sendSmsCode(phone);
		return reply(1, map("message", "验证码已发送"));
	}

	/** The code sent to the member's own phone (first step of a change by code). */
	@Path("GET cellphonesvc/checkCellCode")
	private Object checkCellCode(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		if (u.phone == null || !u.phone.equals(q.param("cellphone")) || !codeOk(u.phone, q.param("code"))) {
			return error("验证码错误");
		}
		server.smsCodes.remove(u.phone);
		profile(u.id).oldPhoneChecked = true;
		return reply(1, map("message", "验证成功"));
	}

	/** Second step of a change by code: the new phone's code. */
	@Path("POST cellphonesvc/changeByCode")
	private Object changeByCode(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		if (!profile(u.id).oldPhoneChecked) {
			return error("请先验证原手机号");
		}
		return changePhone(u, q.param("cellphone"), q.param("code"));
	}

	/** A change by identity: the log-in password, the verified ID card number and the new phone's code. */
	@Path("POST cellphonesvc/changeByIdentity")
	private Object changeByIdentity(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		if (u.password == null || !u.password.equals(q.param("password"))) {
			return error("密码错误");
		}
		SurveyPart survey = server.part(SurveyPart.class);
		String card = q.param("idCard") == null ? "" : q.param("idCard").toUpperCase();
		if (survey == null || !card.equals(survey.idCard(u.id))) {
			return error("身份证号码与验证的不一致");
		}
		return changePhone(u, q.param("cellphone"), q.param("code"));
	}

	private Object changePhone(User u, String phone, String code) {
		if (!codeOk(phone, code)) {
			return error("验证码错误");
		}
		if (server.userByPhone(phone) != null) {
			return error("该手机号已被使用");
		}
		server.smsCodes.remove(phone);
		u.phone = phone;
		profile(u.id).oldPhoneChecked = false;
		return reply(1, map("message", "手机号修改成功"));
	}

	// ---- helpers ----

	private boolean codeOk(String phone, String code) {
		return phone != null && code != null && code.equals(server.smsCodes.get(phone));
	}

	private int edits(Profile p, String field) {
		Integer n = p.edits.get(field);
		return n == null ? 0 : n;
	}

	private int allowed(String field) {
		Integer n = seed.allowed.get(field);
		return n == null ? 0 : n;
	}

	/** The label of an option id in its list, null if there is none. */
	private String label(String[] field, String id) {
		for (Map<String, String> o : seed.lists.get(field[1])) {
			if (id.equals(o.get("id"))) {
				return o.get(field[0]);
			}
		}
		return null;
	}

	private static Address find(List<Address> list, String id) {
		for (Address a : list) {
			if (String.valueOf(a.id).equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** An address as the list (flag "default") and the add reply (flag "isDefault") read it. */
	private static Map<String, Object> json(Address a) {
		Map<String, Object> m = map("id", String.valueOf(a.id), "receiver", a.receiver, "cellphone", a.cellphone,
				"province", a.province, "city", a.city, "address", a.address, "default", a.isDefault, "isDefault", a.isDefault);
		if (a.district != null && !a.district.isEmpty()) {
			m.put("district", a.district);
		}
		if (a.postCode != null) {
			m.put("postCode", a.postCode);
		}
		return m;
	}
}
