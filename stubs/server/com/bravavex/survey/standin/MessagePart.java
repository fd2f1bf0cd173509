// Stand-in for the messages area of the app's backend: system notices, conversations
// between members and their private messages. The notices are operator data from
// stubs/server/messages.json, each sent to some members (by phone) with a read state per member;
// a member gets them, as entries of StandInServer.messages, the first time the member asks for
// anything here. Private messages, sessions and the read and removal marks are kept in memory.
package com.bravavex.survey.standin;

import com.bravavex.survey.standin.StandInServer.Msg;
import com.bravavex.survey.standin.StandInServer.Path;
import com.bravavex.survey.standin.StandInServer.Req;
import com.bravavex.survey.standin.StandInServer.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.bravavex.survey.standin.StandInServer.error;
import static com.bravavex.survey.standin.StandInServer.map;
import static com.bravavex.survey.standin.StandInServer.reply;
import static com.bravavex.survey.standin.StandInServer.tokenError;

public class MessagePart {

	/** 私信一次给出的条数（同 SendMsgActivity.MESSAGESIZE），请求不带 size 时用它 */
	static final int LINES = 18;

	/** A notice as the operator seeds it: to = the members' phones, each with its read state. */
	static class Notice {
		long id;
		String title;
		String content;
		long time;
		Map<String, Boolean> to = new HashMap<String, Boolean>();
	}

	/** One private message. */
	static class Line {
		long id;
		long sid;
		long fromUid;
		long toUid;
		long sendTime;
		String content;
		boolean read;
	}

	private final StandInServer server;
	private final List<Notice> notices;
	/** Members who have got their notices. */
	private final Set<Long> delivered = new HashSet<Long>();
	/** "smaller uid,larger uid" -> session id. */
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final List<Line> lines = new ArrayList<Line>();
	/** member -> session -> the last line id the member removed with the conversation. */
	private final Map<Long, Map<Long, Long>> removed = new HashMap<Long, Map<Long, Long>>();
	private long lastSid;
	private long lastLineId;

	public MessagePart(StandInServer server) {
		this.server = server;
		this.notices = Arrays.asList(server.seed("messages.json", Notice[].class));
	}

	// ---- 状态 ----

