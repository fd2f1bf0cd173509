// Stand-in for the wallet side of the app's backend: the wallet and its records (usersvc/wallet),
// withdrawals to Alipay (usersvc/applymoney) and to a bank card (usersvc/applyDetail, applyCash),
// bank cards (usersvc/userBankDetail, bindBank, defaultBank, cancelBank, bankInfo, bankDesc),
// phone top-up (usersvc/rechargelimits, rechargesvc/recharge) and its notices (msgsvc/rechargemsg),
// prizes (usersvc/award) and the cash and points leaderboards (usersvc/amount, scoresvc/score).
// Each member's money is a list of records: credits (an approved order, see credit) and debits
// (a withdrawal or a top-up, frozen while pending until an operator settles them); every figure is
// computed from them. Limits, banks, notices and the other members' leaderboard figures are
// operator data, seeded from stubs/server/wallet.json.
package com.bravavex.survey.standin;

import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;

public class WalletPart {

	/** Operator data (wallet.json). */
	static class Seed {
		String Tx_min;
		String Tx_max;
		String chargeDescription;
		String limitDescription;
		String validMessage;
		String bankSwitchStatus;
		String bankSwitchMessage;
		String applyDesc;
		String verifyDesc;
		String bindMessage;
		String bankRule;
		Map<String, List<String>> PAYLIMITS;
		List<Bank> banks;
		List<Notice> rechargeNotices;
		List<Figure> cashBoard;
		List<Figure> scoreBoard;
	}

	static class Bank {
		String bankName;
		String bankCode;
	}

	/** A top-up notice; date in StandInServer.TIME_FORMAT. */
	static class Notice {
		int id;
		String date;
		String content;
		boolean onTop;
	}

	/** Another member's figure on a leaderboard, earned daysAgo days ago. */
	static class Figure {
		String userName;
		String nickName;
		double amount;
		int score;
		int daysAgo;
	}

	/** Money in (credit) or out (a withdrawal or top-up, pending until settled). */
	static class Record {
		String title;
		double amount;
		long time;
		boolean in;
		boolean pending;
	}

	static class Card {
		String id;
		String bankNo;
		String bankName;
		String bankIcon;
		String accountName;
		String provinceName;
		String cityName;
		String cardNo;
		String mobileNo;
		boolean isDefault;
	}

	static class Prize {
		long id;
		String title;
		String awardName;
		double price;
		int number;
		long time;
		String logisticsName;
		String logisticsNo;
	}

	static class Points {
		int score;
		long time;
	}

	private static final String[] OPERATORS = { "cmcc", "cucc", "ctcc" };
	private static final String[] OPERATOR_NAMES = { "中国移动", "中国联通", "中国电信" };
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	private final StandInServer server;
	private final Seed seed;
	private final Map<Long, List<Record>> records = new HashMap<Long, List<Record>>();
	private final Map<Long, List<Card>> cards = new HashMap<Long, List<Card>>();
	private final Map<Long, List<Prize>> prizes = new HashMap<Long, List<Prize>>();
	private final Map<Long, List<Points>> scores = new HashMap<Long, List<Points>>();
	private long nextId = 1;

	public WalletPart(StandInServer server) {
		this.server = server;
		this.seed = server.seed("wallet.json", Seed.class);
		for (Bank b : seed.banks) {
			server.putFile("bank/" + b.bankCode + ".png", icon(b.bankCode.hashCode()));
		}
	}

	// ---- 运营方 / 其他部分调用 ----

	/** Money into the member's wallet (an approved order). */
	public synchronized void credit(long userId, double amount, String title) {
		Record r = new Record();
		r.title = title;
		r.amount = amount;
		r.time = System.currentTimeMillis();
		r.in = true;
		list(records, userId).add(r);
	}

	/** Points earned by the member (the points leaderboard). */
	public synchronized void addScore(long userId, int score) {
		Points p = new Points();
		p.score = score;
		p.time = System.currentTimeMillis();
		list(scores, userId).add(p);
	}

	/** A prize won in a prize survey, not yet delivered; returns its id. */
	public synchronized long addPrize(long userId, String surveyTitle, String awardName, double price, int number) {
		Prize p = new Prize();
		p.id = nextId++;
		p.title = surveyTitle;
		p.awardName = awardName;
		p.price = price;
		p.number = number;
		p.time = System.currentTimeMillis();
		list(prizes, userId).add(p);
		return p.id;
	}

