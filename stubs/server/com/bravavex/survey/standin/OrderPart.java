// Stand-in for the "my surveys" area of the app's backend: each member's orders (a survey joined)
// and the states they go through, the counters of the hub, the lists by state, confirming receipt
// of a parcel with its code, and the operator's survey reports. An order waits to be finished from
// the start of answering (AnswerPart calls start); a survey with cargo first waits for receipt:
// the operator ships the parcel at once (a logistics company from stubs/server/orders.json, a
// waybill number) with a receipt code made at random (printed on the console), and answering goes
// on once the member confirms receipt with that code. The last answer (AnswerPart calls finish)
// puts the order under review; the operator's review (review()) approves it, paying the reward
// into the wallet, or rejects it with a reason. An answer that ends the survey early (AnswerPart
// calls terminate) approves the order at once, paying the consolation bonus. An order not
// finished within the survey's suggested period times out.
package com.bravavex.survey.standin;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;

import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Raw;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OrderPart {

	private static final long DAY = 24L * 3600 * 1000;

	/** 订单状态, 与"我参与的调查"列表的 status 一致 (超时不在其中) */
	public static final int WAIT_SUBMIT = 1, REVIEW = 2, REJECTED = 3, APPROVED = 4, WAIT_RECEIPT = 5, TIMED_OUT = 6;

	/** A member's order: one survey joined. */
	public static class Order {
		public long id, userId, surveyId;
		public int state;
		/** 驳回原因 */
		public String reason;
		/** 物流公司, 运单号, 收货码 (有货物的调查) */
		public String logisticsName, cargoNo, code;
		/** 参与的时间; 开始答题的时间 (有货物的调查: 确认收货的时间), 超时从这时算起 */
		public long created, since;
	}

	/** A survey report the operator publishes. */
	static class Report {
		long id;
		String surveyTitle, surveyDesc, content;
		int daysAgo;
	}

	static class Seed {
		List<String> logistics = new ArrayList<String>();
		List<Report> reports = new ArrayList<Report>();
	}

	private final StandInServer server;
	private final Seed seed;
	private final List<Order> orders = new ArrayList<Order>();
	private final Random random = new Random();
	private final long started = System.currentTimeMillis();

	public OrderPart(StandInServer server) {
		this.server = server;
		this.seed = server.seed("orders.json", Seed.class);
	}

	// ---- 供其他部分和运营方调用 ----

	/** The member started answering (Urls.MS): a new order, waiting for receipt when the survey has cargo. */
	public synchronized void start(long userId, long surveyId) {
		SurveyPart.Survey s = survey(surveyId);
		if (s == null || order(userId, surveyId) != null) {
			return;
		}
		Order o = new Order();
		o.id = orders.size() + 1;
		o.userId = userId;
		o.surveyId = surveyId;
		o.created = o.since = System.currentTimeMillis();
		o.state = WAIT_SUBMIT;
		if (s.hasCargo) {
			o.state = WAIT_RECEIPT;
			o.logisticsName = seed.logistics.get(random.nextInt(seed.logistics.size()));
			o.cargoNo = String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
			o.code = String.format("%08d", random.nextInt(100000000));
			System.out.println("[stand-in] receipt code of order " + o.id + ": " + o.code);
		}
		orders.add(o);
	}

	/** The last answer is in: the order goes under review. */
	public synchronized void finish(long userId, long surveyId) {
		Order o = order(userId, surveyId);
		if (o != null && o.state == WAIT_SUBMIT) {
			o.state = REVIEW;
		}
	}

	/**
	 * An answer ended the survey early (AnswerPart): the order ends approved, as the app's dialog
	 * tells the member, paying the consolation bonus, if there is one, into the wallet.
	 */
	public synchronized void terminate(long userId, long surveyId, String bonus) {
		Order o = order(userId, surveyId);
		if (o == null || o.state != WAIT_SUBMIT) {
			return;
		}
		o.state = APPROVED;
		WalletPart wallet = server.part(WalletPart.class);
		if (wallet != null && bonus != null) {
			wallet.credit(userId, Double.parseDouble(bonus), survey(surveyId).title);
		}
	}

	/** The member's order for the survey (its state brought up to date), or null. */
	public synchronized Order order(long userId, long surveyId) {
		for (Order o : orders) {
			if (o.userId == userId && o.surveyId == surveyId) {
				return current(o);
			}
		}
		return null;
	}

	/**
	 * The operator's review of an order under review: approved pays the reward (a prize survey's
	 * prize, otherwise the bonus) into the member's wallet; rejected keeps the reason.
	 */
	public synchronized void review(long orderId, boolean approved, String reason) {
		Order o = orders.get((int) orderId - 1);
		if (o.state != REVIEW) {
			throw new IllegalStateException("order " + orderId + " is not under review");
		}
		if (!approved) {
			o.state = REJECTED;
			o.reason = reason;
			return;
		}
		o.state = APPROVED;
		SurveyPart.Survey s = survey(o.surveyId);
		WalletPart wallet = server.part(WalletPart.class);
		double amount = Double.parseDouble(s.awardType == 2 ? s.awardPrice : s.bonus);
		if (wallet != null && s.awardType == 2) {
			wallet.addPrize(o.userId, s.title, s.awardName, amount, 1);
		} else if (wallet != null) {
			wallet.credit(o.userId, amount, s.title);
		}
		SurveyPart surveys = server.part(SurveyPart.class);
		if (surveys != null) {
			surveys.award(o.userId, o.surveyId, amount);
		}
	}

	/** Time passes for the order: its clock goes back by millis (for the time-out rule). */
	public synchronized void passTime(long orderId, long millis) {
		Order o = orders.get((int) orderId - 1);
		o.created -= millis;
		o.since -= millis;
	}

	// ---- 我的调查 ----

	/** 我的调查的计数: 待完成 (tobeContinued), 待收货 (delivery), 我报名的 (prediction)。 */
	@Path("GET surveysvc/myParticipation")
	private synchronized Object participation(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		SurveyPart surveys = server.part(SurveyPart.class);
		return reply(1, map("tobeContinued", mine(u.id, WAIT_SUBMIT).size(), "delivery", mine(u.id, WAIT_RECEIPT).size(),
				"prediction", surveys == null ? 0 : surveys.applied(u.id).size()));
	}

	/** 我参与的调查 (全部, 超时的除外), 带各自的状态。 */
	@Path("GET surveysvc/allusersurvey")
	private synchronized Object all(Req q) {
		return list(q, WAIT_SUBMIT, REVIEW, REJECTED, APPROVED, WAIT_RECEIPT);
	}

	@Path("GET surveysvc/notsubmit")
	private synchronized Object notSubmitted(Req q) {
		return list(q, WAIT_SUBMIT);
	}

	@Path("GET surveysvc/notreceived")
	private synchronized Object notReceived(Req q) {
		return list(q, WAIT_RECEIPT);
	}

	@Path("GET surveysvc/auditing")
	private synchronized Object auditing(Req q) {
		return list(q, REVIEW);
	}

	@Path("GET surveysvc/passed")
	private synchronized Object passed(Req q) {
		return list(q, APPROVED);
	}

	@Path("GET surveysvc/reject")
	private synchronized Object rejected(Req q) {
		return list(q, REJECTED);
	}

	@Path("GET surveysvc/timeout")
	private synchronized Object timedOut(Req q) {
		return list(q, TIMED_OUT);
	}

	/** 确认收货: 订单 id 与包裹上的收货码; 之后可以答题。 */
	@Path("POST surveysvc/confirmcargo")
	private synchronized Object confirmCargo(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		String refused = receive(u.id, number(q.param("id"), 0), q.param("code"));
		return refused != null ? error(refused) : reply(1, map("message", "确认收货成功"));
	}

	/** The member confirms receipt of the order's parcel with its code; null when done, else why not. */
	public synchronized String receive(long userId, long orderId, String code) {
		Order o = orderId < 1 || orderId > orders.size() ? null : orders.get((int) orderId - 1);
		if (o == null || o.userId != userId || o.state != WAIT_RECEIPT) {
			return "没有待收货的订单";
		}
		if (!o.code.equals(code == null ? "" : code.trim())) {
			return "收货码不正确";
		}
		o.state = WAIT_SUBMIT;
		o.since = System.currentTimeMillis();
		return null;
	}

	/** One page of the member's orders in these states, newest first; result 0 when the page is empty. */
	private Object list(Req q, int... states) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		List<Order> list = mine(u.id, states);
		int size = number(q.param("pagesize"), 20);
		int from = number(q.param("page"), 0) * size;
		List<Object> data = new ArrayList<Object>();
		for (Order o : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
			data.add(row(o));
		}
		return data.isEmpty() ? reply(0, null) : reply(1, data);
	}

	/** A row as the lists read it (HandlerHttpResult.handlerJoinSurvey ... handlerOverTime). */
	private Map<String, Object> row(Order o) {
		SurveyPart.Survey s = survey(o.surveyId);
		Map<String, Object> r = map("id", String.valueOf(o.id), "surveyId", String.valueOf(o.surveyId), "title", s.title,
				"bonus", s.bonus, "awardType", s.awardType, "icon", s.awardType == 2 ? 1 : 0, "hasCargo", s.hasCargo,
				"status", o.state);
		if (o.state == REJECTED) {
			r.put("reason", o.reason);
		}
		if (o.logisticsName != null) {
			r.put("isDeliver", true);
			r.put("logisticsName", o.logisticsName);
			r.put("cargoNo", o.cargoNo);
		}
		return r;
	}

	/** The member's orders in these states, newest first. */
	private List<Order> mine(long userId, int... states) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : orders) {
			if (o.userId == userId) {
				current(o);
				for (int state : states) {
					if (o.state == state) {
						list.add(0, o);
					}
				}
			}
		}
		return list;
	}

	/** 超时: 待完成的订单过了调查的建议答题时长。 */
	private Order current(Order o) {
		SurveyPart.Survey s = survey(o.surveyId);
		if (o.state == WAIT_SUBMIT && System.currentTimeMillis() - o.since > s.suggestPeroid) {
			o.state = TIMED_OUT;
		}
		return o;
	}

	private SurveyPart.Survey survey(long id) {
		SurveyPart surveys = server.part(SurveyPart.class);
		return surveys == null ? null : surveys.survey(id);
	}

	// ---- 调查报告 ----

	/** 微报告列表: 按标题搜索 (title), 新的在前; 第一页没有时 result 0, 之后没有时不带 data。 */
	@Path("GET syssvc/vReport")
	private synchronized Object reports(Req q) {
		String title = q.param("title") == null ? "" : q.param("title").trim();
		List<Report> list = new ArrayList<Report>();
		for (Report r : seed.reports) {
			if (r.surveyTitle.contains(title)) {
				list.add(r);
			}
		}
		list.sort((a, b) -> a.daysAgo - b.daysAgo);
		int page = number(q.param("page"), 0);
		int size = number(q.param("pagesize"), 10);
		List<Object> data = new ArrayList<Object>();
		for (Report r : list.subList(Math.min(page * size, list.size()), Math.min(page * size + size, list.size()))) {
			data.add(map("accessUrl", server.url("reports/" + r.id + ".html"), "surveyTitle", r.surveyTitle,
					"surveyDesc", r.surveyDesc, "createdTime", String.valueOf(started - r.daysAgo * DAY)));
		}
		if (data.isEmpty()) {
			return page == 0 ? reply(0, null) : reply(1, null);
		}
		return reply(1, data);
	}

	/** 一份报告的页面。 */
	@Path("GET reports/*")
	private synchronized Object report(Req q) {
		for (Report r : seed.reports) {
			if (q.path.equals("reports/" + r.id + ".html")) {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + r.surveyTitle + "</title></head><body><h1>"
						+ r.surveyTitle + "</h1><p>" + r.surveyDesc + "</p>" + r.content + "</body></html>";
				return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		}
		return new Raw(404, "text/plain", new byte[0]);
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
