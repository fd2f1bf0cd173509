// Stand-in for the surveys area of the app's backend: the survey lists (home, trial products,
// guess-you-like, past surveys), a survey's detail, trial applications, the bonus and application
// rankings, other members' pages, the block list and identity verification. The surveys are the
// operator's data, seeded from stubs/server/surveys.json together with a few other members and what
// they did; each reply is computed from that and from each member's own state kept here (surveys
// joined, trials applied for, awards, verified identity, blocked members).
package com.bravavex.survey.standin;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;

import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SurveyPart {

	private static final long DAY = 24L * 3600 * 1000;

	/** A survey as the operator puts it up; days are counted from the server's start. */
	public static class Survey {
		public long id;
		public String title;
		/** 1 现金, 2 奖品, 3 红包抽奖 */
		public int awardType;
		/** 单份赏金 (试用品: 试用品价值) */
		public String bonus;
		public String totalBonus;
		public String awardName, awardPrice, awardDescribe;
		public int awardNum;
		/** 名额 */
		public int totle;
		public int questionCount;
		public List<String> questionTypeList;
		/** 建议答题时长(毫秒) */
		public long suggestPeroid;
		public boolean hasCargo;
		/** 试用品调查: 先申请(报名)再答题 */
		public boolean trial;
		public String desc, help;
		/** 运营的推荐指数 (猜你喜欢) */
		public int recommend;
		public int startDays, endDays;
		/** 试用申请截止 */
		public Integer applyDays;
		public boolean needsProfile, needsPhone, needsIdentity;
		/** 资料不完善时列出的项目 */
		public List<String> profileItems;
		public List<Condition> conditions;
		public String identityAuthDescription, identityAuthTip;
		public long startTime, endTime, applyEnd;
	}

	/** A condition of taking part: met unless the member joined survey notJoined. */
	public static class Condition {
		public String text;
		public long notJoined;
	}

	/** Another member with what they did before the server started. */
	static class Member {
		String phone, nickname, signature;
		int gender, score;
		List<Long> joined = new ArrayList<Long>();
		List<Long> applied = new ArrayList<Long>();
		Map<String, Double> awards = new HashMap<String, Double>();
	}

	static class Seed {
		List<Survey> surveys = new ArrayList<Survey>();
		List<Member> members = new ArrayList<Member>();
	}

	private final StandInServer server;
	private final Map<Long, Survey> surveys = new LinkedHashMap<Long, Survey>();
	/** userId -> surveyId -> time joined (started answering) */
	private final Map<Long, Map<Long, Long>> joined = new HashMap<Long, Map<Long, Long>>();
	/** userId -> surveyId -> time applied (trials) */
	private final Map<Long, Map<Long, Long>> applied = new HashMap<Long, Map<Long, Long>>();
	/** surveyId -> userId -> award */
	private final Map<Long, Map<Long, Double>> awards = new HashMap<Long, Map<Long, Double>>();
	/** userId -> verified ID card number */
	private final Map<Long, String> identities = new HashMap<Long, String>();
	/** userId -> the real name given with the verified ID card */
	private final Map<Long, String> realNames = new HashMap<Long, String>();
	/** userId -> members they blocked */
	private final Map<Long, Set<Long>> blacks = new HashMap<Long, Set<Long>>();
	/** userId -> gender, signature, score of the seeded members */
	private final Map<Long, Member> members = new HashMap<Long, Member>();

	public SurveyPart(StandInServer server) {
		this.server = server;
		Seed seed = server.seed("surveys.json", Seed.class);
		long now = System.currentTimeMillis();
		for (Survey s : seed.surveys) {
			s.startTime = now + s.startDays * DAY;
			s.endTime = now + s.endDays * DAY;
			s.applyEnd = s.applyDays == null ? s.endTime : now + s.applyDays * DAY;
			surveys.put(s.id, s);
		}
		long t = now - 30 * DAY;
		for (Member m : seed.members) {
			User u = server.addUser(m.phone, m.nickname, null);
			members.put(u.id, m);
			for (Long id : m.joined) {
				at(joined, u.id).put(id, t += 3600000);
			}
			for (Long id : m.applied) {
				at(applied, u.id).put(id, t += 3600000);
			}
			for (Map.Entry<String, Double> e : m.awards.entrySet()) {
				award(u.id, Long.parseLong(e.getKey()), e.getValue());
			}
		}
	}

	// ---- 供其他部分调用 ----

	public synchronized Survey survey(long id) {
		return surveys.get(id);
	}

	/** The member starts answering the survey (AnswerPart, Urls.MS). */
	public synchronized void join(long userId, long surveyId) {
		if (!at(joined, userId).containsKey(surveyId)) {
			at(joined, userId).put(surveyId, System.currentTimeMillis());
		}
	}

	/** Ids of the surveys the member joined, in the order joined. */
	public synchronized List<Long> joined(long userId) {
		return new ArrayList<Long>(at(joined, userId).keySet());
	}

	/** Ids of the trials the member applied for, in the order applied. */
	public synchronized List<Long> applied(long userId) {
		return new ArrayList<Long>(at(applied, userId).keySet());
	}

	/** A member's award for a survey (an approved answer), for the bonus ranking. */
	public synchronized void award(long userId, long surveyId, double amount) {
		Map<Long, Double> m = awards.get(surveyId);
		if (m == null) {
			m = new HashMap<Long, Double>();
			awards.put(surveyId, m);
		}
		m.put(userId, amount);
	}

	public synchronized boolean identityVerified(long userId) {
		return identities.containsKey(userId);
	}

	/** The verified ID card number, null before the member passes the identity check. */
	public synchronized String idCard(long userId) {
		return identities.get(userId);
	}

	/** The real name given with the verified ID card, null before the identity check. */
	public synchronized String realName(long userId) {
		return realNames.get(userId);
	}

	/** What bars the member from the survey (the list's status): 0 none, 1 profile, 2 conditions, 3/6 identity, 5 phone. */
	public int status(long userId, long surveyId) {
		synchronized (server) {
			synchronized (this) {
				Survey s = surveys.get(surveyId);
				return s == null ? 0 : status(server.users.get(userId), s);
			}
		}
	}

	// ---- 列表 ----

	/** 首页调查列表: type 1 全部, 2 可参与, 3 资格受限, 4 试用品。 */
	@Path("GET surveysvc/homepageList")
	private synchronized Object homepageList(Req q) {
		return taskList(q, false);
	}

	/** 试用品列表: type 1 全部, 2 可参与, 3 资格受限。 */
	@Path("GET surveysvc/trialProduct")
	private synchronized Object trialProduct(Req q) {
		return taskList(q, true);
	}

	private Object taskList(Req q, boolean trials) {
		User u = server.user(q);
		int type = number(q.param("type"), 1);
		List<Survey> list = new ArrayList<Survey>();
		double total = 0;
		for (Survey s : open(u)) {
			int status = status(u, s);
			if ((trials || type == 4) && !s.trial || type == 2 && status != 0 || type == 3 && status == 0) {
				continue;
			}
			list.add(s);
			total += Double.parseDouble(s.totalBonus);
		}
		if (!trials && number(q.param("sortType"), 0) == 1) {
			Collections.sort(list, byAmount);
		}
		List<Object> page = new ArrayList<Object>();
		for (Survey s : page(list, q.param("surveyid"), number(q.param("page"), 0), number(q.param("pagesize"), 10))) {
			page.add(task(u, s));
		}
		return reply(1, map("totalBonus", String.format("%.2f", total), "surveys", page));
	}

	/** 猜你喜欢: 可参与的调查, 按推荐指数或 (sort=true) 按金额; 没有更多时 result 0。 */
	@Path("GET surveysvc/surveys/guess")
	private synchronized Object guess(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Survey> list = new ArrayList<Survey>();
		for (Survey s : open(u)) {
			if (!s.trial && status(u, s) == 0) {
				list.add(s);
			}
		}
		Collections.sort(list, "true".equals(q.param("sort")) ? byAmount : new Comparator<Survey>() {
			public int compare(Survey a, Survey b) {
				return b.recommend - a.recommend;
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Survey s : page(list, null, number(q.param("page"), 0), number(q.param("pagesize"), 20))) {
			data.add(map("surveyId", String.valueOf(s.id), "title", s.title, "amount", s.bonus, "totalBonus", s.totalBonus,
					"awardType", String.valueOf(s.awardType), "awardName", s.awardName, "awardPrice", s.awardPrice,
					"icon", s.awardType == 2 ? 1 : 0, "hasCargo", s.hasCargo, "questionCount", s.questionCount,
					"suggestPeroid", s.suggestPeroid));
		}
		return data.isEmpty() ? reply(0, null) : reply(1, data);
	}

	/** 往期调查: 已结束的调查, 最近结束的在前。 */
	@Path("GET surveysvc/offShelf")
	private synchronized Object offShelf(Req q) {
		List<Survey> list = new ArrayList<Survey>();
		for (Survey s : surveys.values()) {
			if (s.endTime <= System.currentTimeMillis()) {
				list.add(s);
			}
		}
		Collections.sort(list, new Comparator<Survey>() {
			public int compare(Survey a, Survey b) {
				return Long.compare(b.endTime, a.endTime);
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Survey s : page(list, null, number(q.param("page"), 0), number(q.param("pagesize"), 10))) {
			data.add(map("surveyId", String.valueOf(s.id), "title", s.title, "hascargo", s.hasCargo,
					"bonus", s.awardType == 2 ? s.awardPrice : s.bonus, "questionCount", String.valueOf(s.questionCount),
					"total", String.valueOf(joiners(s.id).size()), "applyCount", String.valueOf(applicants(s.id).size()),
					"type", s.trial ? "2" : s.awardType == 3 ? "3" : "1"));
		}
		return reply(1, data);
	}

	/** 我报名的试用, 最近申请的在前。 */
	@Path("GET surveysvc/applications")
	private synchronized Object applications(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Survey> list = new ArrayList<Survey>();
		for (Long id : applied(u.id)) {
			list.add(0, surveys.get(id));
		}
		List<Object> page = new ArrayList<Object>();
		for (Survey s : page(list, null, number(q.param("currPage"), 0), number(q.param("pageSize"), 10))) {
			Map<String, Object> t = task(u, s);
			t.put("newStatus", applicationStatus(u.id, s));
			page.add(t);
		}
		return reply(1, map("surveys", page));
	}

	// ---- 详情与申请 ----

	@Path("GET surveysvc/surveyintroduce")
	private synchronized Object detail(Req q) {
		Survey s = surveys.get((long) number(q.param("surveyid"), 0));
		if (s == null) {
			return error("调查不存在");
		}
		Map<String, Object> d = map("surveyId", s.id, "title", s.title, "desc", s.desc, "help", s.help,
				"awardType", s.awardType, "questionCount", s.questionCount, "questionTypeList", s.questionTypeList,
				"suggestPeroid", s.suggestPeroid, "startTime", s.startTime, "endTime", s.endTime,
				"restTime", Math.max(0, (s.applyEnd - System.currentTimeMillis()) / 1000), "rest", rest(s));
		if (s.awardPrice != null) {
			d.put("awardPrice", s.awardPrice);
			d.put("awardNum", String.valueOf(s.awardNum));
			d.put("awardDescribe", s.awardDescribe);
		}
		return reply(1, d);
	}

	/** 试用申请。 */
	@Path("POST surveysvc/applySurvey")
	private synchronized Object apply(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Survey s = surveys.get((long) number(q.param("surveyId"), 0));
		if (s == null || !s.trial) {
			return error("该调查不是试用品调查");
		}
		if (at(applied, u.id).containsKey(s.id)) {
			return error("您已申请过该试用，请耐心等待审核");
		}
		if (s.applyEnd <= System.currentTimeMillis()) {
			return error("申请已截止");
		}
		if (status(u, s) != 0) {
			return error("您暂不满足该试用的申请条件");
		}
		if (rest(s) == 0) {
			return error("名额已满");
		}
		at(applied, u.id).put(s.id, System.currentTimeMillis());
		return reply(1, map("message", "申请成功"));
	}

	// ---- 排行 ----

	/** 奖金排行: 奖金多的在前; currRank 是自己的名次。 */
	@Path("GET surveysvc/awardRanking")
	private synchronized Object awardRanking(Req q) {
		final long id = number(q.param("surveyId"), 0);
		Survey s = surveys.get(id);
		if (s == null) {
			return error("调查不存在");
		}
		final Map<Long, Double> m = awards.containsKey(id) ? awards.get(id) : new HashMap<Long, Double>();
		List<Long> ids = new ArrayList<Long>(m.keySet());
		Collections.sort(ids, new Comparator<Long>() {
			public int compare(Long a, Long b) {
				int c = Double.compare(m.get(b), m.get(a));
				return c != 0 ? c : Long.compare(a, b);
			}
		});
		User u = server.user(q);
		Object curr = null;
		List<Object> ranks = new ArrayList<Object>();
		for (int i = 0; i < ids.size(); i++) {
			if (u != null && ids.get(i) == u.id) {
				curr = rankRow(ids.get(i), i + 1, m.get(ids.get(i)));
			}
		}
		for (Long uid : page(ids, null, number(q.param("currPage"), 0), number(q.param("pageSize"), 10))) {
			ranks.add(rankRow(uid, ids.indexOf(uid) + 1, m.get(uid)));
		}
		return reply(1, map("surveyId", String.valueOf(id), "awardType", String.valueOf(s.awardType), "currRank", curr,
				"rankList", ranks));
	}

	/** 申请排行: 按申请先后; 名额以内的申请人得到试用品 (award 为其价值)。 */
	@Path("GET surveysvc/applyRanking")
	private synchronized Object applyRanking(Req q) {
		Survey s = surveys.get((long) number(q.param("surveyId"), 0));
		if (s == null) {
			return error("调查不存在");
		}
		List<Long> ids = applicants(s.id);
		List<Object> ranks = new ArrayList<Object>();
		for (Long uid : page(ids, null, number(q.param("currPage"), 0), number(q.param("pageSize"), 10))) {
			int rank = ids.indexOf(uid) + 1;
			ranks.add(rankRow(uid, rank, rank <= s.totle ? Double.parseDouble(s.bonus) : 0));
		}
		return reply(1, ranks);
	}

	private Map<String, Object> rankRow(long userId, int rank, double award) {
		User o = server.users.get(userId);
		return map("userId", String.valueOf(userId), "userName", o.nickname, "rank", rank, "award", award,
				"gender", String.valueOf(gender(userId)));
	}

	// ---- 其他会员 ----

	/** TA的个人中心; 没有登录时 gains 为空。 */
	@Path("GET v1/user/other")
	private synchronized Object other(Req q) {
		User o = server.users.get((long) number(q.param("otherId"), 0));
		if (o == null) {
			return error("用户不存在");
		}
		User u = server.user(q);
		Member m = members.get(o.id);
		double gains = 0;
		for (Map<Long, Double> a : awards.values()) {
			gains += a.containsKey(o.id) ? a.get(o.id) : 0;
		}
		return reply(1, map("userId", String.valueOf(o.id), "nickName", o.nickname, "gender", gender(o.id),
				"signature", m == null ? null : m.signature, "gains", u == null ? null : String.format("%.2f", gains),
				"totalScore", String.valueOf(m == null ? 0 : m.score), "black", u != null && blocked(u.id).contains(o.id),
				"lookAuth", u == null || !blocked(o.id).contains(u.id)));
	}

	/** TA参与的调查, 最近参与的在前。 */
	@Path("GET surveysvc/other/already")
	private synchronized Object otherSurveys(Req q) {
		long other = number(q.param("userId"), 0);
		List<Long> ids = new ArrayList<Long>(at(joined, other).keySet());
		Collections.reverse(ids);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		List<Object> data = new ArrayList<Object>();
		for (Long id : page(ids, null, number(q.param("page"), 0), number(q.param("pageSize"), 10))) {
			Survey s = surveys.get(id);
			data.add(map("id", String.valueOf(id), "title", s.title, "bonus", Double.parseDouble(s.bonus),
					"awardType", s.awardType, "hasCargo", s.hasCargo, "answerTime", f.format(new Date(joined.get(other).get(id)))));
		}
		return reply(1, data);
	}

	@Path("POST usersvc/addBlackList")
	private synchronized Object addBlack(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		long other = number(q.param("blackUserId"), 0);
		if (!server.users.containsKey(other) || other == u.id) {
			return error("用户不存在");
		}
		blocked(u.id).add(other);
		return reply(1, map("message", "已关进小黑屋"));
	}

	/** blackUserIds: 逗号分隔的用户 id。 */
	@Path("POST usersvc/removeBlackList")
	private synchronized Object removeBlack(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String ids = q.param("blackUserIds");
		for (String id : (ids == null ? "" : ids).split(",")) {
			blocked(u.id).remove((long) number(id.trim(), 0));
		}
		return reply(1, map("message", "已放TA出去"));
	}

	@Path("GET usersvc/myBlackList")
	private synchronized Object myBlackList(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Object> data = new ArrayList<Object>();
		for (Long id : page(new ArrayList<Long>(blocked(u.id)), null, number(q.param("page"), 0),
				number(q.param("pageSize"), 10))) {
			data.add(map("userId", String.valueOf(id), "nickName", server.users.get(id).nickname, "gender", gender(id)));
		}
		return reply(1, data);
	}

	// ---- 资格 ----

	/** 个人中心 (DomainUtils.getPersonalDataByJsonObject): 资料, 签名, 头像, 余额, 积分, 各项是否完成。 */
	@Path("GET usersvc/userCenter")
	private synchronized Object userCenter(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Map<String, Object> d = map("loginName", u.phone, "nickName", u.nickname, "sex", -1,
				"isCellphoneAuth", phoneVerified(u.id), "userDetailFinished", profileComplete(u.id));
		ProfilePart profile = server.part(ProfilePart.class);
		if (profile != null) {
			d.put("hasAddress", !profile.addresses(u.id).isEmpty());
			d.put("signature", profile.profile(u.id).sign);
			d.put("avatar", profile.profile(u.id).avatar);
		}
		WalletPart wallet = server.part(WalletPart.class);
		if (wallet != null) {
			d.put("currentAmount", wallet.balance(u.id));
			d.put("currScore", wallet.score(u.id));
			d.put("isOpenBank", wallet.hasCard(u.id));
			d.put("isPerfectBank", wallet.hasCard(u.id) && identityVerified(u.id));
		}
		return reply(1, d);
	}

	/** 身份证验证: 号码须合乎校验规则, 且没有被别的会员验证过。 */
	@Path("POST usersvc/identityAuth")
	private synchronized Object identityAuth(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String name = q.param("realName");
		String card = q.param("idCard") == null ? "" : q.param("idCard").toUpperCase();
		if (name == null || name.trim().isEmpty()) {
			return error("请填写真实姓名");
		}
		if (!validIdCard(card)) {
			return error("身份证号码有误，验证未通过");
		}
		for (Map.Entry<Long, String> e : identities.entrySet()) {
			if (e.getValue().equals(card) && e.getKey() != u.id) {
				return error("该身份证已被其他账号验证");
			}
		}
		identities.put(u.id, card);
		realNames.put(u.id, name.trim());
		return reply(1, map("message", "身份验证成功"));
	}

	/** 15 位 (全数字) 或 18 位 (GB 11643 校验码) 的号码, 出生日期有效。 */
	static boolean validIdCard(String card) {
		String birth;
		if (card.matches("\\d{15}")) {
			birth = "19" + card.substring(6, 12);
		} else if (card.matches("\\d{17}[0-9X]")) {
			int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (card.charAt(i) - '0') * w[i];
			}
			if ("10X98765432".charAt(sum % 11) != card.charAt(17)) {
				return false;
			}
			birth = card.substring(6, 14);
		} else {
			return false;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			return f.parse(birth).getTime() < System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	/** The row status the lists show; details in task(). */
	private int status(User u, Survey s) {
		if (u == null) {
			return 0;
		}
		if (!unmet(u.id, s).isEmpty()) {
			return 2;
		}
		if (s.needsProfile && !profileComplete(u.id)) {
			return 1;
		}
		if (s.needsPhone && !phoneVerified(u.id)) {
			return 5;
		}
		if (s.needsIdentity && !identities.containsKey(u.id)) {
			return s.trial ? 6 : 3;
		}
		return 0;
	}

	private List<String> unmet(long userId, Survey s) {
		List<String> list = new ArrayList<String>();
		if (s.conditions != null) {
			for (Condition c : s.conditions) {
				if (at(joined, userId).containsKey(c.notJoined)) {
					list.add(c.text);
				}
			}
		}
		return list;
	}

	private boolean profileComplete(long userId) {
		ProfilePart p = server.part(ProfilePart.class);
		return p == null || p.profileComplete(userId);
	}

	private boolean phoneVerified(long userId) {
		ProfilePart p = server.part(ProfilePart.class);
		return p == null || p.phoneVerified(userId);
	}

	/** 试用申请的状态 (SignUpActivity): 1 待审核, 4 审核通过可答题, 2 未通过 (名额外), 5 超时未答。 */
	private int applicationStatus(long userId, Survey s) {
		long now = System.currentTimeMillis();
		if (s.applyEnd > now) {
			return 1;
		}
		if (applicants(s.id).indexOf(userId) >= s.totle) {
			return 2;
		}
		return s.endTime <= now && !at(joined, userId).containsKey(s.id) ? 5 : 4;
	}

	// ---- helpers ----

	/** The row as HandlerHttpResult.handlerTasks reads it. */
	private Map<String, Object> task(User u, Survey s) {
		int status = status(u, s);
		Map<String, Object> t = map("surveyId", s.id, "title", s.title, "bonus", s.bonus, "totalBonus", s.totalBonus,
				"awardType", String.valueOf(s.awardType), "icon", s.awardType == 2 ? 1 : 0, "status", status,
				"totle", s.totle, "rest", rest(s), "questionCount", s.questionCount, "surveyType", s.trial ? 2 : 1,
				"suggestPeroid", s.suggestPeroid, "hasCargo", s.hasCargo, "newFlagBooking", s.trial,
				"applies", String.valueOf(applicants(s.id).size()));
		if (s.trial) {
			t.put("restTime", Math.max(0, (s.applyEnd - System.currentTimeMillis()) / 1000));
		}
		if (s.awardName != null) {
			t.put("awardName", s.awardName);
			t.put("awardPrice", s.awardPrice);
		}
		if (status == 1) {
			t.put("failDetails", s.profileItems);
		} else if (status == 2) {
			t.put("failDetails", unmet(u.id, s));
		}
		if (s.conditions != null && u != null) {
			List<Object> invalid = new ArrayList<Object>();
			for (Condition c : s.conditions) {
				invalid.add(map("invalidStr", c.text, "type", !at(joined, u.id).containsKey(c.notJoined)));
			}
			t.put("invalidDetails", invalid);
		}
		if (status == 3 || status == 6) {
			t.put("authDetails", map("identityAuthDescription", s.identityAuthDescription, "identityAuthTip",
					s.identityAuthTip, "resultType", 1));
		}
		return t;
	}

	/** Surveys running now (trials: still taking applications) that the member has not joined or applied for, newest first. */
	private List<Survey> open(User u) {
		long now = System.currentTimeMillis();
		List<Survey> list = new ArrayList<Survey>();
		for (Survey s : surveys.values()) {
			if (s.startTime <= now && now < (s.trial ? s.applyEnd : s.endTime)
					&& (u == null || !at(joined, u.id).containsKey(s.id) && !at(applied, u.id).containsKey(s.id))) {
				list.add(s);
			}
		}
		Collections.sort(list, new Comparator<Survey>() {
			public int compare(Survey a, Survey b) {
				return a.startTime != b.startTime ? Long.compare(b.startTime, a.startTime) : Long.compare(a.id, b.id);
			}
		});
		return list;
	}

	private final Comparator<Survey> byAmount = new Comparator<Survey>() {
		public int compare(Survey a, Survey b) {
			return Double.compare(amount(b), amount(a));
		}
	};

	private static double amount(Survey s) {
		return Double.parseDouble(s.awardType == 2 ? s.awardPrice : s.bonus);
	}

	/** The page after the row with id cursor (when given and found), else page number page. */
	private static <T> List<T> page(List<T> list, String cursor, int page, int size) {
		int from = page * size;
		if (cursor != null && !cursor.equals("-1")) {
			for (int i = 0; i < list.size(); i++) {
				Object o = list.get(i);
				if (o instanceof Survey && String.valueOf(((Survey) o).id).equals(cursor)) {
					from = i + 1;
				}
			}
		}
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private int rest(Survey s) {
		return Math.max(0, s.totle - (s.trial ? applicants(s.id) : joiners(s.id)).size());
	}

	/** Members who applied for the trial, first applicant first. */
	private List<Long> applicants(final long surveyId) {
		return byTime(applied, surveyId);
	}

	private List<Long> joiners(long surveyId) {
		return byTime(joined, surveyId);
	}

	private static List<Long> byTime(final Map<Long, Map<Long, Long>> m, final long surveyId) {
		List<Long> ids = new ArrayList<Long>();
		for (Map.Entry<Long, Map<Long, Long>> e : m.entrySet()) {
			if (e.getValue().containsKey(surveyId)) {
				ids.add(e.getKey());
			}
		}
		Collections.sort(ids, new Comparator<Long>() {
			public int compare(Long a, Long b) {
				return Long.compare(m.get(a).get(surveyId), m.get(b).get(surveyId));
			}
		});
		return ids;
	}

	/** 0 男, 1 女 */
	private int gender(long userId) {
		Member m = members.get(userId);
		return m == null ? 0 : m.gender;
	}

	private static <V> Map<Long, V> at(Map<Long, Map<Long, V>> m, long userId) {
		Map<Long, V> v = m.get(userId);
		if (v == null) {
			v = new LinkedHashMap<Long, V>();
			m.put(userId, v);
		}
		return v;
	}

	/** The members this member blocked. */
	private Set<Long> blocked(long userId) {
		Set<Long> v = blacks.get(userId);
		if (v == null) {
			v = new LinkedHashSet<Long>();
			blacks.put(userId, v);
		}
		return v;
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