	/** The operator ships a prize. */
	public synchronized void deliverPrize(long userId, long prizeId, String logisticsName, String logisticsNo) {
		for (Prize p : list(prizes, userId)) {
			if (p.id == prizeId) {
				p.logisticsName = logisticsName;
				p.logisticsNo = logisticsNo;
			}
		}
	}

	/** The operator pays out the member's pending withdrawals and top-ups: frozen becomes spent. */
	public synchronized void settle(long userId) {
		for (Record r : list(records, userId)) {
			r.pending = false;
		}
	}

	/** The member's balance, as the wallet shows it. */
	public synchronized String balance(long userId) {
		return (String) figures(userId).get("currentAmount");
	}

	/** All points the member has earned. */
	public synchronized int score(long userId) {
		int sum = 0;
		for (Points p : list(scores, userId)) {
			sum += p.score;
		}
		return sum;
	}

	public synchronized boolean hasCard(long userId) {
		return !list(cards, userId).isEmpty();
	}

	// ---- 钱包 ----

	/** 钱包: 余额、收入、支出、冻结 与 收入或支出记录 (page 从0起)。 */
	@Path("GET usersvc/wallet")
	private synchronized Object wallet(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		boolean in = !"out".equals(q.param("type"));
		List<Record> mine = new ArrayList<Record>();
		for (Record r : list(records, u.id)) {
			if (r.in == in) {
				mine.add(0, r);
			}
		}
		List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
		for (Record r : page(mine, q.param("page"), q.param("pageSize") != null ? q.param("pageSize") : q.param("pagesize"), 10)) {
			content.add(map("businessName", r.title, "amount", money(r.amount), "createdTime", String.valueOf(r.time)));
		}
		Map<String, Object> data = figures(u.id);
		data.put("min", seed.Tx_min);
		data.put("max", seed.Tx_max);
		data.put("chargeDescription", seed.chargeDescription);
		data.put("limitDescription", seed.limitDescription);
		data.put("cellphone", u.phone);
		// 会员资料里的支付宝账号
		ProfilePart profile = server.part(ProfilePart.class);
		if (profile != null && profile.profile(u.id).account != null) {
			data.put("account", profile.profile(u.id).account);
			data.put("userName", profile.profile(u.id).accountName);
		}
		data.put("accountAuth", false);
		data.put("bankSwitchStatus", seed.bankSwitchStatus);
		data.put("bankSwitchMessage", seed.bankSwitchMessage);
		data.put("isIdentityAuth", identityVerified(u.id));
		data.put("isPhoneAuth", phoneVerified(u.id));
		data.put("validMessage", seed.validMessage);
		// 有比 lastId (会员看过的最新充值公告) 更新的公告
		data.put("newRechargeMsg", latestNotice() > number(q.param("lastId") != null ? q.param("lastId") : q.param("lastid"), 0));
		data.put("page", map("content", content));
		return reply(1, data);
	}

	/** 支付宝提现: account, username, amount; data.messageType 0 成功, 1 提示。 */
	@Path("POST usersvc/applymoney")
	private synchronized Object applyMoney(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String account = q.param("account");
		String name = q.param("username");
		String refusal = !identityVerified(u.id) || !phoneVerified(u.id) ? seed.validMessage
				: empty(account) || empty(name) ? "请填写支付宝账号和姓名" : refusal(u.id, q.param("amount"));
		if (refusal != null) {
			return reply(1, map("messageType", 1, "message", refusal));
		}
		debit(u.id, Double.parseDouble(q.param("amount")), "支付宝提现（" + account + "）");
		return reply(1, map("messageType", 0, "message", "提现申请已提交，金额已冻结，到账后计入支出"));
	}

	/** 银行卡提现前的信息: 余额、限额、默认卡、卡数、是否已验证。 */
	@Path("GET usersvc/applyDetail")
	private synchronized Object applyDetail(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Card card = null;
		for (Card c : list(cards, u.id)) {
			if (c.isDefault) {
				card = c;
			}
		}
		return reply(1, map("minAmount", Float.parseFloat(seed.Tx_min), "maxAmount", Float.parseFloat(seed.Tx_max),
				"userAmount", figures(u.id).get("currentAmount"), "bankSize", list(cards, u.id).size(),
				"applyDesc", seed.applyDesc, "verifyCard", identityVerified(u.id), "verifyMobile", phoneVerified(u.id),
				"verifyDesc", seed.verifyDesc, "bank", card));
	}

