// Stand-in for the answering area of the app's backend: starting a survey (seckill), handing out its
// questions one at a time and taking the answers (answerStep; a logic question's answer decides the
// next question, a disqualifying answer ends the survey early), the address a prize is mailed to
// (chooseAddress), and the upload host of the cloud image store that the old qiniu API posts to. The
// papers are the operator's data, seeded from stubs/server/papers.json; each member's answer sheet
// is kept here in memory, and every reply is computed from the paper and the sheet.
package com.bravavex.survey.standin;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;

import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AnswerPart {

	/** One question as the operator writes it. */
	public static class Question {
		/** RADIO, CHECKBOX, RANGE, TEXT_NUMBER, TEXT_WORD, IMAGE, VIDEO */
		public String type;
		public String content;
		/** 选项; RANGE: 左右两端的说明 */
		public List<String> options = new ArrayList<String>();
		/** 最后多一个可填写的"其他"选项 */
		public boolean other;
		/** CHECKBOX 最多可选几项 (缺省: 全部) */
		public Integer max;
		/** RANGE 的星数 */
		public int stars;
		public Video video;
		/** 选了即提前结束调查的选项; 结束时的提示 (app 把其中的 [money] 换成安慰奖) 与安慰奖 */
		public List<String> terminating = new ArrayList<String>();
		public String terminationTip, bonus;
		/** 逻辑题: 选项 -> 接着答的题号 (其余选项接下一题) */
		public Map<String, Integer> jumps = new HashMap<String, Integer>();
		/** 来到本题时的提示 */
		public String tipContent;
		public List<Tip> tips;
	}

	/** A tip as the app reads it: type 1 shown when the member got here within value seconds. */
	public static class Tip {
		public int type, value;
		public String content;
	}

	public static class Video {
		public String url;
		/** 最多播放次数, 0 不限 */
		public int plays;
		public boolean skip, pause;
	}

	public static class Paper {
		public List<Long> surveys = new ArrayList<Long>();
		/** 答题时限 */
		public int minutes;
		public List<Question> questions = new ArrayList<Question>();
	}

	static class Seed {
		/** 奖品要寄送的调查: 答完最后一题后选择收货地址 */
		List<Long> chooseAddress = new ArrayList<Long>();
		List<Paper> papers = new ArrayList<Paper>();
	}

	/** A member's answer to one question: the options chosen, the text given (RANGE: the stars), the picture. */
	public static class Answer {
		public List<Long> options = new ArrayList<Long>();
		public String text;
		public String picture;
	}

	/** A member's answers to one survey. */
	public static class Sheet {
		public long surveyId;
		public long started;
		/** 当前所在的题 (1 起) */
		public int current = 1;
		public final Map<Integer, Answer> answers = new LinkedHashMap<Integer, Answer>();
		/** 题号 -> 答到它之前的那一题 (逻辑题会跳过一些题) */
		public final Map<Integer, Integer> previous = new HashMap<Integer, Integer>();
		public boolean done;
		public String addressId;
	}

	private final StandInServer server;
	private final Seed seed;
	/** surveyId -> paper */
	private final Map<Long, Paper> papers = new HashMap<Long, Paper>();
	/** userId -> surveyId -> sheet */
	private final Map<Long, Map<Long, Sheet>> sheets = new HashMap<Long, Map<Long, Sheet>>();
	/** upload token -> userId */
	private final Map<String, Long> uploadTokens = new HashMap<String, Long>();
	/** uploaded key -> userId */
	private final Map<String, Long> uploads = new HashMap<String, Long>();

	public AnswerPart(StandInServer server) {
		this.server = server;
		this.seed = server.seed("papers.json", Seed.class);
		for (Paper p : seed.papers) {
			for (Long id : p.surveys) {
				papers.put(id, p);
			}
		}
	}

	/** The member's sheet for the survey, null before they start it. */
	public synchronized Sheet sheet(long userId, long surveyId) {
		return sheets.containsKey(userId) ? sheets.get(userId).get(surveyId) : null;
	}

	// ---- 开始答题 ----

	/** 秒杀: 开始答题 (有货的调查同时给出收货地址), 回第一题; 已开始的回当前题。 */
	@Path("POST surveysvc/seckill")
	private synchronized Object seckill(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		long surveyId = number(q.param("surveyid"));
		SurveyPart surveys = server.part(SurveyPart.class);
		SurveyPart.Survey s = surveys == null ? null : surveys.survey(surveyId);
		if (s == null || !papers.containsKey(surveyId)) {
			return refusal("该调查不存在");
		}
		String addressId = q.param("addressid");
		if (addressId != null && !ownAddress(u.id, addressId)) {
			return refusal("收货地址不存在");
		}
		Sheet sh = sheet(u.id, surveyId);
		if (sh == null) {
			long now = System.currentTimeMillis();
			if (now < s.startTime || now >= s.endTime) {
				return refusal("该调查不在进行中");
			}
			if (surveys.status(u.id, surveyId) != 0) {
				return refusal("您暂不满足该调查的参与条件");
			}
			sh = new Sheet();
			sh.surveyId = surveyId;
			sh.started = now;
			if (!sheets.containsKey(u.id)) {
				sheets.put(u.id, new HashMap<Long, Sheet>());
			}
			sheets.get(u.id).put(surveyId, sh);
			surveys.join(u.id, surveyId);
			OrderPart orders = server.part(OrderPart.class);
			if (orders != null) {
				orders.start(u.id, surveyId);
			}
		} else if (sh.done) {
			return refusal("您已完成该调查");
		}
		if (addressId != null) {
			sh.addressId = addressId;
		}
		return reply(1, question(u.id, sh));
	}

	/** 答题: 交当前题的答案, 回下一题 (stepType 2) 或上一题 (1); 不带题号时回当前题 (继续答题)。 */
	@Path("GET surveysvc/answerStep")
	private synchronized Object answerStep(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Sheet sh = sheet(u.id, number(q.param("surveyid")));
		if (sh == null) {
			return error("您还没有参加该调查");
		}
		OrderPart.Order order = server.part(OrderPart.class) == null ? null : server.part(OrderPart.class).order(u.id, sh.surveyId);
		if (order != null && order.state == OrderPart.WAIT_RECEIPT) {
			return error("请先确认收货");
		}
		if (order != null && order.state == OrderPart.TIMED_OUT) {
			return error("该调查已超时");
		}
		if (q.param("questionid") == null) {
			return reply(1, sh.done ? end(sh) : question(u.id, sh));
		}
		if (sh.done) {
			return error("该调查已答完");
		}
		int n = (int) number(q.param("questionid"));
		if (n != sh.current) {
			return error("请按顺序答题");
		}
		Paper p = papers.get(sh.surveyId);
		Question qu = p.questions.get(n - 1);
		Answer a = new Answer();
		a.text = q.param("answer");
		a.picture = q.param("pictureUploadUrl");
		String wrong = null;
		if (q.param("optionid") != null) {
			for (String id : q.param("optionid").split(",")) {
				long o = number(id);
				if (o < optionId(sh.surveyId, n, 0) || o > optionId(sh.surveyId, n, qu.options.size() - 1)) {
					wrong = "选项不存在";
				}
				a.options.add(o);
			}
		}
		if (wrong == null) {
			wrong = check(u.id, qu, a);
		}
		if ("1".equals(q.param("stepType"))) {
			if (wrong == null) {
				sh.answers.put(n, a);
			}
			sh.current = sh.previous.containsKey(n) ? sh.previous.get(n) : Math.max(1, n - 1);
			return reply(1, question(u.id, sh));
		}
		if (wrong != null) {
			return error(wrong);
		}
		sh.answers.put(n, a);
		int next = n + 1;
		for (Long o : a.options) {
			String chosen = qu.options.get((int) (o - optionId(sh.surveyId, n, 0)));
			if (qu.terminating.contains(chosen)) {
				sh.done = true;
				OrderPart orders = server.part(OrderPart.class);
				if (orders != null) {
					orders.terminate(u.id, sh.surveyId, qu.bonus);
				}
				return reply(1, map("isSucceed", true, "isTermination", true, "terminationTip", qu.terminationTip,
						"bonus", qu.bonus, "questionCount", p.questions.size(), "questionDetail", map("surveyId", sh.surveyId)));
			}
			if (qu.jumps.containsKey(chosen)) {
				next = qu.jumps.get(chosen);
			}
		}
		if (next <= p.questions.size()) {
			sh.previous.put(next, n);
			sh.current = next;
			return reply(1, question(u.id, sh));
		}
		sh.done = true;
		OrderPart orders = server.part(OrderPart.class);
		if (orders != null) {
			orders.finish(u.id, sh.surveyId);
		}
		return reply(1, end(sh));
	}

	/** What the paper refuses in an answer, null when it takes it. */
	private String check(long userId, Question qu, Answer a) {
		boolean text = a.text != null && !a.text.trim().isEmpty();
		int chosen = a.options.size() + (text ? 1 : 0);
		if (qu.type.equals("RADIO") || qu.type.equals("CHECKBOX")) {
			if (text && !qu.other) {
				return "本题不能填写";
			}
			if (chosen == 0) {
				return "请选择答案";
			}
			if (qu.type.equals("RADIO") && chosen > 1) {
				return "本题只能选一项";
			}
			if (qu.type.equals("CHECKBOX") && chosen > max(qu)) {
				return "不能超过" + max(qu) + "项";
			}
		} else if (qu.type.equals("RANGE")) {
			if (a.text == null || !a.text.matches("\\d+") || Integer.parseInt(a.text) < 1 || Integer.parseInt(a.text) > qu.stars) {
				return "请选择1到" + qu.stars + "颗星";
			}
		} else if (qu.type.equals("TEXT_NUMBER")) {
			if (a.text == null || !a.text.trim().matches("\\d+(\\.\\d+)?")) {
				return "请输入数字";
			}
		} else if (qu.type.equals("TEXT_WORD")) {
			if (!text) {
				return "请输入内容";
			}
		} else if (qu.type.equals("IMAGE")) {
			String key = a.picture == null ? null : a.picture.substring(a.picture.lastIndexOf('/') + 1);
			if (key == null || !Long.valueOf(userId).equals(uploads.get(key))) {
				return "请上传图片";
			}
		}
		return null;
	}

	private static int max(Question qu) {
		return qu.max != null ? qu.max : qu.options.size() + (qu.other ? 1 : 0);
	}

	/** The question the sheet is at, as handlerMS reads it. */
	private Map<String, Object> question(long userId, Sheet sh) {
		Paper p = papers.get(sh.surveyId);
		int n = sh.current;
		Question qu = p.questions.get(n - 1);
		Answer a = sh.answers.get(n);
		Map<String, Object> d = map("surveyId", sh.surveyId, "id", sh.surveyId * 100 + n, "sortedNum", n,
				"questionType", qu.type, "content", qu.content, "allowWord", qu.other,
				"currentAnsweredQuestion", a != null, "containLogic", !qu.jumps.isEmpty() && a != null);
		List<Object> options = new ArrayList<Object>();
		for (int i = 0; i < qu.options.size(); i++) {
			options.add(map("id", optionId(sh.surveyId, n, i), "text", qu.options.get(i)));
		}
		if (qu.other) {
			options.add(map("id", optionId(sh.surveyId, n, qu.options.size()), "inputable", true));
		}
		d.put("optionCount", qu.type.equals("RANGE") ? qu.stars : options.size());
		d.put("optionScheme", map("maxOptional", max(qu), "options", options));
		if (a != null) {
			StringBuilder ids = new StringBuilder();
			for (Long o : a.options) {
				ids.append(ids.length() == 0 ? "" : ",").append(o);
			}
			boolean text = a.text != null && !a.text.trim().isEmpty();
			if (qu.other && text) {
				ids.append(ids.length() == 0 ? "" : ",").append(optionId(sh.surveyId, n, qu.options.size()));
				d.put("containOther", a.text);
			}
			String userAnswer = qu.type.equals("IMAGE") ? a.picture : qu.options.isEmpty() || qu.type.equals("RANGE") ? a.text : ids.toString();
			if (userAnswer != null) {
				d.put("userAnswer", userAnswer);
			}
		}
		if (qu.type.equals("IMAGE")) {
			d.put("uploadToken", uploadToken(userId));
		}
		if (qu.video != null) {
			d.put("videoDetail", map("videoURL", qu.video.url, "playNum", qu.video.plays, "skipFlag", qu.video.skip,
					"pauseFlag", qu.video.pause));
		}
		return map("isSucceed", true, "questionCount", p.questions.size(),
				"restTime", Math.max(0, sh.started + p.minutes * 60000L - System.currentTimeMillis()),
				"tipContent", qu.tipContent, "tipsList", qu.tips, "questionDetail", d);
	}

	/** The reply after the last answer: the share text and whether a prize address is still wanted. */
	private Map<String, Object> end(Sheet sh) {
		SurveyPart surveys = server.part(SurveyPart.class);
		String title = surveys == null ? "" : surveys.survey(sh.surveyId).title;
		return map("isSucceed", true, "isEnd", true, "questionCount", papers.get(sh.surveyId).questions.size(),
				"isChooseAddress", seed.chooseAddress.contains(sh.surveyId) && sh.addressId == null,
				"shareContent", "我刚在赚零用完成了《" + title + "》，答调查，拿现金！", "questionDetail", map("surveyId", sh.surveyId));
	}

	private static long optionId(long surveyId, int n, int i) {
		return (surveyId * 100 + n) * 10 + i + 1;
	}

	private static Map<String, Object> refusal(String msg) {
		return reply(1, map("isSucceed", false, "msg", msg));
	}

	// ---- 奖品地址 ----

	/** 答完后选择奖品的收货地址 (data 是提示文字)。 */
	@Path("POST surveysvc/chooseAddress")
	private synchronized Object chooseAddress(Req q) {
		User u = server.user(q);
		if (u == null) {
			return StandInServer.tokenError();
		}
		Sheet sh = sheet(u.id, number(q.param("surveyId")));
		if (sh == null || !sh.done || !seed.chooseAddress.contains(sh.surveyId)) {
			return reply(2, "该调查没有需要寄送的奖品");
		}
		if (!ownAddress(u.id, q.param("addressId"))) {
			return reply(2, "收货地址不存在");
		}
		sh.addressId = q.param("addressId");
		return reply(1, "收货地址已提交，奖品将寄到该地址");
	}

	private boolean ownAddress(long userId, String addressId) {
		ProfilePart profiles = server.part(ProfilePart.class);
		if (profiles != null) {
			for (ProfilePart.Address a : profiles.addresses(userId)) {
				if (String.valueOf(a.id).equals(addressId)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- 图片上传 (七牛的上传地址) ----

	private String uploadToken(long userId) {
		for (Map.Entry<String, Long> e : uploadTokens.entrySet()) {
			if (e.getValue() == userId) {
				return e.getKey();
			}
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		uploadTokens.put(token, userId);
		return token;
	}

	/** 上传图片: 凭答题时给的上传凭证, 存下图片 (在 files/ 下), 回 key 与 hash。 */
	@Path("POST upload")
	private synchronized Object upload(Req q) {
		String auth = q.ex.getRequestHeaders().getFirst("Authorization");
		Long userId = auth == null || !auth.startsWith("UpToken ") ? null : uploadTokens.get(auth.substring(8).trim());
		if (userId == null) {
			return new StandInServer.Raw(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
		}
		String key = q.param("key") != null ? q.param("key") : UUID.randomUUID().toString().replace("-", "");
		server.putFile(key, q.bytes);
		uploads.put(key, userId);
		return map("key", key, "hash", key);
	}

	private static long number(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