	/** The member's notices (StandInServer.messages), the seeded ones added on first use. */
	private List<Msg> notices(long uid) {
		if (delivered.add(uid)) {
			User u = server.users.get(uid);
			for (Notice n : notices) {
				if (u != null && n.to.containsKey(u.phone)) {
					Msg m = new Msg();
					m.id = n.id;
					m.userId = uid;
					m.title = n.title;
					m.content = n.content;
					m.time = n.time;
					m.read = n.to.get(u.phone);
					server.messages.add(m);
				}
			}
		}
		List<Msg> mine = new ArrayList<Msg>();
		for (Msg m : server.messages) {
			if (m.userId == uid) {
				mine.add(m);
			}
		}
		// 最新的在前
		mine.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.id, a.id));
		return mine;
	}

	/** Unread notices and private messages of the member (the home screen's marker). */
	public int unread(long uid) {
		synchronized (server) {
			int n = 0;
			for (Msg m : notices(uid)) {
				if (!m.read) {
					n++;
				}
			}
			for (Line l : lines) {
				if (l.toUid == uid && !l.read) {
					n++;
				}
			}
			return n;
		}
	}

	/** Sends a private message from one member to another. */
	public Line send(long fromUid, long toUid, String content) {
		synchronized (server) {
			String pair = Math.min(fromUid, toUid) + "," + Math.max(fromUid, toUid);
			Long sid = sessions.get(pair);
			if (sid == null) {
				sid = ++lastSid;
				sessions.put(pair, sid);
			}
			Line l = new Line();
			l.id = ++lastLineId;
			l.sid = sid;
			l.fromUid = fromUid;
			l.toUid = toUid;
			l.sendTime = System.currentTimeMillis();
			l.content = content;
			lines.add(l);
			return l;
		}
	}

	/** The session's lines the member still sees (not removed with the conversation), oldest first. */
	private List<Line> visible(long uid, long sid) {
		Map<Long, Long> cut = removed.get(uid);
		long after = cut == null || !cut.containsKey(sid) ? 0 : cut.get(sid);
		List<Line> r = new ArrayList<Line>();
		for (Line l : lines) {
			if (l.sid == sid && l.id > after && (l.fromUid == uid || l.toUid == uid)) {
				r.add(l);
			}
		}
		return r;
	}

	private long other(Line l, long uid) {
		return l.fromUid == uid ? l.toUid : l.fromUid;
	}

	/** MsgUserBean. */
	private Map<String, Object> userBean(long uid) {
		User u = server.users.get(uid);
		return map("uid", String.valueOf(uid), "nickname", u == null ? null : u.nickname);
	}

	/** MsgNewLineBean. */
	private static Map<String, Object> lineBean(Line l) {
		return map("id", l.id, "sid", l.sid, "toUid", l.toUid, "sendTime", l.sendTime, "content", l.content);
	}

	private static List<Map<String, Object>> lineBeans(List<Line> ls) {
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
		for (Line l : ls) {
			r.add(lineBean(l));
		}
		return r;
	}

	/** Marks the lines sent to the member read. */
	private static void read(List<Line> ls, long uid) {
		for (Line l : ls) {
			if (l.toUid == uid) {
				l.read = true;
			}
		}
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** "3,7" -> {3, 7}; null when a part is not a number. */
	private static Set<Long> ids(String s) {
		Set<Long> r = new HashSet<Long>();
		if (s == null || s.trim().isEmpty()) {
			return r;
		}
		try {
			for (String p : s.split(",")) {
				r.add(Long.parseLong(p.trim()));
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return r;
	}

	// ---- 系统消息 ----

	/**
	 * 系统消息列表，最新的在前。NewsOverviewActivity 从第 1 页起带 size，读 NewsBean 的字段；旧的
	 * NewsActivity 从第 0 页起带 pagesize，读 Message 的字段：每条两套字段都给。
	 */
	@Path("GET v1/message/show")
	private Object show(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		boolean old = q.param("size") == null;
		int size = number(old ? q.param("pagesize") : q.param("size"), 10);
		int page = number(q.param("page"), old ? 0 : 1) - (old ? 0 : 1);
		List<Msg> mine = notices(u.id);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = Math.max(page, 0) * size; i < mine.size() && i < (Math.max(page, 0) + 1) * size; i++) {
			Msg m = mine.get(i);
			data.add(map("id", m.id, "subject", m.title, "content", m.content, "create_at", m.time, "is_read", m.read,
					"msgId", m.id, "title", m.title, "msg", m.content, "time", m.time, "isReaded", m.read));
		}
		return reply(1, data);
	}

	/** 标为已读：msg_ids 逗号分隔。 */
	@Path("POST v1/message/update")
	private Object update(Req q) {
		return change(q, q.param("msg_ids"), false);
	}

	/** 删除系统消息：msg_ids 逗号分隔（消息中心的系统行给的是它的全部 id）。 */
	@Path("POST v1/message/delete")
	private Object delete(Req q) {
		return change(q, q.param("msg_ids"), true);
	}

	/** 单条已读 (MyNewsDetail)：result 1 已读，0 没有这条消息。 */
	@Path("GET msgsvc/read")
	private Object readOne(Req q) {
		return one(q, false);
	}

	/** 单条删除 (NewsActivity)：result 1 已删，0 没有这条消息。 */
	@Path("GET msgsvc/delete")
	private Object deleteOne(Req q) {
		return one(q, true);
	}

	private Object change(Req q, String idList, boolean delete) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		Set<Long> ids = ids(idList);
		if (ids == null || ids.isEmpty()) {
			return error("请选择消息");
		}
		int n = apply(u.id, ids, delete);
		if (n == 0) {
			return error("消息不存在");
		}
		return reply(1, map("message", delete ? "删除成功" : "已标为已读"));
	}

	private Object one(Req q, boolean delete) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		Set<Long> ids = ids(q.param("msgid"));
		if (ids == null || ids.size() != 1) {
			return error("消息不存在");
		}
		return reply(apply(u.id, ids, delete) == 0 ? 0 : 1, null);
	}

	/** Marks read or deletes the member's notices with these ids; the number changed. */
	private int apply(long uid, Set<Long> ids, boolean delete) {
		int n = 0;
		for (Msg m : notices(uid)) {
			if (ids.contains(m.id)) {
				if (delete) {
					server.messages.remove(m);
				} else {
					m.read = true;
				}
				n++;
			}
		}
		return n;
	}

	// ---- 会话 ----

	/** 消息中心：最新系统消息（id 为全部系统消息的 id）、未读系统消息数、会话（最新的在前）。 */
	@Path("GET v1/message/sessionList")
	private Object sessionList(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		List<Msg> mine = notices(u.id);
		StringBuilder ids = new StringBuilder();
		int newCount = 0;
		for (Msg m : mine) {
			ids.append(ids.length() == 0 ? "" : ",").append(m.id);
			if (!m.read) {
				newCount++;
			}
		}
		Map<String, Object> message = map("id", ids.toString());
		if (!mine.isEmpty()) {
			message.put("content", mine.get(0).content);
			message.put("create_at", mine.get(0).time);
		}

		List<List<Line>> talks = new ArrayList<List<Line>>();
		for (long sid : new HashSet<Long>(sessions.values())) {
			List<Line> ls = visible(u.id, sid);
			if (!ls.isEmpty()) {
				talks.add(ls);
			}
		}
		talks.sort((a, b) -> Long.compare(b.get(b.size() - 1).id, a.get(a.size() - 1).id));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (List<Line> ls : talks) {
			Line last = ls.get(ls.size() - 1);
			int count = 0;
			for (Line l : ls) {
				if (l.toUid == u.id && !l.read) {
					count++;
				}
			}
			list.add(map("id", String.valueOf(last.sid), "user", userBean(u.id), "otherSide", userBean(other(last, u.id)),
					"createAt", ls.get(0).sendTime, "count", count, "newline", lineBean(last)));
		}
		return reply(1, map("message", message, "newCount", newCount, "sessions", list));
	}

	/** 删除会话：sid 逗号分隔；只从本人的列表里删去，之前的私信本人不再看到。 */
	@Path("POST v1/message/remove")
	private Object remove(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		Set<Long> sids = ids(q.param("sid"));
		if (sids == null || sids.isEmpty()) {
			return error("请选择会话");
		}
		int n = 0;
		for (long sid : sids) {
			List<Line> ls = visible(u.id, sid);
			if (!ls.isEmpty()) {
				read(ls, u.id);
				removed.computeIfAbsent(u.id, k -> new HashMap<Long, Long>()).put(sid, ls.get(ls.size() - 1).id);
				n++;
			}
		}
		if (n == 0) {
			return error("会话不存在");
		}
		return reply(1, map("message", "删除成功"));
	}

	// ---- 私信 ----

	/** 与 toUid 的会话：双方和最近的私信（旧的在前）；发给本人的都标为已读。 */
	@Path("GET v1/message/query")
	private Object query(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		long to = number(q.param("toUid"), -1);
		if (!server.users.containsKey(to)) {
			return error("用户不存在");
		}
		Long sid = sessions.get(Math.min(u.id, to) + "," + Math.max(u.id, to));
		List<Line> ls = sid == null ? new ArrayList<Line>() : visible(u.id, sid);
		read(ls, u.id);
		int size = number(q.param("size"), LINES);
		return reply(1, map("user", userBean(u.id), "otherSide", userBean(to),
				"messages", lineBeans(ls.subList(Math.max(0, ls.size() - size), ls.size()))));
	}

	/** 更早的私信：会话 sid 里 id 小于 lastMsgId 的最后 size 条（旧的在前）。 */
	@Path("GET v1/message/detail")
	private Object more(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		long sid = number(q.param("sid"), -1);
		long before = number(q.param("lastMsgId"), -1);
		int size = number(q.param("size"), LINES);
		List<Line> earlier = new ArrayList<Line>();
		for (Line l : visible(u.id, sid)) {
			if (before < 0 || l.id < before) {
				earlier.add(l);
			}
		}
		earlier = earlier.subList(Math.max(0, earlier.size() - size), earlier.size());
		read(earlier, u.id);
		return reply(1, map("messages", lineBeans(earlier)));
	}

	/**
	 * 发私信：newline 为这一条；newlines 为会话里 lastMsgId 之后的其余私信（最多 size
	 * 条，更多时 forceUpdate，由这几条替换列表），count 为其条数。
	 */
	@Path("POST v1/message/write")
	private Object write(Req q) {
		User u = server.user(q);
		if (u == null) {
			return tokenError();
		}
		long to = number(q.param("toUid"), -1);
		String content = q.param("content");
		if (!server.users.containsKey(to)) {
			return error("用户不存在");
		}
		if (content == null || content.trim().isEmpty()) {
			return error("请输入私信内容");
		}
		long after = number(q.param("lastMsgId"), -1);
		int size = number(q.param("size"), LINES);
		Line sent = send(u.id, to, content);
		List<Line> newer = new ArrayList<Line>();
		for (Line l : visible(u.id, sent.sid)) {
			if (l.id > after && l != sent) {
				newer.add(l);
			}
		}
		boolean force = newer.size() > size;
		newer = newer.subList(Math.max(0, newer.size() - size), newer.size());
		read(newer, u.id);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", String.valueOf(sent.sid));
		data.put("user", userBean(u.id));
		data.put("otherSide", userBean(to));
		data.put("newline", lineBean(sent));
		data.put("newlines", lineBeans(newer));
		data.put("count", newer.size());
		data.put("forceUpdate", force);
		return reply(1, data);
	}
}