	/** 银行卡提现: userBankId, orderAmount。 */
	@Path("POST usersvc/applyCash")
	private synchronized Object applyCash(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Card card = card(u.id, q.param("userBankId"));
		String refusal = !identityVerified(u.id) || !phoneVerified(u.id) ? seed.verifyDesc
				: card == null ? "请选择提现的银行卡" : refusal(u.id, q.param("orderAmount"));
		if (refusal != null) {
			return error(refusal);
		}
		debit(u.id, Double.parseDouble(q.param("orderAmount")),
				"银行卡提现（" + card.bankName + " 尾号" + card.bankNo.substring(card.bankNo.length() - 4) + "）");
		return reply(1, map("message", "提现申请已提交，金额已冻结，到账后计入支出"));
	}

	// ---- 银行卡 ----

	/** 我的银行卡; bindStatus 2 (身份未认证) 时 message 说明先做什么。 */
	@Path("GET usersvc/userBankDetail")
	private synchronized Object bankCards(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		boolean ok = identityVerified(u.id);
		return reply(1, map("userBankList", list(cards, u.id), "bindStatus", ok ? 1 : 2, "message", ok ? "" : seed.bindMessage));
	}

	/** 可选的开户银行。 */
	@Path("GET usersvc/bankInfo")
	private synchronized Object banks(Req q) {
		return reply(1, seed.banks);
	}

	/** 绑定银行卡; 第一张卡为默认卡。 */
	@Path("POST usersvc/bindBank")
	private synchronized Object bindBank(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Bank bank = null;
		for (Bank b : seed.banks) {
			if (b.bankCode.equals(q.param("bankCode"))) {
				bank = b;
			}
		}
		String bankNo = q.param("bankNo");
		if (!identityVerified(u.id)) {
			return error(seed.bindMessage);
		}
		if (bank == null || empty(q.param("accountName")) || empty(q.param("cardNo")) || bankNo == null
				|| !bankNo.matches("\\d{12,19}") || empty(q.param("provinceName")) || empty(q.param("mobileNo"))) {
			return error("请完整填写银行卡信息");
		}
		for (Card c : list(cards, u.id)) {
			if (c.bankNo.equals(bankNo)) {
				return error("这张银行卡已经添加过了");
			}
		}
		Card c = new Card();
		c.id = String.valueOf(nextId++);
		c.bankNo = bankNo;
		c.bankName = bank.bankName;
		c.bankIcon = server.url("files/bank/" + bank.bankCode + ".png");
		c.accountName = q.param("accountName");
		c.provinceName = q.param("provinceName");
		c.cityName = q.param("cityName") == null ? "" : q.param("cityName");
		c.cardNo = q.param("cardNo");
		c.mobileNo = q.param("mobileNo");
		c.isDefault = list(cards, u.id).isEmpty();
		list(cards, u.id).add(c);
		return reply(1, map("message", "银行卡添加成功"));
	}

	/** 设为默认卡。 */
	@Path("GET usersvc/defaultBank")
	private synchronized Object defaultBank(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Card card = card(u.id, q.param("userBankId"));
		if (card == null) {
			return error("银行卡不存在");
		}
		for (Card c : list(cards, u.id)) {
			c.isDefault = c == card;
		}
		return reply(1, map("message", "已设为默认银行卡"));
	}

	/** 删除银行卡; 删去默认卡时, 剩下的第一张成为默认卡。 */
	@Path("GET usersvc/cancelBank")
	private synchronized Object cancelBank(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Card card = card(u.id, q.param("userBankId"));
		if (card == null) {
			return error("银行卡不存在");
		}
		List<Card> mine = list(cards, u.id);
		mine.remove(card);
		if (card.isDefault && !mine.isEmpty()) {
			mine.get(0).isDefault = true;
		}
		return reply(1, map("message", "银行卡已删除"));
	}

	/** 银行卡提现规则。 */
	@Path("GET usersvc/bankDesc")
	private synchronized Object bankRule(Req q) {
		return reply(1, seed.bankRule);
	}

	// ---- 手机充值 ----

	/** 各运营商可充值的金额。 */
	@Path("GET usersvc/rechargelimits")
	private synchronized Object payLimits(Req q) {
		if (server.user(q) == null) {
			return StandInServer.tokenError();
		}
		return reply(1, seed.PAYLIMITS);
	}

	/** 用余额给手机充值: cellphone, amount, type (1 移动, 2 联通, 3 电信); data.messageType 0 成功, 1 提示。 */
	@Path("POST rechargesvc/recharge")
	private synchronized Object recharge(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		int type = number(q.param("type"), 0);
		String amount = q.param("amount");
		String refusal;
		if (!identityVerified(u.id) || !phoneVerified(u.id)) {
			refusal = seed.validMessage;
		} else if (type < 1 || type > 3 || !seed.PAYLIMITS.get(OPERATORS[type - 1]).contains(amount)) {
			refusal = "请选择充值金额";
		} else {
			refusal = refusal(u.id, amount, 0, 0);
		}
		if (refusal != null) {
			return reply(1, map("messageType", 1, "message", refusal));
		}
		debit(u.id, Double.parseDouble(amount), "手机充值（" + OPERATOR_NAMES[type - 1] + " " + q.param("cellphone") + "）");
		return reply(1, map("messageType", 0, "message", "充值申请已提交，金额已冻结，到账后计入支出"));
	}

	/** 充值公告: 置顶的在前, 其余新的在前; latestId 是最新公告的 id。 */
	@Path("GET msgsvc/rechargemsg")
	private synchronized Object rechargeNotices(Req q) {
		if (server.user(q) == null) {
			return StandInServer.tokenError();
		}
		if (seed.rechargeNotices.isEmpty()) {
			return reply(0, null);
		}
		List<Notice> all = new ArrayList<Notice>(seed.rechargeNotices);
		all.sort(Comparator.comparing((Notice n) -> !n.onTop).thenComparing(n -> -n.id));
		List<Map<String, Object>> info = new ArrayList<Map<String, Object>>();
		for (Notice n : page(all, q.param("page"), q.param("pagesize"), 20)) {
			LocalDateTime t = LocalDateTime.parse(n.date, DateTimeFormatter.ofPattern(StandInServer.TIME_FORMAT));
			info.add(map("createdDate", t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
					"week", WEEK[t.getDayOfWeek().getValue() - 1], "content", n.content, "onTop", n.onTop));
		}
		return reply(1, map("latestId", latestNotice(), "rmInfo", info));
	}

	// ---- 奖品 ----

	/** 我的奖品, 新的在前; 发货后带物流公司和单号。 */
	@Path("GET usersvc/award")
	private synchronized Object awards(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Prize> mine = new ArrayList<Prize>(list(prizes, u.id));
		java.util.Collections.reverse(mine);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Prize p : page(mine, q.param("page"), q.param("pagesize"), 20)) {
			Map<String, Object> m = map("awardName", p.awardName, "title", p.title, "isDeliver", p.logisticsNo != null,
					"price", money(p.price), "number", String.valueOf(p.number), "answerCheckedTime", String.valueOf(p.time));
			if (p.logisticsNo != null) {
				m.put("logisticsName", p.logisticsName);
				m.put("logisticsNo", p.logisticsNo);
			}
			data.add(m);
		}
		return reply(1, data);
	}

	// ---- 排行榜 ----

	/** 现金排行榜: type 1 今天, 2 本周, 3 本月, 4 全部; 前 count 名。 */
	@Path("GET usersvc/amount")
	private synchronized Object cashBoard(Req q) {
		String type = q.param("type");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Figure f : seed.cashBoard) {
			if (inPeriod(daysAgo(f.daysAgo), type)) {
				rows.add(map("userName", f.userName, "sum", f.amount));
			}
		}
		for (Map.Entry<Long, List<Record>> e : records.entrySet()) {
			double sum = 0;
			for (Record r : e.getValue()) {
				if (r.in && inPeriod(r.time, type)) {
					sum += r.amount;
				}
			}
			if (sum > 0) {
				rows.add(map("userName", server.users.get(e.getKey()).nickname, "sum", sum));
			}
		}
		rows.sort(Comparator.comparing((Map<String, Object> m) -> -(Double) m.get("sum")));
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : rows.subList(0, Math.min(rows.size(), number(q.param("count"), 20)))) {
			data.add(map("userName", m.get("userName"), "amount", money((Double) m.get("sum"))));
		}
		return reply(1, data);
	}

	/** 积分排行榜: type 同现金排行榜; data.list。 */
	@Path("GET scoresvc/score")
	private synchronized Object scoreBoard(Req q) {
		String type = q.param("type");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Figure f : seed.scoreBoard) {
			if (inPeriod(daysAgo(f.daysAgo), type)) {
				rows.add(map("nickName", f.nickName, "score", f.score));
			}
		}
		for (Map.Entry<Long, List<Points>> e : scores.entrySet()) {
			int sum = 0;
			for (Points p : e.getValue()) {
				if (inPeriod(p.time, type)) {
					sum += p.score;
				}
			}
			if (sum > 0) {
				rows.add(map("nickName", server.users.get(e.getKey()).nickname, "score", sum));
			}
		}
		rows.sort(Comparator.comparing((Map<String, Object> m) -> -(Integer) m.get("score")));
		return reply(1, map("list", rows.subList(0, Math.min(rows.size(), number(q.param("count"), 20)))));
	}

	// ---- 计算 ----

	/** currentAmount = 收入 - 已支出 - 冻结 (待处理的提现和充值)。 */
	private Map<String, Object> figures(long userId) {
		double in = 0, out = 0, frozen = 0;
		for (Record r : list(records, userId)) {
			if (r.in) {
				in += r.amount;
			} else if (r.pending) {
				frozen += r.amount;
			} else {
				out += r.amount;
			}
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("currentAmount", money(in - out - frozen));
		m.put("totalAmount", money(in));
		m.put("outAmount", money(out));
		m.put("frozenAmount", money(frozen));
		return m;
	}

	/** Why this withdrawal amount is refused (limits, balance), or null. */
	private String refusal(long userId, String amount) {
		return refusal(userId, amount, Double.parseDouble(seed.Tx_min), Double.parseDouble(seed.Tx_max));
	}

	private String refusal(long userId, String amount, double min, double max) {
		double a;
		try {
			a = Double.parseDouble(amount);
		} catch (NumberFormatException | NullPointerException e) {
			return "请输入正确的金额";
		}
		double balance = Double.parseDouble((String) figures(userId).get("currentAmount"));
		if (a <= 0) {
			return "请输入正确的金额";
		} else if (min > 0 && a < min) {
			return "单次提现金额不得低于" + money(min) + "元";
		} else if (max > 0 && a > max) {
			return "单次提现金额不得超过" + money(max) + "元";
		} else if (a > balance) {
			return "余额不足，当前可用余额" + money(balance) + "元";
		}
		return null;
	}

	private void debit(long userId, double amount, String title) {
		Record r = new Record();
		r.title = title;
		r.amount = amount;
		r.time = System.currentTimeMillis();
		r.pending = true;
		list(records, userId).add(r);
	}

	private Card card(long userId, String id) {
		for (Card c : list(cards, userId)) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private int latestNotice() {
		int latest = 0;
		for (Notice n : seed.rechargeNotices) {
			latest = Math.max(latest, n.id);
		}
		return latest;
	}

	private boolean identityVerified(long userId) {
		SurveyPart p = server.part(SurveyPart.class);
		return p == null || p.identityVerified(userId);
	}

	private boolean phoneVerified(long userId) {
		ProfilePart p = server.part(ProfilePart.class);
		return p == null || p.phoneVerified(userId);
	}

	private static boolean inPeriod(long time, String type) {
		LocalDate d = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
		LocalDate today = LocalDate.now();
		if ("1".equals(type)) {
			return d.equals(today);
		} else if ("2".equals(type)) {
			return !d.isBefore(today.with(DayOfWeek.MONDAY));
		} else if ("3".equals(type)) {
			return d.getYear() == today.getYear() && d.getMonth() == today.getMonth();
		}
		return true;
	}

	private static long daysAgo(int days) {
		return System.currentTimeMillis() - days * 86400000L;
	}

	private static <T> List<T> page(List<T> all, String page, String size, int defaultSize) {
		int n = Math.max(1, number(size, defaultSize));
		int from = Math.max(0, number(page, 0)) * n;
		return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
	}

	private static <T> List<T> list(Map<Long, List<T>> m, long userId) {
		List<T> l = m.get(userId);
		if (l == null) {
			l = new ArrayList<T>();
			m.put(userId, l);
		}
		return l;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return otherwise;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static byte[] icon(int rgb) {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				img.setRGB(x, y, rgb & 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}
}
